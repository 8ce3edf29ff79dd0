package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/** Stand-in for XPopup's LoadingPopupView: a spinner over an optional title, built in code. */
public class LoadingPopupView extends CenterPopupView {
  private String title;
  private TextView tvTitle;

  public LoadingPopupView(Context context, String title) {
    super(context);
    this.title = title;
  }

  @Override
  protected void onCreate() {
    LinearLayout box = ConfirmPopupView.box(this);
    box.addView(new ProgressBar(getContext()));
    tvTitle = ConfirmPopupView.text(box, "");
    setTitle(title);
  }

  public void setTitle(String title) {
    this.title = title;
    if (tvTitle == null) return;
    tvTitle.setText(title);
    tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
  }
}
