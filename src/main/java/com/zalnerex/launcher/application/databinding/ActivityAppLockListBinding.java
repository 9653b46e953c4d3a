/*
 * Typed view holder for the app-lock list layout. It has one final field per view with an id, plus
 * the bindable view-model that a concrete subclass reads. Every inflate overload loads
 * R.layout.activity_app_lock_list, and every bind overload attaches to a view already inflated
 * from it. The overloads without a component parameter pass DataBindingUtil's default component.
 */
package com.zalnerex.launcher.application.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnerex.launcher.application.R;
import com.zalnerex.launcher.application.applock.locklist.AppLockListViewModel;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;

public abstract class ActivityAppLockListBinding extends ViewDataBinding {

    public final FrameLayout flChangePassword;

    public final FrameLayout flCloseAppLock;

    public final LinearLayout llEmpty;

    public final LinearLayout llNetworkError;

    public final PullToRefreshView refreshlayout;

    public final RecyclerView rvCanLockAppList;

    public final Toolbar toolbar;

    public final TextView tvAppLockHint;

    public final TextView tvHintCloseAppLock;

    public final TextView tvRefreshButton;

    public final TextView tvTitle;

    /**
     * Exposed through getViewmodel(). The subclass's setViewmodel assigns it and schedules a
     * rebind, so the field should not be written directly.
     */
    @Bindable
    protected AppLockListViewModel mViewmodel;

    /**
     * The view fields are set once here from views the subclass has already located.
     * _localFieldCount is how many observable fields the binding tracks.
     */
    protected ActivityAppLockListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flChangePassword, FrameLayout flCloseAppLock,
            LinearLayout llEmpty, LinearLayout llNetworkError, PullToRefreshView refreshlayout,
            RecyclerView rvCanLockAppList, Toolbar toolbar, TextView tvAppLockHint,
            TextView tvHintCloseAppLock, TextView tvRefreshButton, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flChangePassword = flChangePassword;
        this.flCloseAppLock = flCloseAppLock;
        this.llEmpty = llEmpty;
        this.llNetworkError = llNetworkError;
        this.refreshlayout = refreshlayout;
        this.rvCanLockAppList = rvCanLockAppList;
        this.toolbar = toolbar;
        this.tvAppLockHint = tvAppLockHint;
        this.tvHintCloseAppLock = tvHintCloseAppLock;
        this.tvRefreshButton = tvRefreshButton;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewmodel(@Nullable AppLockListViewModel viewmodel);

    @Nullable
    public AppLockListViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated views are added to that parent,
        // as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAppLockListBinding>inflateInternal(inflater, R.layout.activity_app_lock_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attaches nothing, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<ActivityAppLockListBinding>inflateInternal(inflater, R.layout.activity_app_lock_list, null, false, component);
    }

    public static ActivityAppLockListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAppLockListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this same layout; the cast assumes the binding found for it is
        // of this type.
        return (ActivityAppLockListBinding)bind(component, view, R.layout.activity_app_lock_list);
    }
}
