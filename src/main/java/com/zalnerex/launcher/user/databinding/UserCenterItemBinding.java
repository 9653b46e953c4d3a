/*
 * Holds typed references to the five views of the user_center_item layout, three ImageViews and
 * two TextViews, and declares no bindable variable, so callers set content through the public
 * fields themselves. The static factories pass R.layout.user_center_item to the data binding
 * library, which returns the concrete subclass for that layout.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.R;

public abstract class UserCenterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView userCenterItemArrowTv;

  @NonNull
  public final ImageView userCenterItemIconIv;

  @NonNull
  public final TextView userCenterItemNameTv;

  /**
   * Stores views the subclass has already located; the base class gets _localFieldCount for
   * observed values.
   */
  protected UserCenterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHelp, ImageView ivSwitch, TextView userCenterItemArrowTv,
      ImageView userCenterItemIconIv, TextView userCenterItemNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelp = ivHelp;
    this.ivSwitch = ivSwitch;
    this.userCenterItemArrowTv = userCenterItemArrowTv;
    this.userCenterItemIconIv = userCenterItemIconIv;
    this.userCenterItemNameTv = userCenterItemNameTv;
  }

  /**
   * Default component; attachToRoot true adds the new tree to root, false uses root only for
   * layout parameters.
   */
  @NonNull
  public static UserCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserCenterItemBinding>inflateInternal(inflater, R.layout.user_center_item, root, attachToRoot, component);
  }

  /**
   * No parent, so layout parameters on the root element are not resolved against one.
   */
  @NonNull
  public static UserCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCenterItemBinding>inflateInternal(inflater, R.layout.user_center_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated user_center_item layout, because that layout id
   * selects the binding class.
   */
  public static UserCenterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserCenterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserCenterItemBinding)bind(component, view, R.layout.user_center_item);
  }
}
