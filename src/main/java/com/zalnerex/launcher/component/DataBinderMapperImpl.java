package com.zalnerex.launcher.component;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.component.databinding.ActivityTyLoginWebviewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The component module's data-binding mapper: its one layout, activity_ty_login_webview.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_TY_LOGIN = "layout/activity_ty_login_webview_0";

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_ty_login_webview) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (TAG_TY_LOGIN.equals(tag)) {
                return new ActivityTyLoginWebviewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_ty_login_webview is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_TY_LOGIN.equals(tag) ? R.layout.activity_ty_login_webview : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
