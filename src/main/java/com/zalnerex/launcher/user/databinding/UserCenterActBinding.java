/*
 * Holds typed references to the views of the user_center_act layout, twelve non-null fields plus a
 * bindable UserCenterViewModel, and offers static factories that either inflate that layout or
 * wrap a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.user_center_act, and the data binding library picks the concrete subclass
 * from that layout id. The model reaches the views only after setViewModel is called on the
 * returned instance. Until then getViewModel returns null, and after that it returns the last
 * model set.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.theme.widgets.TintImageView;
import com.zalnerex.launcher.theme.widgets.TintTextView;
import com.zalnerex.launcher.theme.widgets.TintView;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.center.UserCenterViewModel;

public abstract class UserCenterActBinding extends ViewDataBinding {
  @NonNull
  public final View userCenterAccountView;

  @NonNull
  public final TintView userCenterAvatarFrameIv;

  @NonNull
  public final TintImageView userCenterAvatarIv;

  @NonNull
  public final TintImageView userCenterBackIv;

  @NonNull
  public final LinearLayout userCenterContentLl;

  @NonNull
  public final TextView userCenterLogoutTv;

  @NonNull
  public final TextView userCenterMessageCountTv;

  @NonNull
  public final FrameLayout userCenterMessageView;

  @NonNull
  public final TintTextView userCenterNickNameTv;

  @NonNull
  public final TintTextView userCenterSchoolNameTv;

  @NonNull
  public final TintTextView userCenterTitle;

  @NonNull
  public final Toolbar userCenterToolbar;

  @Bindable
  protected UserCenterViewModel mViewModel;

  /**
   * Stores views the subclass has already looked up; _localFieldCount tells the base class how
   * many observable slots, such as LiveData, to keep for expressions.
   */
  protected UserCenterActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View userCenterAccountView, TintView userCenterAvatarFrameIv,
      TintImageView userCenterAvatarIv, TintImageView userCenterBackIv,
      LinearLayout userCenterContentLl, TextView userCenterLogoutTv,
      TextView userCenterMessageCountTv, FrameLayout userCenterMessageView,
      TintTextView userCenterNickNameTv, TintTextView userCenterSchoolNameTv,
      TintTextView userCenterTitle, Toolbar userCenterToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCenterAccountView = userCenterAccountView;
    this.userCenterAvatarFrameIv = userCenterAvatarFrameIv;
    this.userCenterAvatarIv = userCenterAvatarIv;
    this.userCenterBackIv = userCenterBackIv;
    this.userCenterContentLl = userCenterContentLl;
    this.userCenterLogoutTv = userCenterLogoutTv;
    this.userCenterMessageCountTv = userCenterMessageCountTv;
    this.userCenterMessageView = userCenterMessageView;
    this.userCenterNickNameTv = userCenterNickNameTv;
    this.userCenterSchoolNameTv = userCenterSchoolNameTv;
    this.userCenterTitle = userCenterTitle;
    this.userCenterToolbar = userCenterToolbar;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind, so view text
   * changes when pending bindings execute rather than inside this call.
   */
  public abstract void setViewModel(@Nullable UserCenterViewModel viewModel);

  @Nullable
  public UserCenterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the new tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static UserCenterActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component straight through; inflateInternal resolves the layout id to the
   * concrete binding class.
   */
  @NonNull
  @Deprecated
  public static UserCenterActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserCenterActBinding>inflateInternal(inflater, R.layout.user_center_act, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters on the root element are not
   * resolved against a parent.
   */
  @NonNull
  public static UserCenterActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCenterActBinding>inflateInternal(inflater, R.layout.user_center_act, null, false, component);
  }

  /**
   * The view must be the root of an inflated user_center_act layout, since the layout id passed on
   * decides which binding class wraps it.
   */
  public static UserCenterActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserCenterActBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserCenterActBinding)bind(component, view, R.layout.user_center_act);
  }
}
