/*
 * Wraps an inflated home_page_main_indicator_layout in a ViewBinding that holds nothing but its
 * root view. Each inflate overload inflates without attaching, optionally adds the view to the
 * parent, and finishes in bind.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnerex.launcher.platform.R;

public final class HomePageMainIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomePageMainIndicatorLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageMainIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageMainIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent, when given, contributes only layout params.
    View root = inflater.inflate(R.layout.home_page_main_indicator_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; passing true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageMainIndicatorLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomePageMainIndicatorLayoutBinding(rootView);
  }
}
