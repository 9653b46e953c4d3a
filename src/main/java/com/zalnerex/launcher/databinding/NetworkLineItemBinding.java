/*
 * Binds one network_line_item row: a LinearLayout root with an address EditText and a tag
 * TextView. inflate builds the row and hands it to bind, which finds both children by id and
 * throws naming the first missing one; otherwise the binding keeps them in public final fields.
 */
package com.zalnerex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.R;

public final class NetworkLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText networkLineAddress;

  @NonNull
  public final TextView networkLineTag;

  private NetworkLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText networkLineAddress, @NonNull TextView networkLineTag) {
    this.rootView = rootView;
    this.networkLineAddress = networkLineAddress;
    this.networkLineTag = networkLineTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and the row's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the method always returns its own root; it is added to
    // parent only when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.network_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkLineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The address field is checked before the tag, so it is the one named when both are absent.
    missingId: {
      id = R.id.networkLineAddress;
      EditText networkLineAddress = (EditText) rootView.findViewById(id);
      if (networkLineAddress == null) {
        break missingId;
      }

      id = R.id.networkLineTag;
      TextView networkLineTag = (TextView) rootView.findViewById(id);
      if (networkLineTag == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new NetworkLineItemBinding((LinearLayout) rootView, networkLineAddress,
          networkLineTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
