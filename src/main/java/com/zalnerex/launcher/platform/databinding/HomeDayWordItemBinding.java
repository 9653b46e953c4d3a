package com.zalnerex.launcher.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnerex.launcher.platform.R;
import com.zalnerex.launcher.theme.widgets.TintTextView;

public abstract class HomeDayWordItemBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView homeDayWordContentTv;

  @NonNull
  public final TintTextView homeDayWordFromTv;

  protected HomeDayWordItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount,
      @NonNull TintTextView homeDayWordContentTv,
      @NonNull TintTextView homeDayWordFromTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeDayWordContentTv = homeDayWordContentTv;
    this.homeDayWordFromTv = homeDayWordFromTv;
  }

  @NonNull
  public static HomeDayWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDayWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeDayWordItemBinding>inflateInternal(inflater, R.layout.home_day_word_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeDayWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeDayWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeDayWordItemBinding>inflateInternal(inflater, R.layout.home_day_word_item, null, false, component);
  }

  @NonNull
  public static HomeDayWordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeDayWordItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeDayWordItemBinding)bind(component, view, R.layout.home_day_word_item);
  }
}
