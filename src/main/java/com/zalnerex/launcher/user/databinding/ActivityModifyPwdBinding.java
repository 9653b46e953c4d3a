/*
 * Holds typed references to the views of the activity_modify_pwd layout. These are three EditText
 * fields, each with a matching ImageView and an error TextView, plus label texts, two Guidelines,
 * a ScrollView, a Toolbar with title and finish texts, and a plain View. Unlike the other bindings
 * here, it declares no bindable variable, so callers only read the view fields and never set a
 * view model. Instances come from the static inflate and bind methods. The short overloads add
 * DataBindingUtil's default component, and the longer ones pass the layout id to ViewDataBinding,
 * which builds the concrete binding.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.R;

public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPasswordAgain;

  @NonNull
  public final EditText etOldPassword;

  /**
   * guideLeft and guideRight are Guideline references. They are handed over like the other views,
   * although a Guideline is laid out by its ConstraintLayout parent and draws nothing itself.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView showNewPasswordIv;

  @NonNull
  public final ImageView showNewRePasswordIv;

  @NonNull
  public final ImageView showOldPasswordIv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three error TextViews sit beside the three EditText fields. Nothing in this binding sets
   * their text or visibility, so whoever holds the binding must do it.
   */
  @NonNull
  public final TextView userNewPasswordAgainErrTv;

  @NonNull
  public final TextView userNewPasswordErrTv;

  @NonNull
  public final TextView userOldPasswordErrTv;

  @NonNull
  public final TextView viewHint;

  @NonNull
  public final TextView viewNewPassword;

  @NonNull
  public final TextView viewNewPasswordAgain;

  @NonNull
  public final TextView viewOldPassword;

  /**
   * viewParent is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewParent;

  /**
   * Every view is stored exactly as passed, in parameter order. The subclass must supply the
   * arguments in that same order, because several parameters share a type (three EditText, three
   * ImageView and ten TextView). If two are swapped, the code still compiles but the fields point
   * at the wrong views.
   */
  protected ActivityModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNewPassword, EditText etNewPasswordAgain, EditText etOldPassword,
      Guideline guideLeft, Guideline guideRight, ScrollView scrollView, ImageView showNewPasswordIv,
      ImageView showNewRePasswordIv, ImageView showOldPasswordIv, Toolbar toolbar, TextView tvFinish,
      TextView tvTitle, TextView userNewPasswordAgainErrTv, TextView userNewPasswordErrTv,
      TextView userOldPasswordErrTv, TextView viewHint, TextView viewNewPassword,
      TextView viewNewPasswordAgain, TextView viewOldPassword, View viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNewPassword = etNewPassword;
    this.etNewPasswordAgain = etNewPasswordAgain;
    this.etOldPassword = etOldPassword;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.scrollView = scrollView;
    this.showNewPasswordIv = showNewPasswordIv;
    this.showNewRePasswordIv = showNewRePasswordIv;
    this.showOldPasswordIv = showOldPasswordIv;
    this.toolbar = toolbar;
    this.tvFinish = tvFinish;
    this.tvTitle = tvTitle;
    this.userNewPasswordAgainErrTv = userNewPasswordAgainErrTv;
    this.userNewPasswordErrTv = userNewPasswordErrTv;
    this.userOldPasswordErrTv = userOldPasswordErrTv;
    this.viewHint = viewHint;
    this.viewNewPassword = viewNewPassword;
    this.viewNewPasswordAgain = viewNewPasswordAgain;
    this.viewOldPassword = viewOldPassword;
    this.viewParent = viewParent;
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller attaches the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no layout parameters from a parent.
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, null, false, component);
  }

  @NonNull
  public static ActivityModifyPwdBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from activity_modify_pwd for the cast in the
    // two-argument overload to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding by layout id. Passing a view from another layout makes
    // this cast throw ClassCastException.
    return (ActivityModifyPwdBinding)bind(component, view, R.layout.activity_modify_pwd);
  }
}
