/*
 * Binds one network_line_scheme_item row: a LinearLayout root holding a detail LinearLayout and a
 * Button that shows the scheme name. inflate creates the row and passes it to bind, which resolves
 * both children by id and, if one is absent, throws NullPointerException with its resource name. A
 * successful binding keeps both views in public final fields, so callers never need findViewById
 * on the row.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;

public final class NetworkLineSchemeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout networkLineSchemeDetailLayout;

  @NonNull
  public final Button networkLineSchemeName;

  private NetworkLineSchemeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout networkLineSchemeDetailLayout, @NonNull Button networkLineSchemeName) {
    this.rootView = rootView;
    this.networkLineSchemeDetailLayout = networkLineSchemeDetailLayout;
    this.networkLineSchemeName = networkLineSchemeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkLineSchemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the row's XML layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkLineSchemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root is returned; it is added to parent only when
    // attachToParent is true, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.network_line_scheme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkLineSchemeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The detail layout is looked up before the name button, so it is the view reported when both
    // are missing.
    missingId: {
      id = R.id.networkLineSchemeDetailLayout;
      LinearLayout networkLineSchemeDetailLayout = (LinearLayout) rootView.findViewById(id);
      if (networkLineSchemeDetailLayout == null) {
        break missingId;
      }

      id = R.id.networkLineSchemeName;
      Button networkLineSchemeName = (Button) rootView.findViewById(id);
      if (networkLineSchemeName == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new NetworkLineSchemeItemBinding((LinearLayout) rootView,
          networkLineSchemeDetailLayout, networkLineSchemeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
