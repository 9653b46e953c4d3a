/*
 * Binds one row of the list_item_config layout: a RelativeLayout root holding an enable checkbox
 * and a name text view. inflate creates the row and passes it to bind, which finds both children
 * by id and throws naming the first missing one; the binding then keeps them in public final
 * fields.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;

public final class ListItemConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox itemConfigEnableCb;

  @NonNull
  public final TextView itemConfigNameTv;

  private ListItemConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox itemConfigEnableCb, @NonNull TextView itemConfigNameTv) {
    this.rootView = rootView;
    this.itemConfigEnableCb = itemConfigEnableCb;
    this.itemConfigNameTv = itemConfigNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the row's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToRoot false lets the row get layout params for
    // that container without being added to it; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checkbox is looked up first, so if both views are missing the error names the checkbox.
    missingId: {
      id = R.id.item_config_enable_cb;
      CheckBox itemConfigEnableCb = (CheckBox) rootView.findViewById(id);
      if (itemConfigEnableCb == null) {
        break missingId;
      }

      id = R.id.item_config_name_tv;
      TextView itemConfigNameTv = (TextView) rootView.findViewById(id);
      if (itemConfigNameTv == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ListItemConfigBinding((RelativeLayout) rootView, itemConfigEnableCb,
          itemConfigNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
