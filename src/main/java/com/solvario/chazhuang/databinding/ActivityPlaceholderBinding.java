/*
 * Binds the activity_placeholder layout, which exposes no child views. bind only checks the root
 * for null and casts it to FrameLayout, so any other root type throws ClassCastException.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvario.chazhuang.R;

/**
 * Binding for activity_placeholder.
 */
public final class ActivityPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so root is the FrameLayout itself, and it is added to
    // parent by hand only when asked.
    View root = inflater.inflate(R.layout.activity_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceholderBinding bind(@NonNull View rootView) {
    // @NonNull is only a hint, so a null root is rejected here with a NullPointerException named
    // after the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPlaceholderBinding((FrameLayout) rootView);
  }
}
