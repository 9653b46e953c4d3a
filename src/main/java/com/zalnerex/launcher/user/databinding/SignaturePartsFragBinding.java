package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.signature_parts_frag: one field for each view with an id in that layout.
 */
public abstract class SignaturePartsFragBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout offlineLayout;

  @NonNull
  public final RecyclerView rvFittings;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvBaseOfflineRefresh;

  @Bindable
  protected String mTitle;

  protected SignaturePartsFragBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkbox, LinearLayout offlineLayout, RecyclerView rvFittings, TextView submitTv, TextView titleTv, TextView tvBaseOfflineRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.offlineLayout = offlineLayout;
    this.rvFittings = rvFittings;
    this.submitTv = submitTv;
    this.titleTv = titleTv;
    this.tvBaseOfflineRefresh = tvBaseOfflineRefresh;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SignaturePartsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignaturePartsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignaturePartsFragBinding>inflateInternal(inflater, R.layout.signature_parts_frag, root, attachToRoot, component);
  }

  @NonNull
  public static SignaturePartsFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignaturePartsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignaturePartsFragBinding>inflateInternal(inflater, R.layout.signature_parts_frag, null, false, component);
  }

  public static SignaturePartsFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignaturePartsFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignaturePartsFragBinding)bind(component, view, R.layout.signature_parts_frag);
  }
}
