/*
 * Binds the activity_main layout. inflate builds the layout and passes its root to bind. bind
 * finds the FrameLayouts flTabFav and flTabSearch, in that order, anywhere below the root, and
 * throws a NullPointerException naming whichever one is missing first.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

/**
 * Binding for activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTabFav;

  @NonNull
  public final FrameLayout flTabSearch;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTabFav,
      @NonNull FrameLayout flTabSearch) {
    this.rootView = rootView;
    this.flTabFav = flTabFav;
    this.flTabSearch = flTabSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the binding wraps the layout root
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flTabFav;
      FrameLayout flTabFav = ViewBindings.findChildViewById(rootView, id);
      if (flTabFav == null) {
        break missingId;
      }

      id = R.id.flTabSearch;
      FrameLayout flTabSearch = ViewBindings.findChildViewById(rootView, id);
      if (flTabSearch == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new ActivityMainBinding((LinearLayout) rootView, flTabFav, flTabSearch);
    }
    // id still holds the failed lookup's id, which becomes a readable resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
