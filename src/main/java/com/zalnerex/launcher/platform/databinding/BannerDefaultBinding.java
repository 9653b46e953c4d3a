/*
 * Wraps the banner_default layout, whose root ImageView is the only view kept. inflate creates the
 * layout and bind checks the root for null, then casts it, so bind has no child lookups that can
 * fail.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.platform.R;

public final class BannerDefaultBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BannerDefaultBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps the root as the ImageView itself.
    // A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.banner_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerDefaultBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming rootView before the cast. A non-null root of
    // a type other than ImageView fails on the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BannerDefaultBinding((ImageView) rootView);
  }
}
