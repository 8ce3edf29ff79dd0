/*
 * An adapter with no items leaves one blank entry at index 0; the listener gets the new index on
 * each value change of the picker.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/** Stand-in for the contrarywind WheelView: a NumberPicker over the adapter's items. */
public class WheelView extends NumberPicker {
  private ArrayWheelAdapter<?> adapter;
  private boolean cyclic = true;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
  }

  public ArrayWheelAdapter<?> getAdapter() {
    return adapter;
  }

  public void setAdapter(ArrayWheelAdapter<?> adapter) {
    this.adapter = adapter;
    int n = adapter.getItemsCount();
    String[] values = new String[Math.max(n, 1)];
    values[0] = "";
    for (int i = 0; i < n; i++) values[i] = String.valueOf(adapter.getItem(i));
    setDisplayedValues(null);
    setMinValue(0);
    setMaxValue(values.length - 1);
    setDisplayedValues(values);
    setWrapSelectorWheel(cyclic);
  }

  public int getCurrentItem() {
    return getValue();
  }

  public void setCurrentItem(int index) {
    setValue(index);
  }

  public boolean isCyclic() {
    return cyclic;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
    setWrapSelectorWheel(cyclic);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
  }
}
