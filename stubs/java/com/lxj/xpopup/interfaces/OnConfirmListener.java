package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's confirm callback. */
public interface OnConfirmListener {
  void onConfirm();
}
