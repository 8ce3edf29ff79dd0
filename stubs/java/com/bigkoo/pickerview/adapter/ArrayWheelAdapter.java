package com.bigkoo.pickerview.adapter;

import java.util.List;

/** Stand-in for pickerview's ArrayWheelAdapter: the items a WheelView shows. */
public class ArrayWheelAdapter<T> {
  private final List<T> items;

  public ArrayWheelAdapter(List<T> items) {
    this.items = items;
  }

  public int getItemsCount() {
    return items.size();
  }

  public T getItem(int index) {
    return items.get(index);
  }
}
