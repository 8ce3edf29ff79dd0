/*
 * Binds the dialog_search_success layout, which has two ImageViews and seven TextViews under a
 * LinearLayout root. inflate builds the layout detached, optionally adds it to the parent, and
 * passes the root to bind. bind finds each view by id in field order and either returns a binding
 * holding all nine or throws a NullPointerException naming the first id it could not find.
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
 * Binding for dialog_search_success.
 */
public final class DialogSearchSuccessBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBatchNum;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShelfLife;

  /**
   * Private, so every instance comes from bind with all nine views found.
   */
  private DialogSearchSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivLogo, @NonNull TextView tvAdd, @NonNull TextView tvBatchNum,
      @NonNull TextView tvCreateDate, @NonNull TextView tvExpired, @NonNull TextView tvFeedBack,
      @NonNull TextView tvName, @NonNull TextView tvShelfLife) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvAdd = tvAdd;
    this.tvBatchNum = tvBatchNum;
    this.tvCreateDate = tvCreateDate;
    this.tvExpired = tvExpired;
    this.tvFeedBack = tvFeedBack;
    this.tvName = tvName;
    this.tvShelfLife = tvShelfLife;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root view have no parent to apply to and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; attaching is done just
    // below when requested.
    View root = inflater.inflate(R.layout.dialog_search_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchSuccessBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it holds the id of the missing view.
    int id;
    // The lookups run from ivClose and ivLogo through to tvShelfLife, so when several views are
    // missing only the first one is reported.
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches the root's descendants at any depth, but not the root itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvBatchNum;
      TextView tvBatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchNum == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvShelfLife;
      TextView tvShelfLife = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfLife == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogSearchSuccessBinding((LinearLayout) rootView, ivClose, ivLogo, tvAdd,
          tvBatchNum, tvCreateDate, tvExpired, tvFeedBack, tvName, tvShelfLife);
    }
    // getResourceName yields the package:type/name form, such as com.solvario.chazhuang:id/tvName,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
