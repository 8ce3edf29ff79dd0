package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's CenterPopupView: a centred popup, getMaxWidth() wide when that is set. */
public class CenterPopupView extends BasePopupView {
  public CenterPopupView(Context context) {
    super(context);
  }
}
