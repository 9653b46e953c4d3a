package com.zalnerex.launcher.component.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.component.webview.WebViewStub;

/**
 * Binding of activity_ty_login_webview: the toolbar, its title and the WebViewStub.
 */
public abstract class ActivityTyLoginWebviewBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final WebViewStub webViewStub;

    protected ActivityTyLoginWebviewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
            @NonNull WebViewStub webViewStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.webViewStub = webViewStub;
    }
}
