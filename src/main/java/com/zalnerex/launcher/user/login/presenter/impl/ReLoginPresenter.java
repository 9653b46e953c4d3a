/*
 * Presenter for the re-login screen, where the user types the account name and password. toLogin
 * builds a password login request from the view's fields plus the device id and stops if LoginUtil
 * rejects its format. Otherwise it subscribes to AccountRepository and reports the outcome by
 * toast. getAppInfo shows the requesting app's icon and name the same way the quick-login
 * presenter does.
 */
package com.zalnerex.launcher.user.login.presenter.impl;

import android.os.SystemClock;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.data.entity.LoginRequest;
import com.zalnerex.launcher.data.util.app.ApplicationManager;
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.user.LoginUtil;
import com.zalnerex.launcher.user.data.AccountRepository;
import com.zalnerex.launcher.user.login.presenter.IReLoginPresenter;
import com.zalnerex.launcher.user.login.ui.IReLoginView;

public class ReLoginPresenter extends BasePresenter<IReLoginView> implements IReLoginPresenter {
    private final AccountRepository accountRepository = new AccountRepository();

    @Override
    public void toLogin() {
        LoginRequest loginRequest = LoginRequest.Companion.passwordLogin(mView.getAccountName(), mView.getPassword(), XhApplication.getInstance().getDeviceId_2());
        // No toast is shown here when the format check fails.
        if (!LoginUtil.checkLoginFormat(loginRequest)) {
            return;
        }

        accountRepository.userLogin(loginRequest)
                .subscribe(new MyObserver<Account>(getCompositeDisposable()) {

                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // Waits one second on the calling thread before the success toast.
                        SystemClock.sleep(1000);
                        mView.showToast("登录成功!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showToast("登录失败!");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Reached only when the stream completes; an error leaves the screen open
                        // for another try.
                        mView.finish();
                    }
                });
    }

    @Override
    public void getAppInfo() {
        String packageName = mView.getRequestPackageName();
        mView.showAppIcon(ApplicationManager.getAppIconHasDefault(packageName));
        mView.showAppName(ApplicationManager.getAppNameHasDefault(packageName, "未知应用"));
    }
}
