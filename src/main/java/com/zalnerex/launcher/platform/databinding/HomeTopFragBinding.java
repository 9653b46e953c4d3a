/*
 * Declares the data-binding class for home_top_frag, holding typed references to the top bar's
 * views: clock, date, battery, network status, logo, edition, user info, a red dot and a debug
 * button. The constructor only stores views that a subclass such as HomeTopFragBindingImpl has
 * already located. The static inflate and bind methods go through ViewDataBinding with the layout
 * id. When the caller gives no component, they pass DataBindingUtil's default component, so the
 * deprecated overloads are the only way to supply one explicitly.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.platform.R;
import com.zalnerex.launcher.theme.widgets.TintImageView;
import com.zalnerex.launcher.theme.widgets.TintTextView;

public abstract class HomeTopFragBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView homeBatteryPercentTv;

  @NonNull
  public final TintImageView homeBatteryStatusIv;

  @NonNull
  public final TintTextView homeClockTv;

  @NonNull
  public final TintTextView homeDateTimeTv;

  @NonNull
  public final TintTextView homeDebugBtn;

  @NonNull
  public final TintImageView homeLogoIv;

  @NonNull
  public final TintImageView homeNetStatusIv;

  @NonNull
  public final TintTextView homePlatformEditionTv;

  @NonNull
  public final ImageView homeRedPoint;

  /**
   * A ConstraintLayout Group, which sets visibility for the views it references together rather
   * than being a visible view itself.
   */
  @NonNull
  public final Group homeUserInfoGroup;

  @NonNull
  public final TintTextView homeUserInfoTv;

  protected HomeTopFragBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TintTextView homeBatteryPercentTv,
      @NonNull TintImageView homeBatteryStatusIv, @NonNull TintTextView homeClockTv,
      @NonNull TintTextView homeDateTimeTv, @NonNull TintTextView homeDebugBtn,
      @NonNull TintImageView homeLogoIv, @NonNull TintImageView homeNetStatusIv,
      @NonNull TintTextView homePlatformEditionTv, @NonNull ImageView homeRedPoint,
      @NonNull Group homeUserInfoGroup, @NonNull TintTextView homeUserInfoTv) {
    // _localFieldCount tells the base class how many observable fields it must track;
    // HomeTopFragBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBatteryPercentTv = homeBatteryPercentTv;
    this.homeBatteryStatusIv = homeBatteryStatusIv;
    this.homeClockTv = homeClockTv;
    this.homeDateTimeTv = homeDateTimeTv;
    this.homeDebugBtn = homeDebugBtn;
    this.homeLogoIv = homeLogoIv;
    this.homeNetStatusIv = homeNetStatusIv;
    this.homePlatformEditionTv = homePlatformEditionTv;
    this.homeRedPoint = homeRedPoint;
    this.homeUserInfoGroup = homeUserInfoGroup;
    this.homeUserInfoTv = homeUserInfoTv;
  }

  @NonNull
  public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overload fills in DataBindingUtil's default component and forwards to the
    // deprecated one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.home_top_frag and returns the binding for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<HomeTopFragBinding>inflateInternal(inflater, R.layout.home_top_frag, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root carries no layout params from a container.
    return ViewDataBinding.<HomeTopFragBinding>inflateInternal(inflater, R.layout.home_top_frag, null, false, component);
  }

  @NonNull
  public static HomeTopFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTopFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from home_top_frag, since bind is looked up
    // by that layout id.
    return (HomeTopFragBinding)bind(component, view, R.layout.home_top_frag);
  }
}
