/*
 * Binds the dialog_search_failed layout, which requires ivClose and tvFeedBack below a
 * LinearLayout root. inflate creates the layout detached, adds it to the parent only on request,
 * and calls bind. bind returns a binding with both views or throws a NullPointerException naming
 * the first missing id, checking ivClose first.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

/**
 * Binding for dialog_search_failed.
 */
public final class DialogSearchFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFeedBack;

  private DialogSearchFailedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvFeedBack) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvFeedBack = tvFeedBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_failed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchFailedBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the error path below; reaching the return needs
    // both views.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      // Assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogSearchFailedBinding((LinearLayout) rootView, ivClose, tvFeedBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
