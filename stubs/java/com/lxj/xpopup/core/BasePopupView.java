package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for XPopup's BasePopupView: on first show the popup's layout is inflated into this
 * view, onCreate runs once, and the view is shown in a plain Dialog, kept for later shows.
 */
public class BasePopupView extends FrameLayout {
  boolean atBottom;
  private boolean touchOutside = true, backPressed = true, shadowBg = true, moveUp = true;
  private float radius;
  private Dialog dialog;
  private Runnable afterDismiss;

  public BasePopupView(Context context) {
    super(context);
  }

  /** Set by XPopup.Builder. */
  public void popupInfo(boolean touchOutside, boolean backPressed, boolean shadowBg,
      boolean moveUp, float radius) {
    this.touchOutside = touchOutside;
    this.backPressed = backPressed;
    this.shadowBg = shadowBg;
    this.moveUp = moveUp;
    this.radius = radius;
  }

  protected int getImplLayoutId() {
    return 0;
  }

  protected void onCreate() {
  }

  protected int getMaxWidth() {
    return 0;
  }

  protected void onDismiss() {
  }

  protected void onDestroy() {
  }

  /**
   * The Dialog appears and closes with only its window's own transition, unlike XPopup, which runs
   * its own show and dismiss animations, for example scaling a centred popup in and sliding a
   * bottom popup up.
   */
  public BasePopupView show() {
    if (dialog == null) {
      if (getImplLayoutId() != 0) {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
      }
      onCreate();
      dialog = new Dialog(getContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(this);
      dialog.setCancelable(backPressed);
      dialog.setCanceledOnTouchOutside(touchOutside);
      dialog.setOnDismissListener(d -> {
        onDismiss();
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
      });
      Window w = dialog.getWindow();
      w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (!shadowBg) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      w.setSoftInputMode(moveUp ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
          : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
      w.setGravity(atBottom ? Gravity.BOTTOM : Gravity.CENTER);
      int max = getMaxWidth();
      w.setLayout(atBottom ? ViewGroup.LayoutParams.MATCH_PARENT
          : max > 0 ? max : ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      if (radius > 0) {
        // A bottom popup rounds its top corners only.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
          @Override
          public void getOutline(View v, Outline o) {
            o.setRoundRect(0, 0, v.getWidth(), v.getHeight() + (atBottom ? (int) radius : 0),
                radius);
          }
        });
      }
      if (getContext() instanceof LifecycleOwner) {
        ((LifecycleOwner) getContext()).getLifecycle().addObserver(
            (LifecycleEventObserver) (owner, event) -> {
              if (event == Lifecycle.Event.ON_DESTROY) {
                afterDismiss = null;
                dialog.dismiss();
                onDestroy();
              }
            });
      }
    }
    dialog.show();
    return this;
  }

  public void dismiss() {
    if (dialog != null) dialog.dismiss();
  }

  public boolean isShow() {
    return dialog != null && dialog.isShowing();
  }

  /** r runs after the popup is next dismissed (also when set before show()). */
  public void dismissWith(Runnable r) {
    afterDismiss = r;
    dismiss();
  }
}
