// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity with a presenter: onCreate makes the presenter (initPresenter), attaches this view,
 * sets the content (setXHContentView, from getLayoutResId) and calls initView.
 */
public abstract class XhBaseActivity<V, P extends XhBasePresenter<V>> extends AppCompatActivity implements IBaseView {
    protected P presenter;

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        setXHContentView();
        initView();
    }

    public void setXHContentView() {
        setContentView(getLayoutResId());
    }

    /** Whether the activity belongs to the launcher itself. */
    public boolean isLauncherActivity() {
        return false;
    }

    @Override
    protected void onDestroy() {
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
        if (content != null) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestFailed(String... content) {
        hideProgress();
        if (content != null && content.length > 0) {
            showToast(content[0]);
        }
    }

    public Context getContextCompat() {
        return this;
    }
}
