package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Stand-in for XPopup's ConfirmPopupView: title, content, 取消 and 确定, built in code. */
public class ConfirmPopupView extends CenterPopupView {
  public boolean isHideCancel;
  private final CharSequence title, content;
  private final OnConfirmListener listener;

  public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
      OnConfirmListener listener) {
    super(context);
    this.title = title;
    this.content = content;
    this.listener = listener;
  }

  @Override
  protected void onCreate() {
    LinearLayout box = box(this);
    if (!TextUtils.isEmpty(title)) text(box, title);
    text(box, content);
    LinearLayout bar = new LinearLayout(getContext());
    box.addView(bar);
    // 取消 only dismisses here; XPopup's own popup also calls a cancel listener, which this stub has
    // no way to take.
    if (!isHideCancel) text(bar, "取消").setOnClickListener(v -> dismiss());
    text(bar, "确定").setOnClickListener(v -> {
      if (listener != null) listener.onConfirm();
      dismiss();
    });
  }

  static LinearLayout box(ViewGroup parent) {
    LinearLayout l = new LinearLayout(parent.getContext());
    l.setOrientation(LinearLayout.VERTICAL);
    l.setBackgroundColor(Color.WHITE);
    parent.addView(l);
    return l;
  }

  static TextView text(LinearLayout parent, CharSequence s) {
    TextView t = new TextView(parent.getContext());
    int p = (int) (16 * parent.getResources().getDisplayMetrics().density);
    t.setPadding(p, p, p, p);
    t.setGravity(Gravity.CENTER);
    t.setTextSize(16);
    t.setText(s);
    parent.addView(t, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    return t;
  }
}
