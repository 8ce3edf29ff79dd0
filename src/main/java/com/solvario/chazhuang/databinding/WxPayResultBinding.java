/*
 * Wraps the payment result layout, which has no child views with ids, so the binding holds only
 * its LinearLayout root. Both inflate overloads end in bind, which just checks and casts the root.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvario.chazhuang.R;

public final class WxPayResultBinding implements ViewBinding {
  /**
   * the root view of this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  private WxPayResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater,
                    null,
                    false);
  }

  @NonNull
  public static WxPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the layout root as the return value; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.wx_pay_result,
                                  parent,
                                  false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxPayResultBinding bind(@NonNull View rootView) {
    // This check stands in for the child lookups the other bindings do, turning a null argument
    // into an explicit NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new WxPayResultBinding((LinearLayout) rootView);
  }
}
