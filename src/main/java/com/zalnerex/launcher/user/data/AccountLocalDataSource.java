/*
 * Stores login-related state on the device. The last account name and password per user type, the
 * last account as JSON, and the login mode go into a config file under the launcher path, while
 * per-account counts of replenish tips go into a separate shared-preferences file. Config keys are
 * built from the client prefix, and the name, password and account getters return null unless the
 * stored value is a String.
 */
package com.zalnerex.launcher.user.data;

import android.text.TextUtils;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.SharedPrefUtil;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.config.ConfigHelper;

public class AccountLocalDataSource extends BaseLocalDataSource implements AccountDataSource.Local {

    private final ConfigHelper accountConfigHelper = ConfigHelper.newInstance(Configuration.getLauncherInPath(BaseApplication.Companion.getInstance()));
    private final SharedPrefUtil replenishCountSp = SharedPrefUtil.Companion.newInstance(BaseApplication.Companion.getInstance(), "user_replenish_count");

    /**
     * Types 1, 3 and 5 share the bare client prefix, so they read and overwrite the same keys; any
     * other type appends its number and an underscore, e.g. type 2 with prefix P gives the key
     * P2_lately_account_name.
     */
    private static String getPrefix(int type) {
        String typeStr = "";
        if (type != 1 && type != 3 && type != 5) {
            typeStr += type;
        }
        if (typeStr.isEmpty()) {
            return ClientConfig.INSTANCE.getPrefix();
        }
        return ClientConfig.INSTANCE.getPrefix() + typeStr + "_";
    }

    /**
     * 最后登录的用户type对应的账号名
     */
    public static String latelyAccountName(int type) {
        return getPrefix(type) + "lately_account_name";
    }

    /**
     * 最后登录的用户type对应的密码
     */
    public static String latelyPassword(int type) {
        return getPrefix(type) + "lately_password";
    }

    /**
     * 最后的登录用户的账号信息
     */
    public static String latelyAccount() {
        return ClientConfig.INSTANCE.getPrefix() + "lately_account";
    }

    @Override
    public void saveLatelyAccountName(int type, String accountName) {
        accountConfigHelper.setProperty(latelyAccountName(type), XHStringUtil.null2Length0(accountName));
    }

    @Override
    public String getLatelyAccountName(int type) {
        Object accountName = accountConfigHelper.load().get(latelyAccountName(type));
        return accountName instanceof String ? (String) accountName : null;
    }

    @Override
    public void saveLatelyPassword(int type, String password) {
        accountConfigHelper.setProperty(latelyPassword(type), XHStringUtil.null2Length0(password));
    }

    @Override
    public String getLatelyPassword(int type) {
        Object pwd = accountConfigHelper.load().get(latelyPassword(type));
        return pwd instanceof String ? (String) pwd : null;
    }

    @Override
    public void saveLatelyAccount(String account) {
        accountConfigHelper.setProperty(latelyAccount(), XHStringUtil.null2Length0(account));
    }

    @Override
    public Account getLatelyAccount() {
        Object account = accountConfigHelper.load().get(latelyAccount());
        // The value is the JSON text written by saveLatelyAccount and is parsed back into an
        // Account; a missing or non-String entry gives null.
        return account instanceof String ? JsonUtil.parseJson((String) account, Account.class) : null;
    }

    @Override
    public int increaseTipReplenishCount(String accountKey) {
        // A null or empty key returns -1 and writes nothing; otherwise the stored count (0 when
        // absent) is raised by one and committed, so the first call for a key returns 1.
        int count = -1;
        if (accountKey != null && !accountKey.isEmpty()) {
            count = getTipReplenishCount(accountKey) + 1;
            replenishCountSp.commit(accountKey, count);
        }
        return count;
    }

    @Override
    public int getTipReplenishCount(String accountKey) {
        if (!TextUtils.isEmpty(accountKey)) {
            return replenishCountSp.get(accountKey, 0);
        }
        return 0;
    }

    @Override
    public int getLoginMode() {
        String mode = accountConfigHelper.getProperty("login_mode");
        // An unset login mode falls back to 1 through the default passed to parseInt.
        return ZStringUtil.parseInt(mode, 1);
    }

    @Override
    public void switchLoginMode(int mode) {
        accountConfigHelper.setProperty("login_mode", String.valueOf(mode));
    }

}
