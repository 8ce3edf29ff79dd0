/*
 * Collects listeners, type flags and colours for build, which hands them to a new TimePickerView;
 * by default only the year, month and day wheels are enabled.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Stand-in for pickerview's TimePickerBuilder. The picker is always a dialog; item count, line
 * spacing and alpha gradient are the NumberPicker's own.
 */
public class TimePickerBuilder {
  private final Context context;
  private final OnTimeSelectListener listener;
  private OnTimeSelectChangeListener changeListener;
  private View.OnClickListener cancelListener;
  private boolean[] type = {true, true, true, false, false, false};
  private int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) {
    changeListener = l;
    return this;
  }

  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  public TimePickerBuilder isDialog(boolean b) {
    return this;
  }

  public TimePickerBuilder setSubmitColor(int color) {
    submitColor = color;
    return this;
  }

  public TimePickerBuilder setCancelColor(int color) {
    cancelColor = color;
    return this;
  }

  public TimePickerBuilder addOnCancelClickListener(View.OnClickListener l) {
    cancelListener = l;
    return this;
  }

  public TimePickerBuilder setItemVisibleCount(int count) {
    return this;
  }

  public TimePickerBuilder setLineSpacingMultiplier(float m) {
    return this;
  }

  public TimePickerBuilder isAlphaGradient(boolean b) {
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(context, listener, changeListener, type, submitColor, cancelColor,
        cancelListener);
  }
}
