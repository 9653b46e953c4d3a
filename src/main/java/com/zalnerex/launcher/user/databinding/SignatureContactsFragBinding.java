package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.signature_contacts_frag: one field for each view with an id in that layout.
 */
public abstract class SignatureContactsFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView phoneErrorTv;

  @NonNull
  public final EditText phoneInputEt;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected String mTitle;

  protected SignatureContactsFragBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView phoneErrorTv, EditText phoneInputEt, TextView submitTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneErrorTv = phoneErrorTv;
    this.phoneInputEt = phoneInputEt;
    this.submitTv = submitTv;
    this.titleTv = titleTv;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SignatureContactsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureContactsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignatureContactsFragBinding>inflateInternal(inflater, R.layout.signature_contacts_frag, root, attachToRoot, component);
  }

  @NonNull
  public static SignatureContactsFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignatureContactsFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SignatureContactsFragBinding>inflateInternal(inflater, R.layout.signature_contacts_frag, null, false, component);
  }

  public static SignatureContactsFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignatureContactsFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignatureContactsFragBinding)bind(component, view, R.layout.signature_contacts_frag);
  }
}
