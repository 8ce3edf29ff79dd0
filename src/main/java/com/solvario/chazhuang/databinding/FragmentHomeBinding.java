/*
 * Gives typed, non-null fields for eight child views of fragment_home under its LinearLayout root.
 * inflate builds the view tree, adds it to the parent only when asked, and passes it to bind. bind
 * looks up each id in turn and constructs the binding only once every lookup has succeeded. The
 * first id that cannot be found is turned into its resource name and thrown as a
 * NullPointerException. As a result, a layout edit that drops or renames one of these views fails
 * when the binding is created, not later when the view is used.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

/**
 * Binding for fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etProdNo;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvNumCount;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvShelfLifeCount;

  @NonNull
  public final TextView tvUserCount;

  /**
   * Only bind calls this, and only after all eight lookups returned a view, so every public field
   * is non-null from construction on.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etProdNo,
      @NonNull RecyclerView historyRv, @NonNull ImageView ivSetting, @NonNull TextView tvBrand,
      @NonNull TextView tvNumCount, @NonNull TextView tvSearch, @NonNull TextView tvShelfLifeCount,
      @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.etProdNo = etProdNo;
    this.historyRv = historyRv;
    this.ivSetting = ivSetting;
    this.tvBrand = tvBrand;
    this.tvNumCount = tvNumCount;
    this.tvSearch = tvSearch;
    this.tvShelfLifeCount = tvShelfLifeCount;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type from which to build LayoutParams for the
    // root. The container the caller later adds it to has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater make LayoutParams of the parent's type
    // while leaving the attach to the addView below. This keeps the returned root the layout's
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. When a lookup fails, break missingId leaves the
    // block with id still naming that view, and the code after the block reports it.
    int id;
    missingId: {
      id = R.id.etProdNo;
      // ViewBindings.findChildViewById searches the root's descendants, so the views must sit
      // inside the root rather than be the root itself.
      EditText etProdNo = ViewBindings.findChildViewById(rootView, id);
      if (etProdNo == null) {
        break missingId;
      }

      id = R.id.historyRv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvNumCount;
      TextView tvNumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNumCount == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvShelfLifeCount;
      TextView tvShelfLifeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfLifeCount == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires fragment_home's root to
      // be a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, etProdNo, historyRv, ivSetting,
          tvBrand, tvNumCount, tvSearch, tvShelfLifeCount, tvUserCount);
    }
    // Example: if tvSearch is absent, id is R.id.tvSearch here and the message ends with a name of
    // the form package:id/tvSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
