/*
 * Builds HTTP requests for app-related server endpoints and passes them to helpers inherited from
 * BaseRemoteDataSource. Paths are filled in with ZStringUtil.format and usually prefixed with
 * url(). Results come back in three forms: requestWithRestfulSync returns an LResponse directly,
 * requestWithRestful reports through a ZCallback, and requestWithRestfulByRx and getSync return an
 * RxJava Observable. The upload and check methods serialize their arguments to a JSON POST body
 * with JsonUtil.
 */
package com.zalnerex.launcher.application.data;

import android.os.Build;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.HotfixLocalInfos;
import com.zalnerex.launcher.common.data.entity.SignatureCheckReqEntity;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.LRequestBody;
import com.zalnerex.launcher.common.http.LResponse;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.AppSignatureInfo;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.db.BaseRemoteDataSource;
import com.zalnerex.launcher.db.room.entities.ThemeDetail;
import com.zalnerex.launcher.db.room.entities.UserInfo;
import com.zaze.utils.HttpUtil;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRemoteDataSource extends BaseRemoteDataSource implements IAppRemoteDataSource {
    /**
     * The version and userType parameters are always sent. classId is added only when positive, so
     * 0 or a negative value leaves it out. Under the 2C client config, a customer flag is also
     * added, plus the theme id when a theme detail is in use.
     */
    @Override
    public LResponse requestUserAppList(UserInfo userInfo, long classId, long version) {
        MyLog.i("[Lc]::Http", "获取用户已配置应用列表");
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(version));
        params.put("userType", String.valueOf(userInfo.getUserType()));
        if (classId > 0) {
            params.put("classId", String.valueOf(classId));
        }
        if (ClientConfig.is2C()) {
            params.put("customer", String.valueOf(true));
            ThemeDetail detail = ModelFactory.getThemeModel().usingThemeDetail();
            if (detail != null) {
                params.put("themeId", String.valueOf(detail.getId()));
            }
        }
        // The user id is placed into the path. The request asks for the response signature to be
        // verified, and the call returns its LResponse directly to the caller.
        LRequest request = new LRequest.Builder()
                .url(url() + ZStringUtil.format("/api/v1/pub/platform/users/%d/apps/", userInfo.getUserId()), params)
                .needVerifyResponseSign()
                .build();
        return requestWithRestfulSync(request);
    }

    @Override
    public void uploadAppUpdateResult(List<AppUpdateStatus> taskStatusList, ZCallback<String> callback) {
        String url = "/api/v1/users/%s/devices/%s/tasks/result";
        // The user id comes from SessionData and the device id from the application singleton.
        // Both are placed into the path before the schoolId query string is appended.
        url = ZStringUtil.format(url, SessionData.getUserId(), BaseApplication.Companion.getInstance().getDeviceId_2());
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", String.valueOf(SessionData.getSchoolId()));
        // HttpUtil.buildGetRequest appends the params to the relative path, and url() is prefixed
        // only afterwards.
        String queryUrl = HttpUtil.buildGetRequest(url, params);
        LRequest request = new LRequest.Builder()
                .url(url() + queryUrl)
                .header("osDisplay", Build.DISPLAY)
                .post(LRequestBody.create(JsonUtil.objToJson(taskStatusList)))
                .description("上报更新结果")
                .build();
        requestWithRestful(request, callback);
    }

    @Override
    public void uploadAppInstallResult(List<AppInstalledStatus> infoList, ZCallback<String> callback) {
        String url = "/api/v1/users/%s/devices/%s/apps/changes";
        // This uses the same user and device path pattern as uploadAppUpdateResult but adds no
        // schoolId query. The list goes as a JSON POST body.
        url = ZStringUtil.format(url, SessionData.getUserId(), BaseApplication.Companion.getInstance().getDeviceId_2());
        LRequest request = new LRequest.Builder()
                .url(url() + url)
                .header("osDisplay", Build.DISPLAY)
                .post(LRequestBody.create(JsonUtil.objToJson(infoList)))
                .description("上传应用安装信息")
                .build();
        requestWithRestful(request, callback);
    }

    @Override
    public void reqUpdateInfo(String appId, int versionCode, ZCallback<String> callback) {
        MyLog.i("[Lc]::Http", "获取应用版本信息");
        String urlInfo = "/api/v1/applications/%s/versions/%s/info";
        // Both appId and versionCode go into the path through %s. Null params means nothing extra
        // is appended.
        urlInfo = ZStringUtil.format(urlInfo, appId, versionCode);
        LRequest lRequest = new LRequest.Builder().url(url() + urlInfo, null).saveError(false).build();
        requestWithRestful(lRequest, callback);
    }

    @Override
    public Observable<LResponse> reqUnshelveAppList() {
        MyLog.i("[Lc]::Http", "获取永久下架应用列表");
        String url = "/api/v1/pub/applications/offshelf/simple";
        // The path is handed to getSync without url(), unlike the requests built in this class.
        return getSync(url, null);
    }

    @Override
    public Observable<LResponse> reqPatchInfos(HotfixLocalInfos infos) {
        String patchInfoUrl = "/api/v1/pub/application/patch/distribution";
        // The local hotfix info is serialized whole as the POST body, and the server reply arrives
        // through the returned Observable.
        LRequest request = new LRequest.Builder()
                .url(url() + patchInfoUrl)
                .post(LRequestBody.create(JsonUtil.objToJson(infos)))
                .description("获取热修复补丁信息")
                .build();

        return requestWithRestfulByRx(request);
    }

    @Override
    public Observable<LResponse> reqAppModulePermission(long lastVersion) {
        String url = "/api/v1/pub/user/%s/app/modules";
        return getSync(ZStringUtil.format(url, lastVersion), null);
    }

    @Override
    public Observable<LResponse> reqCheckAppSign(long lastVersion, List<AppSignatureInfo> infos) {
        // The signature infos are wrapped in SignatureCheckReqEntity, and that wrapper, not the
        // bare list, is serialized as the POST body.
        SignatureCheckReqEntity entity = new SignatureCheckReqEntity(infos);
        String url = "/api/v1/pub/distribution/apps/legality/check";
        LRequest request = new LRequest.Builder()
                .url(url() + url)
                .post(LRequestBody.create(JsonUtil.objToJson(entity)))
                .description("检测APP签名信息")
                .build();
        return requestWithRestfulByRx(request);
    }

}
