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
import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.user.R;

/**
 * Binding base for R.layout.protocol_frag: one field for each view with an id in that layout.
 */
public abstract class ProtocolFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView moveToBottom;

  @NonNull
  public final ImageView signedIconIv;

  @NonNull
  public final WebViewStub webViewStub;

  protected ProtocolFragBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView moveToBottom, ImageView signedIconIv, WebViewStub webViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moveToBottom = moveToBottom;
    this.signedIconIv = signedIconIv;
    this.webViewStub = webViewStub;
  }

  @NonNull
  public static ProtocolFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProtocolFragBinding>inflateInternal(inflater, R.layout.protocol_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ProtocolFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProtocolFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProtocolFragBinding>inflateInternal(inflater, R.layout.protocol_frag, null, false, component);
  }

  public static ProtocolFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProtocolFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProtocolFragBinding)bind(component, view, R.layout.protocol_frag);
  }
}
