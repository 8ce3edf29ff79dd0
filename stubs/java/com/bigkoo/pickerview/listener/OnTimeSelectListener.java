package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for pickerview's callback on 确定: the picked date and the view given to show(v). */
public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
