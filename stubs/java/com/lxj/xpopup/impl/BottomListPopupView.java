package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Stand-in for XPopup's bottom list: a title and one row per item; a tap selects and closes. */
public class BottomListPopupView extends BottomPopupView {
  private final CharSequence title;
  private final String[] data;
  private final OnSelectListener listener;

  public BottomListPopupView(Context context, CharSequence title, String[] data,
      OnSelectListener listener) {
    super(context);
    this.title = title;
    this.data = data;
    this.listener = listener;
  }

  @Override
  protected void onCreate() {
    LinearLayout box = ConfirmPopupView.box(this);
    if (!TextUtils.isEmpty(title)) ConfirmPopupView.text(box, title);
    for (int i = 0; i < data.length; i++) {
      int pos = i;
      // Rows are plain TextViews here; XPopup's own list can also show icons and a checked row.
      ConfirmPopupView.text(box, data[i]).setOnClickListener(v -> {
        if (listener != null) listener.onSelect(pos, data[pos]);
        dismiss();
      });
    }
  }
}
