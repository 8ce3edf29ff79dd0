/*
 * Wraps the feedback layout, whose root is a LinearLayout, and exposes its two LinearLayout
 * children as copyLayout and weChatLayout. Both inflate overloads end in bind, and bind can also
 * be given a view that is already inflated. Each child is looked up once, so callers read the
 * public fields instead of searching the view tree again.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

public final class LayoutFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout weChatLayout;

  private LayoutFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout copyLayout,
      @NonNull LinearLayout weChatLayout) {
    this.rootView = rootView;
    this.copyLayout = copyLayout;
    this.weChatLayout = weChatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and bind needs that root; the parent still supplies layout params. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried. If copyLayout is found but weChatLayout is not, the
    // exception carries weChatLayout's full resource name, in the form package:id/weChatLayout.
    missingId: {
      id = R.id.copyLayout;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.weChatLayout;
      LinearLayout weChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (weChatLayout == null) {
        break missingId;
      }

      return new LayoutFeedbackBinding((LinearLayout) rootView, copyLayout, weChatLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
