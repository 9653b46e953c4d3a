/*
 * Holds typed references to the seven views of the user_fragment_input_account layout, with no
 * bindable variable: two Guidelines, an account EditText, three TextViews and a plain parent View.
 * The static factories pass R.layout.user_fragment_input_account to the data binding library,
 * which supplies the concrete subclass. Callers then read or wire the views through the public
 * fields.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.R;

public abstract class UserFragmentInputAccountBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final EditText userEtAccount;

  @NonNull
  public final TextView userInputAccountHint;

  @NonNull
  public final TextView userInputAccountNext;

  @NonNull
  public final TextView userViewAccount;

  @NonNull
  public final View viewParent;

  /**
   * Stores views the subclass already located; parameter order follows the field names, not their
   * position in the layout.
   */
  protected UserFragmentInputAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideLeft, Guideline guideRight, EditText userEtAccount,
      TextView userInputAccountHint, TextView userInputAccountNext, TextView userViewAccount,
      View viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.userEtAccount = userEtAccount;
    this.userInputAccountHint = userInputAccountHint;
    this.userInputAccountNext = userInputAccountNext;
    this.userViewAccount = userViewAccount;
    this.viewParent = viewParent;
  }

  /**
   * Default component; attachToRoot true adds the tree to root, false uses root only for layout
   * parameters.
   */
  @NonNull
  public static UserFragmentInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through; inflateInternal resolves the layout id to the concrete
   * binding.
   */
  @NonNull
  @Deprecated
  public static UserFragmentInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserFragmentInputAccountBinding>inflateInternal(inflater, R.layout.user_fragment_input_account, root, attachToRoot, component);
  }

  /**
   * No parent, so layout parameters on the root element are not resolved against one.
   */
  @NonNull
  public static UserFragmentInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserFragmentInputAccountBinding>inflateInternal(inflater, R.layout.user_fragment_input_account, null, false, component);
  }

  /**
   * The view must be the root of an inflated user_fragment_input_account layout, because that
   * layout id selects the binding class.
   */
  public static UserFragmentInputAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragmentInputAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserFragmentInputAccountBinding)bind(component, view, R.layout.user_fragment_input_account);
  }
}
