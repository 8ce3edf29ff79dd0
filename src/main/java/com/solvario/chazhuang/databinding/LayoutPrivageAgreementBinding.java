/*
 * Wraps the privacy agreement layout, whose ConstraintLayout root holds a title, a message, a
 * permissions text, cancel and confirm TextViews, and two plain divider Views. Both inflate
 * overloads end in bind, which resolves all seven children in a fixed order and stops at the first
 * one missing. Callers then work through the public fields, for example to set texts or attach
 * click listeners to btCancel and btConfirm.
 */
package com.solvario.chazhuang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvario.chazhuang.R;

public final class LayoutPrivageAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomCenterLine;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final View permissionsBottomLine;

  @NonNull
  public final TextView title;

  private LayoutPrivageAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomCenterLine, @NonNull TextView btCancel, @NonNull TextView btConfirm,
      @NonNull TextView message, @NonNull TextView permissions, @NonNull View permissionsBottomLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomCenterLine = bottomCenterLine;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.message = message;
    this.permissions = permissions;
    this.permissionsBottomLine = permissionsBottomLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivageAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivageAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, so the cast in
    // bind holds. The parent still supplies layout params, and attaching is done by hand, which
    // throws if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.layout_privage_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivageAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one. Only the first missing
    // view is reported: if btConfirm is absent, message and the views after it are never searched.
    missingId: {
      id = R.id.bottomCenterLine;
      View bottomCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterLine == null) {
        break missingId;
      }

      id = R.id.btCancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // This id is read from the xpopup library's R class rather than this app's, so the lookup
      // only succeeds if the layout's message view carries that id.
      id = com.lxj.xpopup.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.permissions;
      TextView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.permissionsBottomLine;
      View permissionsBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (permissionsBottomLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven views are non-null here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutPrivageAgreementBinding((ConstraintLayout) rootView, bottomCenterLine,
          btCancel, btConfirm, message, permissions, permissionsBottomLine, title);
    }
    // getResourceName turns the failing id into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
