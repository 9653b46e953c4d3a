package com.zalnerex.launcher.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.protocol_list_frag: one field for each view with an id in that layout.
 */
public abstract class ProtocolListFragBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox selfCheckbox;

  @NonNull
  public final Button signBtn;

  @NonNull
  public final Button signFinishBtn;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  protected ProtocolListFragBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox selfCheckbox, Button signBtn, Button signFinishBtn, TabLayout tabs, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selfCheckbox = selfCheckbox;
    this.signBtn = signBtn;
    this.signFinishBtn = signFinishBtn;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ProtocolListFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolListFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProtocolListFragBinding>inflateInternal(inflater, R.layout.protocol_list_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ProtocolListFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolListFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProtocolListFragBinding>inflateInternal(inflater, R.layout.protocol_list_frag, null, false, component);
  }

  public static ProtocolListFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProtocolListFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProtocolListFragBinding)bind(component, view, R.layout.protocol_list_frag);
  }
}
