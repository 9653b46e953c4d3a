package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.activity_wechat_login_bind_info: one field for each view with an id in that layout.
 */
public abstract class ActivityWechatLoginBindInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etMobileCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivWechatHead;

  @NonNull
  public final LinearLayout llAccountLogin;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvChangeAccount;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final TextView tvLoginMobileCode;

  @NonNull
  public final TextView tvWechatName;

  @NonNull
  public final Toolbar wechatBindToolbar;

  protected ActivityWechatLoginBindInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAccount, EditText etMobile, EditText etMobileCode, EditText etPassword, ImageView ivWechatHead, LinearLayout llAccountLogin, LinearLayout llPhoneLogin, NestedScrollView scrollView, TextView tvBindAccount, TextView tvBindPhone, TextView tvChangeAccount, TextView tvChangePhone, TextView tvLoginMobileCode, TextView tvWechatName, Toolbar wechatBindToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etMobile = etMobile;
    this.etMobileCode = etMobileCode;
    this.etPassword = etPassword;
    this.ivWechatHead = ivWechatHead;
    this.llAccountLogin = llAccountLogin;
    this.llPhoneLogin = llPhoneLogin;
    this.scrollView = scrollView;
    this.tvBindAccount = tvBindAccount;
    this.tvBindPhone = tvBindPhone;
    this.tvChangeAccount = tvChangeAccount;
    this.tvChangePhone = tvChangePhone;
    this.tvLoginMobileCode = tvLoginMobileCode;
    this.tvWechatName = tvWechatName;
    this.wechatBindToolbar = wechatBindToolbar;
  }

  @NonNull
  public static ActivityWechatLoginBindInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWechatLoginBindInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWechatLoginBindInfoBinding>inflateInternal(inflater, R.layout.activity_wechat_login_bind_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWechatLoginBindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWechatLoginBindInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWechatLoginBindInfoBinding>inflateInternal(inflater, R.layout.activity_wechat_login_bind_info, null, false, component);
  }

  public static ActivityWechatLoginBindInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWechatLoginBindInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWechatLoginBindInfoBinding)bind(component, view, R.layout.activity_wechat_login_bind_info);
  }
}
