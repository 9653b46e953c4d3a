package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.signature_sign_frag: one field for each view with an id in that layout.
 */
public abstract class SignatureSignFragBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHandWriting;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final TextView signErrorTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFinish;

  @Bindable
  protected String mTitle;

  protected SignatureSignFragBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHandWriting, RecyclerView rvPreview, RecyclerView rvSelect, TextView signErrorTv, TextView titleTv, TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHandWriting = rvHandWriting;
    this.rvPreview = rvPreview;
    this.rvSelect = rvSelect;
    this.signErrorTv = signErrorTv;
    this.titleTv = titleTv;
    this.tvFinish = tvFinish;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SignatureSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignatureSignFragBinding>inflateInternal(inflater, R.layout.signature_sign_frag, root, attachToRoot, component);
  }

  @NonNull
  public static SignatureSignFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureSignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignatureSignFragBinding>inflateInternal(inflater, R.layout.signature_sign_frag, null, false, component);
  }

  public static SignatureSignFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignatureSignFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignatureSignFragBinding)bind(component, view, R.layout.signature_sign_frag);
  }
}
