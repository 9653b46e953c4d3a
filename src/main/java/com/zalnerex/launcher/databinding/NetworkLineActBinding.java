/*
 * Holds typed references to the six child views of the network_line_act layout, rooted at a
 * LinearLayout: clear and save buttons, a remote checkbox, a RecyclerView, a selected-items layout
 * and a toolbar. The inflate overloads create the layout and give it to bind, which finds each
 * child by id in declaration order and throws on the first miss, naming that view's resource.
 * After bind succeeds every field is non-null, so callers can use them without checks.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;

public final class NetworkLineActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button networkLineClearBtn;

  @NonNull
  public final CheckBox networkLineRemoteCb;

  @NonNull
  public final RecyclerView networkLineRv;

  @NonNull
  public final Button networkLineSaveBtn;

  @NonNull
  public final LinearLayout networkLineSelectedLayout;

  @NonNull
  public final Toolbar networkLineToolbar;

  private NetworkLineActBinding(@NonNull LinearLayout rootView, @NonNull Button networkLineClearBtn,
      @NonNull CheckBox networkLineRemoteCb, @NonNull RecyclerView networkLineRv,
      @NonNull Button networkLineSaveBtn, @NonNull LinearLayout networkLineSelectedLayout,
      @NonNull Toolbar networkLineToolbar) {
    this.rootView = rootView;
    this.networkLineClearBtn = networkLineClearBtn;
    this.networkLineRemoteCb = networkLineRemoteCb;
    this.networkLineRv = networkLineRv;
    this.networkLineSaveBtn = networkLineSaveBtn;
    this.networkLineSelectedLayout = networkLineSelectedLayout;
    this.networkLineToolbar = networkLineToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkLineActBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params go unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkLineActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the root is added explicitly, and a null
    // parent in that case throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.network_line_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkLineActBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which view is reported when several are missing: the clear button is
    // checked first and the toolbar last, so the id left after a break always belongs to the
    // earliest missing one.
    missingId: {
      id = com.xh.zhitongyuntch.R.id.networkLineClearBtn;
      Button networkLineClearBtn = (Button) rootView.findViewById(id);
      if (networkLineClearBtn == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.networkLineRemoteCb;
      CheckBox networkLineRemoteCb = (CheckBox) rootView.findViewById(id);
      if (networkLineRemoteCb == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.networkLineRv;
      RecyclerView networkLineRv = (RecyclerView) rootView.findViewById(id);
      if (networkLineRv == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.networkLineSaveBtn;
      Button networkLineSaveBtn = (Button) rootView.findViewById(id);
      if (networkLineSaveBtn == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.networkLineSelectedLayout;
      LinearLayout networkLineSelectedLayout = (LinearLayout) rootView.findViewById(id);
      if (networkLineSelectedLayout == null) {
        break missingId;
      }

      id = com.xh.zhitongyuntch.R.id.networkLineToolbar;
      Toolbar networkLineToolbar = (Toolbar) rootView.findViewById(id);
      if (networkLineToolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new NetworkLineActBinding((LinearLayout) rootView, networkLineClearBtn,
          networkLineRemoteCb, networkLineRv, networkLineSaveBtn, networkLineSelectedLayout,
          networkLineToolbar);
    }
    // The resource name, such as "package:id/entry", makes the missing view easy to find in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
