/*
 * Declares the data-binding holder for fragment_study_desk, exposing eight of its views as public
 * fields and a StudyDeskViewModel property. A subclass supplies setViewModel, while getViewModel
 * reads the protected mViewModel field, so that field is the state the two share. All static
 * inflate and bind overloads end in the base class's inflateInternal or bind with this layout's
 * id. They use DataBindingUtil's default component unless a caller passes one to a deprecated
 * overload.
 */
package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.home.StudyDeskViewModel;
import com.zalnerex.launcher.platform.R;
import com.zalnerex.launcher.theme.widgets.TintImageView;

public abstract class FragmentStudyDeskBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView ivAppBg;

  @NonNull
  public final RecyclerView rvApp;

  @NonNull
  public final TintImageView studyDeskNetIv;

  /**
   * A ConstraintLayout Group draws nothing; its visibility applies to every view it references,
   * letting those views be shown or hidden together.
   */
  @NonNull
  public final Group studyDeskUserGroup;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchoolName;

  @Bindable
  protected StudyDeskViewModel mViewModel;

  protected FragmentStudyDeskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerView, ImageView ivAppBg, RecyclerView rvApp,
      TintImageView studyDeskNetIv, Group studyDeskUserGroup, TextView tvIdentity, TextView tvName,
      TextView tvSchoolName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.ivAppBg = ivAppBg;
    this.rvApp = rvApp;
    this.studyDeskNetIv = studyDeskNetIv;
    this.studyDeskUserGroup = studyDeskUserGroup;
    this.tvIdentity = tvIdentity;
    this.tvName = tvName;
    this.tvSchoolName = tvSchoolName;
  }

  /**
   * Implementations decide how a new view model is stored and when the views refresh. A null
   * argument is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable StudyDeskViewModel viewModel);

  @Nullable
  public StudyDeskViewModel getViewModel() {
    // Reads the field directly, returning whatever setViewModel last stored there.
    return mViewModel;
  }

  @NonNull
  public static FragmentStudyDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag pass straight to inflateInternal, which inflates
    // fragment_study_desk and returns its binding typed as this class.
    return ViewDataBinding.<FragmentStudyDeskBinding>inflateInternal(inflater, R.layout.fragment_study_desk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyDeskBinding>inflateInternal(inflater, R.layout.fragment_study_desk, null, false, component);
  }

  @NonNull
  public static FragmentStudyDeskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyDeskBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create around the already inflated view.
    // The result is cast back to this class.
    return (FragmentStudyDeskBinding)bind(component, view, R.layout.fragment_study_desk);
  }
}
