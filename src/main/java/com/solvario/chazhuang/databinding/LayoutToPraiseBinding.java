/*
 * Wraps the rating prompt layout, whose root is a BLConstraintLayout from the noober background
 * library, and exposes a BLButton, a close ImageView and two TextViews. Both inflate overloads end
 * in bind, which looks up the four children in order and throws on the first one missing. Callers
 * then read the public fields, for example to attach click handlers to btPraise and ivClose.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;

public final class LayoutToPraiseBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLButton btPraise;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutToPraiseBinding(@NonNull BLConstraintLayout rootView, @NonNull BLButton btPraise,
      @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btPraise = btPraise;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself for bind; the parent still
    // supplies layout params, and attaching is done by hand, which throws if parent is null.
    View root = inflater.inflate(R.layout.layout_to_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToPraiseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception after the block names exactly the
    // first absent view, for example ivClose when btPraise exists but ivClose does not.
    missingId: {
      id = R.id.btPraise;
      BLButton btPraise = ViewBindings.findChildViewById(rootView, id);
      if (btPraise == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a BLConstraintLayout.
      return new LayoutToPraiseBinding((BLConstraintLayout) rootView, btPraise, ivClose, tvContent,
          tvTitle);
    }
    // The failing id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
