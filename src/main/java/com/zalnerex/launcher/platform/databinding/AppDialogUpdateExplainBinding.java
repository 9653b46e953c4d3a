/*
 * Holds the views of the app_dialog_update_explain layout: a PercentScrollView, four text views
 * and two plain views, all under a FrameLayout root. inflate creates the layout and passes it to
 * bind, which finds each child by id in a fixed order and builds the holder only when all seven
 * are found. Callers reach the children through the public final fields and the frame through
 * getRoot.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.common.widget.PercentScrollView;
import com.zalnerex.launcher.platform.R;

public final class AppDialogUpdateExplainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PercentScrollView svContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private AppDialogUpdateExplainBinding(@NonNull FrameLayout rootView,
      @NonNull PercentScrollView svContent, @NonNull TextView tvContent, @NonNull TextView tvHint,
      @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogUpdateExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogUpdateExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the binding's root equal to the inflated
    // frame rather than the parent. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.app_dialog_update_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order svContent, tvContent, tvHint, tvSure, tvTitle, view1, view2. If both
   * tvHint and view2 are absent, the exception names tvHint, because the search stops at the first
   * miss.
   */
  @NonNull
  public static AppDialogUpdateExplainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.svContent;
      PercentScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // All seven children were found non-null above, matching the constructor's non-null
      // parameters. The root must be a FrameLayout for this cast to succeed.
      return new AppDialogUpdateExplainBinding((FrameLayout) rootView, svContent, tvContent, tvHint,
          tvSure, tvTitle, view1, view2);
    }
    // The id variable still holds the value from the lookup that failed. getResourceName turns
    // that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
