/*
 * Singleton that reads the current user from LibUserManager on every call and exposes login
 * status, user ID, school and username from it. When the library has no user, getUser logs the
 * failure, runs onGetUserInfoFailed and returns a blank CPVDUser kept for the life of the
 * instance, so the getters here never receive null from getUser.
 */
package com.xh.module.taskrewardstu.manager;

import android.util.Log;

import com.xh.response.libcommon.manager.LibUserManager;
import com.zalnerex.provider.core.dto.CPVDUser;

public class UserManager {


    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile UserManager instance;
    /**
     * Fallback returned by getUser while LibUserManager has no user, so callers can read fields
     * without a null check.
     */
    private CPVDUser defUser = new CPVDUser();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    // 获取用户信息失败回调
    public void onGetUserInfoFailed() {
        Log.e("UserManager", "onGetUserInfoFailed");
    }

    public CPVDUser getUser() {
        CPVDUser user = LibUserManager.get().getCpvdUser();
        if (user == null) {
            Log.e("user", "user == null");
            onGetUserInfoFailed();
            user = defUser;
        }
        return user;
    }

    /**
     * 判断用户是否已登录.
     *
     * @return 用户是否已登录
     */
    public boolean isLogin() {
        // Only a login status of exactly 1 counts as logged in.
        return getUser().getLoginStatus() == 1;
    }

    /**
     * 返回登录成功的（长）用户ID.
     *
     * @return 登录成功的（长）用户ID
     */
    public long getLongUserId() {
        return getUser().getUserId();
    }

    /**
     * 返回当前登录用户所在的（短）学校ID.
     *
     * @return 返回当前登录用户所在的（短）学校ID
     */
    public int getSchoolId() {
        return getUser().getSchoolId();
    }

    /**
     * 返回当前登录用户所在的学校名称.
     *
     * @return 返回当前登录用户所在的学校名称
     */
    public String getSchoolName() {
        return getUser().getSchoolName();
    }

    public String getUserName() {
        return getUser().getUsername();
    }
}
