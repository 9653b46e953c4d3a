/*
 * Holds the views of the banner_union_test_result layout: two text views, three image views and a
 * constraint Group under a ConstraintLayout root. inflate creates the layout and hands it to bind.
 * bind looks up the six children by id in a fixed order and constructs the holder only once all
 * are found, so every public field is non-null.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.platform.R;

public final class BannerUnionTestResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to all views it
   * references, so a whole set of views can be toggled at once.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final ImageView leftDecor;

  @NonNull
  public final ImageView rightDecor;

  @NonNull
  public final TextView title;

  private BannerUnionTestResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detail, @NonNull Group detailGroup, @NonNull ImageView detailIcon,
      @NonNull ImageView leftDecor, @NonNull ImageView rightDecor, @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.detailGroup = detailGroup;
    this.detailIcon = detailIcon;
    this.leftDecor = leftDecor;
    this.rightDecor = rightDecor;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerUnionTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerUnionTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding to parent keeps the returned root as the inflated
    // ConstraintLayout. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.banner_union_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerUnionTestResultBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // If left_decor is absent, the lookups of detail, detail_group and detail_icon succeed and
      // the search stops at left_decor. The message then names left_decor even if right_decor is
      // missing too.
      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detail_group;
      Group detailGroup = rootView.findViewById(id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = rootView.findViewById(id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.left_decor;
      ImageView leftDecor = rootView.findViewById(id);
      if (leftDecor == null) {
        break missingId;
      }

      id = R.id.right_decor;
      ImageView rightDecor = rootView.findViewById(id);
      if (rightDecor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The six children passed here
      // were all checked non-null above.
      return new BannerUnionTestResultBinding((ConstraintLayout) rootView, detail, detailGroup,
          detailIcon, leftDecor, rightDecor, title);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
