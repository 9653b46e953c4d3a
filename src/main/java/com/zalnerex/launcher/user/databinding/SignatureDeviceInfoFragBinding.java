package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.signature_device_info_frag: one field for each view with an id in that layout.
 */
public abstract class SignatureDeviceInfoFragBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RecyclerView deviceInfoRv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected String mTitle;

  protected SignatureDeviceInfoFragBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkbox, RecyclerView deviceInfoRv, TextView submitTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.deviceInfoRv = deviceInfoRv;
    this.submitTv = submitTv;
    this.titleTv = titleTv;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SignatureDeviceInfoFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureDeviceInfoFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignatureDeviceInfoFragBinding>inflateInternal(inflater, R.layout.signature_device_info_frag, root, attachToRoot, component);
  }

  @NonNull
  public static SignatureDeviceInfoFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureDeviceInfoFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignatureDeviceInfoFragBinding>inflateInternal(inflater, R.layout.signature_device_info_frag, null, false, component);
  }

  public static SignatureDeviceInfoFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignatureDeviceInfoFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignatureDeviceInfoFragBinding)bind(component, view, R.layout.signature_device_info_frag);
  }
}
