package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's BottomPopupView: a full-width popup at the bottom. */
public class BottomPopupView extends BasePopupView {
  public BottomPopupView(Context context) {
    super(context);
    atBottom = true;
  }
}
