package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Stand-in for the XPopup library's entry: a builder that hands its flags to a popup. */
public class XPopup {
  public static class Builder {
    private final Context context;
    private boolean touchOutside = true, backPressed = true, shadowBg = true, moveUp = true;
    private float radius;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder dismissOnTouchOutside(boolean b) {
      touchOutside = b;
      return this;
    }

    public Builder dismissOnBackPressed(boolean b) {
      backPressed = b;
      return this;
    }

    public Builder hasShadowBg(boolean b) {
      shadowBg = b;
      return this;
    }

    public Builder moveUpToKeyboard(boolean b) {
      moveUp = b;
      return this;
    }

    /** Dragging is not offered by a plain Dialog. */
    public Builder enableDrag(boolean b) {
      // The flag is dropped here, unlike XPopup, where enableDrag decides whether a bottom popup
      // can be dragged down to close it.
      return this;
    }

    public Builder borderRadius(float r) {
      radius = r;
      return this;
    }

    private <T extends BasePopupView> T info(T p) {
      p.popupInfo(touchOutside, backPressed, shadowBg, moveUp, radius);
      return p;
    }

    public LoadingPopupView asLoading(String title) {
      return info(new LoadingPopupView(context, title));
    }

    public BasePopupView asCustom(BasePopupView popup) {
      return info(popup);
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
        OnConfirmListener listener) {
      return info(new ConfirmPopupView(context, title, content, listener));
    }

    public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
      return info(new BottomListPopupView(context, title, data, listener));
    }
  }
}
