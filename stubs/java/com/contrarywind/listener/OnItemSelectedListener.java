package com.contrarywind.listener;

/** Stand-in for the wheel view's selection callback. */
public interface OnItemSelectedListener {
  void onItemSelected(int index);
}
