// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment with a presenter: onCreate makes the presenter (initPresenter) and reads the
 * arguments (getBundleData); the default view is layoutId() inflated, with initView called once
 * it is created.
 */
public abstract class XhBaseFragment<V, P extends XhBasePresenter<V>> extends Fragment implements IBaseView {
    protected View mRootView;
    protected P presenter;
    private boolean initViewPending = false;

    public abstract int layoutId();

    public abstract void initView();

    public abstract P initPresenter();

    protected void getBundleData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        getBundleData();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        if (presenter != null) {
            presenter.attach((V) this);
        }
        initViewPending = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initViewPending) {
            initViewPending = false;
            initView();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress(String... args) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(String content) {
        if (content != null && getContext() != null) {
            Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestFailed(String... content) {
        hideProgress();
        if (content != null && content.length > 0) {
            showToast(content[0]);
        }
    }
}
