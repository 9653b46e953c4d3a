/*
 * Local store for user data kept in three places: the greenDAO user table, shared preferences
 * holding the agreement URLs as JSON, and a properties file holding tenant lists as JSON. App
 * edition calls pass straight to the edition DAO from the base class. Tenant reads and writes
 * catch and log any exception, so a failure gives null from getTenants and a silent no-op from
 * saveTenants.
 */
package com.zalnerex.launcher.user.data;

import com.zalnerex.greendao.UserEntityDao;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.data.entity.UserAgreementUrls;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.db.BaseLocalDataSource;
import com.zalnerex.launcher.data.util.LauncherSPUtil;
import com.zalnerex.launcher.data.util.ext.UtilExtKt;
import com.zalnerex.launcher.db.room.entities.AppEdition;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.config.ConfigHelper;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public class UserLocalDataSource extends BaseLocalDataSource implements UserDataSource.Local {
    private UserEntityDao userEntityDao() {
        return getDaoSession().getUserEntityDao();
    }

    /**
     * The path does not use userId, so every userId reads and writes the same "tenants" property
     * in platform.ini.
     */
    private ConfigHelper getConfig(long userId) {
        return ConfigHelper.newInstance(FilePath.CONFIG_DIR + "/platform.ini");
    }

    @Override
    public void saveUserDetail(UserEntity userDetail) {
        // Null entities and ids of zero or below are dropped without notice. A row with the same
        // key is replaced.
        if (userDetail != null && userDetail.getUserId() > 0) {
            userEntityDao().insertOrReplace(userDetail);
        }
    }

    @Override
    public UserEntity getUserDetail(long userId) {
        // Returns null when no row has this userId.
        return userEntityDao().queryBuilder()
                .where(UserEntityDao.Properties.UserId.eq(userId)).unique();
    }

    @Override
    public UserAgreementUrls getUserAgreementUrls() {
        // Reads the JSON that saveUserAgreementUrls wrote under the same preference key.
        String str = LauncherSPUtil.get("user_agreement_urls", "");
        return JsonUtil.parseJson(str, UserAgreementUrls.class);
    }

    @Override
    public void saveUserAgreementUrls(UserAgreementUrls urls) {
        LauncherSPUtil.put("user_agreement_urls", JsonUtil.objToJson(urls));
    }

    @Override
    public void saveTenants(long userId, List<String> tenants) {
        try {
            // Writes the list as JSON array text, which getTenants parses back into strings.
            getConfig(userId).setProperty("tenants", JsonUtil.objToJson(tenants));
        } catch (Exception e) {
            MyLog.w("[Lc]::Error", "saveTenants error ", e);
        }
    }

    @Override
    public List<String> getTenants(long userId) {
        try {
            String data = getConfig(userId).getProperty("tenants");
            // A missing or empty property returns null, and so does any exception while reading or
            // parsing.
            if (data != null && data.length() > 0) {
                return UtilExtKt.parseJsonToList(data, String.class);
            }
        } catch (Exception e) {
            MyLog.w("[Lc]::Error", "getTenants error ", e);
        }
        return null;
    }

    @Override
    public void updateAppEditions(List<AppEdition> appEditions) {
         // Insert-or-update is left to the DAO, so editions already stored are updated rather than
         // duplicated.
         appEditionDao().insertOrUpdate(appEditions);
    }

    @Override
    public Flow<List<AppEdition>> getAllAppEditions() {
        return appEditionDao().loadAll();
    }

    @Override
    public AppEdition getSelectedEdition() {
        return appEditionDao().getSelectedEdition();
    }

    @Override
    public AppEdition getActivatedEdition() {
        return appEditionDao().getActivatedEdition();
    }

    @Override
    public List<AppEdition> loadAppEditions() {
        return appEditionDao().loadAppEditions();
    }

    @Override
    public void deleteAppEditions() {
        appEditionDao().deleteAppEditions();
    }
}
