/*
 * Holds typed references to the five child views of the debug_act layout, whose root is a
 * LinearLayout: a clear button, an error text view, an error-log checkbox, a log text view and a
 * RecyclerView. The inflate overloads build the layout and hand it to bind, which finds each child
 * by id in a fixed order and throws on the first one missing. Callers then use the public final
 * fields rather than searching the view tree again.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;

public final class DebugActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button debugClearBtn;

  @NonNull
  public final TextView debugErrorContent;

  @NonNull
  public final CheckBox debugErrorLogBtn;

  @NonNull
  public final TextView debugLogContent;

  @NonNull
  public final RecyclerView debugRecyclerView;

  private DebugActBinding(@NonNull LinearLayout rootView, @NonNull Button debugClearBtn,
      @NonNull TextView debugErrorContent, @NonNull CheckBox debugErrorLogBtn,
      @NonNull TextView debugLogContent, @NonNull RecyclerView debugRecyclerView) {
    this.rootView = rootView;
    this.debugClearBtn = debugClearBtn;
    this.debugErrorContent = debugErrorContent;
    this.debugErrorLogBtn = debugErrorLogBtn;
    this.debugLogContent = debugLogContent;
    this.debugRecyclerView = debugRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means nothing is attached and the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflate call, so the root view is returned unchanged and
    // added to parent by hand only on request; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.debug_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id; only the failure path
    // reaches the code after this block.
    missingId: {
      id = com.xh.zhitongyuntch.R.id.debugClearBtn;
      Button debugClearBtn = (Button) rootView.findViewById(id);
      if (debugClearBtn == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.debugErrorContent;
      TextView debugErrorContent = (TextView) rootView.findViewById(id);
      if (debugErrorContent == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.debugErrorLogBtn;
      CheckBox debugErrorLogBtn = (CheckBox) rootView.findViewById(id);
      if (debugErrorLogBtn == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.debugLogContent;
      TextView debugLogContent = (TextView) rootView.findViewById(id);
      if (debugLogContent == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.debugRecyclerView;
      RecyclerView debugRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (debugRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DebugActBinding((LinearLayout) rootView, debugClearBtn, debugErrorContent,
          debugErrorLogBtn, debugLogContent, debugRecyclerView);
    }
    // The message carries the resource name, such as "package:id/entry", instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
