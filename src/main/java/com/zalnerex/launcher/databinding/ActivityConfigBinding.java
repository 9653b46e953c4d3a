/*
 * Holds typed references to the five child views of the activity_config layout, whose root is a
 * LinearLayout. The inflate overloads create the layout and pass it to bind, which looks up each
 * child by id and stops at the first one it cannot find. Callers keep the binding and reach the
 * button, environment layout, property list, segment group and toolbar through its public final
 * fields instead of calling findViewById again.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.common.widget.SegmentedGroup;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button configBtn;

  @NonNull
  public final LinearLayout configEnvironmentLayout;

  @NonNull
  public final RecyclerView configPropertyList;

  @NonNull
  public final SegmentedGroup configSegmentGroup;

  @NonNull
  public final Toolbar configToolbar;

  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull Button configBtn,
      @NonNull LinearLayout configEnvironmentLayout, @NonNull RecyclerView configPropertyList,
      @NonNull SegmentedGroup configSegmentGroup, @NonNull Toolbar configToolbar) {
    this.rootView = rootView;
    this.configBtn = configBtn;
    this.configEnvironmentLayout = configEnvironmentLayout;
    this.configPropertyList = configPropertyList;
    this.configSegmentGroup = configSegmentGroup;
    this.configToolbar = configToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout's own root; passing
    // parent still lets its layout params be created. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the missing
    // view's id, so the code after the block runs only on failure and the successful path returns
    // from inside it.
    missingId: {
      id = com.xh.zhitongyuntch.R.id.config_btn;
      Button configBtn = (Button) rootView.findViewById(id);
      if (configBtn == null) {
        break missingId;
      }

      id = R.id.config_environment_layout;
      LinearLayout configEnvironmentLayout = (LinearLayout) rootView.findViewById(id);
      if (configEnvironmentLayout == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.config_property_list;
      RecyclerView configPropertyList = (RecyclerView) rootView.findViewById(id);
      if (configPropertyList == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.config_segment_group;
      SegmentedGroup configSegmentGroup = (SegmentedGroup) rootView.findViewById(id);
      if (configSegmentGroup == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.config_toolbar;
      Toolbar configToolbar = (Toolbar) rootView.findViewById(id);
      if (configToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityConfigBinding((LinearLayout) rootView, configBtn, configEnvironmentLayout,
          configPropertyList, configSegmentGroup, configToolbar);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
