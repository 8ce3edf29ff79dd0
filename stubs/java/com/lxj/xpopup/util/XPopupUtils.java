package com.lxj.xpopup.util;

import android.content.Context;

/** Stand-in for XPopup's XPopupUtils. */
public class XPopupUtils {
  public static int getAppWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}
