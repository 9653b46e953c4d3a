/*
 * Holds typed references to the sixteen views of the user_fragment_verify_security_question
 * layout, with no bindable variable. Most come in numbered groups of three: line views,
 * RelativeLayouts, question TextViews and answer EditTexts. Alongside them are a hint TextView, a
 * ScrollView, a next TextView and a plain parent View. The static factories pass
 * R.layout.user_fragment_verify_security_question to the data binding library, which returns the
 * concrete subclass, and callers reach every view through these public fields.
 */
package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.R;

public abstract class UserFragmentVerifySecurityQuestionBinding extends ViewDataBinding {
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final RelativeLayout userRlQuestion1;

  @NonNull
  public final RelativeLayout userRlQuestion2;

  @NonNull
  public final RelativeLayout userRlQuestion3;

  @NonNull
  public final ScrollView userSvVerifyQuestions;

  /**
   * userTvAnswer1 to userTvAnswer3 are EditText views, unlike the question fields, which are
   * TextViews.
   */
  @NonNull
  public final EditText userTvAnswer1;

  @NonNull
  public final EditText userTvAnswer2;

  @NonNull
  public final EditText userTvAnswer3;

  @NonNull
  public final TextView userTvQuestion1;

  @NonNull
  public final TextView userTvQuestion2;

  @NonNull
  public final TextView userTvQuestion3;

  @NonNull
  public final TextView userTvVerifyQuestionNext;

  @NonNull
  public final View viewParent;

  /**
   * Stores views the subclass already located; parameters follow field-name order, and
   * _localFieldCount sizes the base class's observable slots.
   */
  protected UserFragmentVerifySecurityQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line1, View line2, View line3, TextView tvHint1,
      RelativeLayout userRlQuestion1, RelativeLayout userRlQuestion2,
      RelativeLayout userRlQuestion3, ScrollView userSvVerifyQuestions, EditText userTvAnswer1,
      EditText userTvAnswer2, EditText userTvAnswer3, TextView userTvQuestion1,
      TextView userTvQuestion2, TextView userTvQuestion3, TextView userTvVerifyQuestionNext,
      View viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvHint1 = tvHint1;
    this.userRlQuestion1 = userRlQuestion1;
    this.userRlQuestion2 = userRlQuestion2;
    this.userRlQuestion3 = userRlQuestion3;
    this.userSvVerifyQuestions = userSvVerifyQuestions;
    this.userTvAnswer1 = userTvAnswer1;
    this.userTvAnswer2 = userTvAnswer2;
    this.userTvAnswer3 = userTvAnswer3;
    this.userTvQuestion1 = userTvQuestion1;
    this.userTvQuestion2 = userTvQuestion2;
    this.userTvQuestion3 = userTvQuestion3;
    this.userTvVerifyQuestionNext = userTvVerifyQuestionNext;
    this.viewParent = viewParent;
  }

  /**
   * Default component; attachToRoot true adds the tree to root, false uses root only for layout
   * parameters.
   */
  @NonNull
  public static UserFragmentVerifySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through; inflateInternal resolves the layout id to the concrete
   * binding.
   */
  @NonNull
  @Deprecated
  public static UserFragmentVerifySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserFragmentVerifySecurityQuestionBinding>inflateInternal(inflater, R.layout.user_fragment_verify_security_question, root, attachToRoot, component);
  }

  /**
   * No parent, so layout parameters on the root element are not resolved against one.
   */
  @NonNull
  public static UserFragmentVerifySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentVerifySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserFragmentVerifySecurityQuestionBinding>inflateInternal(inflater, R.layout.user_fragment_verify_security_question, null, false, component);
  }

  /**
   * The view must be the root of an inflated user_fragment_verify_security_question layout,
   * because that layout id selects the binding class.
   */
  public static UserFragmentVerifySecurityQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result to this type, passing component along to the library lookup.
   */
  @Deprecated
  public static UserFragmentVerifySecurityQuestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserFragmentVerifySecurityQuestionBinding)bind(component, view, R.layout.user_fragment_verify_security_question);
  }
}
