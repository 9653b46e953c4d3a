/*
 * Holds the views of the activity_advert layout: an exit text view and a WebViewStub under a
 * FrameLayout root. Both inflate overloads create the layout and hand it to bind, which looks up
 * the two children by id and builds the holder only if both are present. A layout lacking either
 * view fails the same way whichever entry point is used.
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

import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.platform.R;

public final class ActivityAdvertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView advertExitTv;

  @NonNull
  public final WebViewStub advertWebView;

  private ActivityAdvertBinding(@NonNull FrameLayout rootView, @NonNull TextView advertExitTv,
      @NonNull WebViewStub advertWebView) {
    this.rootView = rootView;
    this.advertExitTv = advertExitTv;
    this.advertWebView = advertWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so the returned root is the
    // inflated frame, never the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.advert_exit_tv;
      TextView advertExitTv = rootView.findViewById(id);
      if (advertExitTv == null) {
        break missingId;
      }

      id = R.id.advert_web_view;
      WebViewStub advertWebView = rootView.findViewById(id);
      if (advertWebView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type raises
      // ClassCastException here.
      return new ActivityAdvertBinding((FrameLayout) rootView, advertExitTv, advertWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
