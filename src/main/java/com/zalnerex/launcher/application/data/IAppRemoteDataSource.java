/*
 * Contract for server calls about apps. Calls return results in three ways: some report through a
 * ZCallback, some return an RxJava Observable of LResponse, and requestUserAppList returns its
 * LResponse directly rather than through a callback or a stream. The calls cover update info,
 * install and update results, signature checks, the user's app list, patches, unshelved apps and
 * module permissions.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.HotfixLocalInfos;
import com.zalnerex.launcher.common.http.LResponse;
import com.zalnerex.launcher.common.util.AppSignatureInfo;
import com.zalnerex.launcher.db.room.entities.UserInfo;
import com.zaze.utils.ZCallback;

import io.reactivex.Observable;

import java.util.List;

public interface IAppRemoteDataSource {

    void reqUpdateInfo(String uuid, int deviceId, ZCallback<String> callback);

    void uploadAppInstallResult(List<AppInstalledStatus> list, ZCallback<String> callback);

    void uploadAppUpdateResult(List<AppUpdateStatus> list, ZCallback<String> callback);

    Observable<LResponse> reqCheckAppSign(long userId, List<AppSignatureInfo> appInfo);

    LResponse requestUserAppList(UserInfo user, long lastAppInfoId, long oldVersion);

    Observable<LResponse> reqPatchInfos(HotfixLocalInfos hotfixLocalInfos);

    Observable<LResponse> reqUnshelveAppList();

    Observable<LResponse> reqAppModulePermission(long ts);
}
