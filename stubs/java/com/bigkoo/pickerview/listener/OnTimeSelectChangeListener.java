package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Stand-in for pickerview's callback on each wheel change. */
public interface OnTimeSelectChangeListener {
  void onTimeSelectChanged(Date date);
}
