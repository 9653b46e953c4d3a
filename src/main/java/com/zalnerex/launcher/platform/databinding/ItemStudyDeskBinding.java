/*
 * Binds the item_study_desk layout, whose root is a RelativeLayout, to typed references for a
 * card's progress view, shade and background images, icon and two text views. inflate creates the
 * view unattached, adds it to the parent when asked, and passes it to bind. bind looks the
 * children up by id one at a time and stops at the first one not found, throwing with that id's
 * resource name. Only when all six lookups succeed does it build the binding.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.common.widget.ProgressLoadingView;
import com.zalnerex.launcher.platform.R;

public final class ItemStudyDeskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressLoadingView appCardProgressView;

  @NonNull
  public final ImageView appCardShadeIv;

  @NonNull
  public final ImageView ivAppBg;

  @NonNull
  public final ImageView ivAppIcon;

  /**
   * The same view as rootView, exposed publicly as a field alongside the children.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvAppDes;

  @NonNull
  public final TextView tvAppMessage;

  private ItemStudyDeskBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressLoadingView appCardProgressView, @NonNull ImageView appCardShadeIv,
      @NonNull ImageView ivAppBg, @NonNull ImageView ivAppIcon,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvAppDes,
      @NonNull TextView tvAppMessage) {
    this.rootView = rootView;
    this.appCardProgressView = appCardProgressView;
    this.appCardShadeIv = appCardShadeIv;
    this.ivAppBg = ivAppBg;
    this.ivAppIcon = ivAppIcon;
    this.rootLayout = rootLayout;
    this.tvAppDes = tvAppDes;
    this.tvAppMessage = tvAppMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent gives only layout params; attaching happens explicitly
    // below, and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_study_desk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyDeskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block sends every failed lookup to one shared error path, with id holding the id
    // of the lookup last attempted.
    missingId: {
      id = R.id.appCardProgressView;
      ProgressLoadingView appCardProgressView = rootView.findViewById(id);
      if (appCardProgressView == null) {
        break missingId;
      }

      id = R.id.appCardShadeIv;
      ImageView appCardShadeIv = rootView.findViewById(id);
      if (appCardShadeIv == null) {
        break missingId;
      }

      id = R.id.iv_app_bg;
      ImageView ivAppBg = rootView.findViewById(id);
      if (ivAppBg == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; this cast throws
      // ClassCastException when that view is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // For example, a root that has both images and the icon but lacks tv_app_des leaves the
      // block with id set to R.id.tv_app_des, and the message names that id.
      id = R.id.tv_app_des;
      TextView tvAppDes = rootView.findViewById(id);
      if (tvAppDes == null) {
        break missingId;
      }

      id = R.id.tv_app_message;
      TextView tvAppMessage = rootView.findViewById(id);
      if (tvAppMessage == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so both root arguments refer to the same
      // view.
      return new ItemStudyDeskBinding((RelativeLayout) rootView, appCardProgressView,
          appCardShadeIv, ivAppBg, ivAppIcon, rootLayout, tvAppDes, tvAppMessage);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
