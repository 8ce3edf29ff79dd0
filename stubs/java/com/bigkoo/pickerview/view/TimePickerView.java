/*
 * The constructor builds the whole dialog once, and the Calendar cal is the one state that the
 * wheels, read and the listeners share. Each enabled wheel lists values from MIN up to the field's
 * actual maximum (years up to 2100, months shown one higher than Calendar's 0 to 11). read
 * rebuilds cal from the wheels and clamps the day, so day 31 with February 2023 picked gives the
 * 28th, and a year or month change refills the day wheel.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for pickerview's TimePickerView: a dialog with 取消 / 确定 over one wheel per field
 * enabled in type (year..second), starting at now.
 */
public class TimePickerView {
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
      Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
  private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
  private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
  private final Calendar cal = Calendar.getInstance();
  private final WheelView[] wheels = new WheelView[6];
  private final Dialog dialog;
  private final FrameLayout container;
  private View target;

  public TimePickerView(Context context, OnTimeSelectListener listener,
      OnTimeSelectChangeListener changeListener, boolean[] type, int submitColor, int cancelColor,
      View.OnClickListener cancelListener) {
    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);
    LinearLayout bar = new LinearLayout(context);
    TextView cancel = button(bar, "取消", cancelColor);
    bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
    TextView submit = button(bar, "确定", submitColor);
    content.addView(bar);
    LinearLayout row = new LinearLayout(context);
    for (int i = 0; i < 6; i++) {
      if (!type[i]) continue;
      int field = i;
      wheels[i] = new WheelView(context);
      wheels[i].setCyclic(false);
      row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
      fill(i);
      wheels[i].setOnItemSelectedListener(index -> {
        read();
        if (field < 2) fill(2);
        if (changeListener != null) changeListener.onTimeSelectChanged(cal.getTime());
      });
    }
    content.addView(row);
    container = new FrameLayout(context);
    container.addView(content);
    FrameLayout root = new FrameLayout(context);
    root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    cancel.setOnClickListener(v -> {
      if (cancelListener != null) cancelListener.onClick(v);
      dialog.dismiss();
    });
    submit.setOnClickListener(v -> {
      read();
      listener.onTimeSelect(cal.getTime(), target);
      dialog.dismiss();
    });
  }

  private static TextView button(LinearLayout bar, String text, int color) {
    TextView t = new TextView(bar.getContext());
    int p = (int) (16 * bar.getResources().getDisplayMetrics().density);
    t.setPadding(p, p, p, p);
    t.setTextSize(16);
    t.setTextColor(color);
    t.setText(text);
    bar.addView(t);
    return t;
  }

  private void fill(int i) {
    WheelView w = wheels[i];
    if (w == null) return;
    int max = i == 0 ? 2100 : cal.getActualMaximum(FIELDS[i]);
    List<String> items = new ArrayList<>();
    for (int v = MIN[i]; v <= max; v++) items.add((i == 1 ? v + 1 : v) + LABELS[i]);
    w.setAdapter(new ArrayWheelAdapter<>(items));
    w.setCurrentItem(cal.get(FIELDS[i]) - MIN[i]);
  }

  private void read() {
    int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : cal.get(Calendar.DAY_OF_MONTH);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    for (int i = 0; i < 6; i++) {
      if (i != 2 && wheels[i] != null) cal.set(FIELDS[i], wheels[i].getCurrentItem() + MIN[i]);
    }
    cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
  }

  public Dialog getDialog() {
    return dialog;
  }

  public ViewGroup getDialogContainerLayout() {
    return container;
  }

  public void show(View v) {
    target = v;
    dialog.show();
  }
}
