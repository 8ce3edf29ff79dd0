/*
 * Ties the views of the activity_add_cosmetic layout to typed fields. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and either returns a binding
 * that holds all of them or throws, naming the first id it could not find. The fields are final
 * and set once in the private constructor, so a binding always holds a full set of non-null views.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

/**
 * Binding for activity_add_cosmetic.
 */
public final class ActivityAddCosmeticBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCreatedBatchCode;

  @NonNull
  public final EditText etProdName;

  @NonNull
  public final FrameLayout flPic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llOpenDate;

  @NonNull
  public final LinearLayout llOpenExpired;

  @NonNull
  public final LinearLayout llOpenShelfLife;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvAlertDate;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvCreatedDate;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvOpenDate;

  @NonNull
  public final TextView tvOpenExpired;

  @NonNull
  public final TextView tvOpenShelfLife;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ActivityAddCosmeticBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCreatedBatchCode, @NonNull EditText etProdName,
      @NonNull FrameLayout flPic, @NonNull ImageView ivBack, @NonNull ImageView ivPic,
      @NonNull LinearLayout llOpenDate, @NonNull LinearLayout llOpenExpired,
      @NonNull LinearLayout llOpenShelfLife, @NonNull LinearLayout llTakePhoto,
      @NonNull Switch switchBtn, @NonNull TextView tvAlertDate, @NonNull TextView tvBrandName,
      @NonNull TextView tvCreatedDate, @NonNull TextView tvExpiredDate,
      @NonNull TextView tvOpenDate, @NonNull TextView tvOpenExpired,
      @NonNull TextView tvOpenShelfLife, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etCreatedBatchCode = etCreatedBatchCode;
    this.etProdName = etProdName;
    this.flPic = flPic;
    this.ivBack = ivBack;
    this.ivPic = ivPic;
    this.llOpenDate = llOpenDate;
    this.llOpenExpired = llOpenExpired;
    this.llOpenShelfLife = llOpenShelfLife;
    this.llTakePhoto = llTakePhoto;
    this.switchBtn = switchBtn;
    this.tvAlertDate = tvAlertDate;
    this.tvBrandName = tvBrandName;
    this.tvCreatedDate = tvCreatedDate;
    this.tvExpiredDate = tvExpiredDate;
    this.tvOpenDate = tvOpenDate;
    this.tvOpenExpired = tvOpenExpired;
    this.tvOpenShelfLife = tvOpenShelfLife;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityAddCosmeticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build params from and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCosmeticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so it returns the layout root rather than the
    // parent. The root is then added by hand, which means bind always receives the layout's own
    // top view.
    View root = inflater.inflate(R.layout.activity_add_cosmetic, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCosmeticBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A null lookup breaks out of this labelled block to the error path. Reaching the return means
    // every view was found.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one in this
      // order is reported.
      id = R.id.etCreatedBatchCode;
      // findChildViewById searches the root's descendants at any depth, but not the root itself.
      EditText etCreatedBatchCode = ViewBindings.findChildViewById(rootView, id);
      if (etCreatedBatchCode == null) {
        break missingId;
      }

      id = R.id.etProdName;
      EditText etProdName = ViewBindings.findChildViewById(rootView, id);
      if (etProdName == null) {
        break missingId;
      }

      id = R.id.flPic;
      FrameLayout flPic = ViewBindings.findChildViewById(rootView, id);
      if (flPic == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llOpenDate;
      LinearLayout llOpenDate = ViewBindings.findChildViewById(rootView, id);
      if (llOpenDate == null) {
        break missingId;
      }

      id = R.id.llOpenExpired;
      LinearLayout llOpenExpired = ViewBindings.findChildViewById(rootView, id);
      if (llOpenExpired == null) {
        break missingId;
      }

      id = R.id.llOpenShelfLife;
      LinearLayout llOpenShelfLife = ViewBindings.findChildViewById(rootView, id);
      if (llOpenShelfLife == null) {
        break missingId;
      }

      id = R.id.llTakePhoto;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tvAlertDate;
      TextView tvAlertDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDate == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvCreatedDate;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tvExpiredDate;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvOpenDate;
      TextView tvOpenDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDate == null) {
        break missingId;
      }

      id = R.id.tvOpenExpired;
      TextView tvOpenExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenExpired == null) {
        break missingId;
      }

      id = R.id.tvOpenShelfLife;
      TextView tvOpenShelfLife = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenShelfLife == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAddCosmeticBinding((LinearLayout) rootView, etCreatedBatchCode, etProdName,
          flPic, ivBack, ivPic, llOpenDate, llOpenExpired, llOpenShelfLife, llTakePhoto, switchBtn,
          tvAlertDate, tvBrandName, tvCreatedDate, tvExpiredDate, tvOpenDate, tvOpenExpired,
          tvOpenShelfLife, tvSubmit);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as
    // com.solvario.chazhuang:id/tvSubmit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A partial binding is never returned, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
