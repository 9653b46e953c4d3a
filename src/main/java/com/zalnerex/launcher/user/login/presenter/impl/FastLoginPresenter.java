/*
 * Drives the quick-login screen from cached session data, so the user types no credentials.
 * getAppInfo fills the view with the icon and name of the package the view reports, and
 * getAccountInfo shows the cached school and user names. toLogin replays the cached account name
 * and password through AccountRepository. Its subscription is tied to the presenter's composite
 * disposable, and results come back as toasts. The view closes when the stream completes.
 */
package com.zalnerex.launcher.user.login.presenter.impl;

import android.os.SystemClock;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.entity.LoginRequest;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.user.data.AccountRepository;
import com.zalnerex.launcher.user.login.presenter.IFastLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IFastLoginView;

public class FastLoginPresenter extends BasePresenter<IFastLoginView> implements IFastLoginPresenter {
    /**
     * One repository per presenter; each login call goes through it.
     */
    private final AccountRepository accountRepository = new AccountRepository();

    @Override
    public void getAppInfo() {
        String packageName = mView.getRequestPackageName();
        mView.showAppIcon(ApplicationManager.getAppIconHasDefault(packageName));
        // An unknown package gets a fallback name instead of null.
        mView.showAppName(ApplicationManager.getAppNameHasDefault(packageName, "未知应用"));
    }

    @Override
    public void getAccountInfo() {
        mView.showSchoolName(SessionData.getSchoolName());
        mView.showUsername(SessionData.getUsername());
    }

    @Override
    public void toLogin() {
        String accountName = SessionData.getAccountName();
        String password = SessionData.getPassword();
        // Without both cached values no request is sent and only a failure toast appears.
        if (XHStringUtil.isEmpty(accountName) || XHStringUtil.isEmpty(password)) {
            mView.showToast("登录失败!");
            return;
        }
        // The request also carries the device id from the application singleton.
        LoginRequest loginRequest = LoginRequest.Companion.passwordLogin(accountName, password, XhApplication.getInstance().getDeviceId_2());
        accountRepository.userLogin(loginRequest)
                .subscribe(new MyObserver<Account>(getCompositeDisposable()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called only on completion, not on error, so after a failed login the
                        // screen stays open.
                        mView.finish();
                    }

                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // Blocks the calling thread for one second before the success toast.
                        SystemClock.sleep(1000);
                        mView.showToast("登录成功!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showToast("登录失败!");
                    }
                });
    }
}
