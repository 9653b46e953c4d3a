/*
 * Builds the HTTP requests sent to the platform API for login, logout, token refresh, device
 * locks, post-login checks, device activation, account binding and password checks. Each method
 * fills a JSON body or query map, appends a path to url(), and hands the LRequest to a base-class
 * helper: requestWithRestfulByRx or postSync give an Observable, requestWithRestfulSync gives an
 * LResponse directly, and reqRegisterUrl gives a Flow. Many paths and bodies take the user id,
 * school id or password from SessionData rather than from parameters, so those calls depend on a
 * session already being held there. A JSONException while filling a body is only printed, and the
 * request is still sent with the fields added before it.
 */
package com.zalnerex.launcher.user.data;

import android.os.Build;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.LRequestBody;
import com.zalnerex.launcher.common.http.LResponse;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.db.BaseRemoteDataSource;
import com.zalnerex.launcher.data.entity.AccountBindRequest;
import com.zalnerex.launcher.data.entity.ActivationCodeReq;
import com.zalnerex.launcher.data.entity.LoginRequest;
import com.zalnerex.launcher.data.entity.WeChatBindRequest;
import com.zalnerex.launcher.data.util.PasswordEncryptor;
import com.zalnerex.launcher.db.room.entities.UserInfo;
import com.zaze.utils.DeviceUtil;
import com.zaze.utils.EncryptionUtil;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZStringUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRemoteDataSource extends BaseRemoteDataSource implements AccountDataSource.Remote {

    @Override
    public Observable<LResponse> userLogin(LoginRequest data) {
        MyLog.i("[Lc]::Http", "登录");
        JSONObject bodys = new JSONObject();
        try {
            bodys.put("userName", data.getAccountName());
            // The password goes out as its upper-cased MD5 digest rather than as typed, matching
            // unBindAccountInfo and getPhoneBindCode.
            bodys.put("password", EncryptionUtil.getMD5(data.getPassword()).toUpperCase());
            bodys.put("loginType", data.getLoginType());
            bodys.put("deviceId", data.getDeviceId());
            bodys.put("osDisplay", data.getOsDisplay());
            bodys.put("imei", data.getImei());
            bodys.put("ap", data.getAp());
            // The mac key is always present: the request's value on supported devices, an empty
            // string otherwise.
            if (DeviceSupportCompat.INSTANCE.isDeviceSupport()) {
                bodys.put("mac", data.getMac());
            } else {
                bodys.put("mac", "");
            }
            bodys.put("isNew", data.isNew());
            bodys.put("activationCode", data.getActivationCode());
            bodys.put("installTime", data.getInstallTime());
            bodys.put("mdmVersionCode", data.getMdmVersionCode());
            bodys.put("mdmVersionName", data.getMdmVersionName());
            bodys.put("forceActivateBenefit", data.getForceActivateBenefit());
            bodys.put("state", data.getState());
            // These five optional fields are left out of the body entirely when null, rather than
            // sent as JSON null.
            if (data.getSmsCode() != null) {
                bodys.put("smsCode", data.getSmsCode());
            }
            if (data.getCode() != null) {
                bodys.put("code", data.getCode());
            }
            if (data.getOperatorId() != null) {
                bodys.put("operatorId", data.getOperatorId());
            }
            if (data.getBoundTenantAppCode() != null) {
                bodys.put("boundTenantAppCode", data.getBoundTenantAppCode());
            }
            if (data.getBoundTenantCode() != null) {
                bodys.put("boundTenantCode", data.getBoundTenantCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The finished body is posted to the v2 login path; the headers below are added to the
        // request after build().
        LRequest request = new LRequest.Builder()
                .url(url() + "/api/v2/platform/login")
                .post(LRequestBody.create(bodys))
                .build();
        // Identity travels in headers as well as the body; Tenant and TenantCode carry the same
        // tenant code.
        request.getHeader().headers.put("UserId", data.getUserId());
        request.getHeader().headers.put("SchoolId", data.getSchoolId());
        request.getHeader().headers.put("Tenant", data.getTenantCode());
        request.getHeader().headers.put("TenantCode", data.getTenantCode());
        return requestWithRestfulByRx(request);
    }

    @Override
    public Observable<LResponse> userLogout(long id) {
        MyLog.i("[Lc]::Http", "登出");
        // The user id passed in is placed in the path and repeated in the body.
        String path = ZStringUtil.format("/api/v2/pub/platform/users/%s/logout", id, null);
        JSONObject bodys = new JSONObject();
        try {
            bodys.put("userId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through postSync with a 5000 ms timeout set on the builder; the callback's null
        // return carries no value.
        return postSync(path, bodys, builder -> {
            builder.timeout(5000L);
            return null;
        });
    }

    @Override
    public Observable<LResponse> refreshToken(String refreshToken) {
        MyLog.i("[Lc]::Http", "刷新token");
        JSONObject body = new JSONObject();
        try {
            body.put("refreshToken", refreshToken);
            // Device details are read here from the application instance and Build rather than
            // passed in, unlike userLogin, which takes them from the request object.
            body.put("deviceId", BaseApplication.Companion.getInstance().getDeviceId_2());
            body.put("osDisplay", Build.DISPLAY);
            body.put("imei", ZStringUtil.parseString(DeviceUtil.getDeviceId(BaseApplication.Companion.getInstance())));
            body.put("mac", XhApplication.getInstance().getMacAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token to refresh is a parameter, but the user in the path is the one held in
        // SessionData.
        String path = ZStringUtil.format("/api/v1/platform/users/%s/refresh", SessionData.getUserId());
        return postSync(path, body);
    }

    @Override
    public Observable<LResponse> getAccountLockInfo() {
        // Lock info, lock and unlock all use this same path: this call sets neither body nor
        // method, lockAccount posts, and unlockAccount sends a delete with a body.
        String path = ZStringUtil.format("/api/v1/pub/users/%s/deviceLocks", SessionData.getUserId());
        LRequest request = new LRequest.Builder()
                .url(url() + path)
                .build();
        return requestWithRestfulByRx(request);
    }


    @Override
    public Observable<LResponse> lockAccount() {
        // post, 锁定账号
        String path = ZStringUtil.format("/api/v1/pub/users/%s/deviceLocks", SessionData.getUserId());
        JSONObject bodys = new JSONObject();
        try {
            bodys.put("deviceId", BaseApplication.Companion.getInstance().getDeviceId_2());
            // The operator is the current session user, sent as a string.
            bodys.put("operator", String.valueOf(SessionData.getUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LRequest request = new LRequest.Builder()
                .url(url() + path)
                .post(LRequestBody.create(bodys))
                .build();
        return requestWithRestfulByRx(request);
    }

    @Override
    public Observable<LResponse> unlockAccount() {
        // delete, 解锁账号
        String path = ZStringUtil.format("/api/v1/pub/users/%s/deviceLocks", SessionData.getUserId());
        path.replaceAll("", "");
        JSONObject bodys = new JSONObject();
        try {
            bodys.put("deviceId", BaseApplication.Companion.getInstance().getDeviceId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LRequest request = new LRequest.Builder()
                .url(url() + path)
                .delete(LRequestBody.create(bodys))
                .build();
        return requestWithRestfulByRx(request);
    }

    /**
     * 登录后检查锁屏，升级，更新等
     */
    @Override
    public LResponse requestAfterLogin(UserInfo user, long classId, long configVersion) {
        // Returns an LResponse directly rather than a stream, so the caller waits for the reply.
        // The query map holds only strings, so numeric ids and versions are converted with
        // String.valueOf.
        Map<String, String> paramMap = new HashMap<>();

        try {
            paramMap.put("userId", String.valueOf(user.getUserId()));
            paramMap.put("userType", String.valueOf(user.getUserType()));
            paramMap.put("schoolId", String.valueOf(user.getSchoolId()));
            paramMap.put("deviceType", Build.MODEL);
            paramMap.put("deviceId", XhApplication.getInstance().getDeviceId_2());
            paramMap.put("classId", String.valueOf(classId));
            paramMap.put("configVersion", String.valueOf(configVersion));
            // appVersion, sdkNeedStatus and sdkTypes are fixed values, not taken from the user or
            // device.
            paramMap.put("appVersion", "0");
            paramMap.put("sdkNeedStatus", "true");
            paramMap.put("sdkTypes", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user id in the path comes from SessionData, while the userId query value comes from
        // the user argument; needVerifyResponseSign asks for the response signature to be checked.
        LRequest request = new LRequest.Builder()
                .get()
                .url(url() + "/api/v2/pub/platform/users/" + SessionData.getUserId() + "/check", paramMap)
                .needVerifyResponseSign()
                .build();
        return requestWithRestfulSync(request);
    }

    @Override
    public Observable<LResponse> checkActivationCodeStatus(ActivationCodeReq.Status data) {
        MyLog.i("[Lc]::Http", "检测激活码状态");
        // The request object is turned into the JSON body by JsonUtil instead of being filled key
        // by key, as activeDevice and bindAccount also do.
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url() + "/api/v1/pub/platform/activation/status")
                        .post(LRequestBody.create(JsonUtil.objToJson(data)))
                        .build()
        );
    }

    @Override
    public Observable<LResponse> activeDevice(ActivationCodeReq.Verify data) {
        MyLog.i("[Lc]::Http", "激活设备");
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url() + "/api/v1/pub/platform/activation/verify")
                        .post(LRequestBody.create(JsonUtil.objToJson(data)))
                        .build()
        );
    }

    @Override
    public LResponse reqPasswordTipSwitch() {
        MyLog.i("[Lc]::Http", "请求密码提示状态");
        JSONObject body = new JSONObject();
        try {
            // The session password is hashed with MD5 and that digest is then passed through
            // PasswordEncryptor, unlike the upper-cased MD5 used by login.
            body.put("pwd", PasswordEncryptor.encrypt(EncryptionUtil.getMD5(SessionData.getPassword())));
            body.put("schoolId", SessionData.getSchoolId());
            body.put("userId", SessionData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Synchronous like requestAfterLogin: the LResponse is returned directly.
        return requestWithRestfulSync(
                new LRequest.Builder()
                        .url(url() + "/api/v1/pub/platform/switches/passwordTips")
                        .post(LRequestBody.create(body))
                        .build()
        );
    }

    @Override
    public Observable<LResponse> unBindAccountInfo(String password, int bindType) {
        JSONObject body = new JSONObject();
        try {
            // bindType is passed through as given; the caller's password must be the plain one,
            // since it is hashed here.
            body.put("bindType", bindType);
            body.put("userId", SessionData.getUserId());
            body.put("password", EncryptionUtil.getMD5(password).toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = url() + "/api/v1/pub/platform/accounts/unbind";
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url)
                        .post(LRequestBody.create(body))
                        .build()
        );
    }

    @Override
    public Observable<LResponse> bindAccount(AccountBindRequest accountBindRequest) {
        String url = url() + "/api/v1/pub/platform/accounts/binding";
        String body = JsonUtil.objToJson(accountBindRequest);
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url)
                        .post(LRequestBody.create(body))
                        .build()
        );
    }


    @Override
    public Observable<LResponse> reqWeChatAppBindLogin(WeChatBindRequest data) {
        // Bind-and-login builds its body key by key like userLogin, but the mac value is sent as
        // given with no device-support check.
        String url = url() + "/api/v1/pub/platform/bindAndLogin";
        JSONObject body = new JSONObject();
        try {
            body.put("userName", data.getAccount());
            body.put("loginType", data.getLoginType());
            body.put("deviceId", data.getModel());
            body.put("osDisplay", data.getOsDisplay());
            body.put("imei", data.getImei());
            body.put("ap", data.getAp());
            body.put("mac", data.getMac());
            body.put("isNew", data.isNew());
            body.put("activationCode", data.getActivationCode());
            body.put("installTime", data.getInstallTime());
            body.put("mdmVersionCode", data.getMdmVersionCode());
            body.put("mdmVersionName", data.getMdmVersionName());
            body.put("bindAccount", data.getBindAccount());
            body.put("bindType", data.getBindType());
            // The two login flags are checked independently, so smsCode, password, both or neither
            // may be sent; the password is hashed and upper-cased as in userLogin.
            if (data.isPhoneSmsLogin()) {
                body.put("smsCode", data.getSmsCode());
            }
            if (data.isPasswordLogin()) {
                body.put("password", ZStringUtil.parseString(EncryptionUtil.getMD5(data.getPassword())).toUpperCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url)
                        .post(LRequestBody.create(body))
                        .build()
        );
    }

    @Override
    public Observable<LResponse> getPhoneBindCode(String password) {
        String url = url() + "/api/v1/users/password/verify";
        JSONObject body = new JSONObject();
        try {
            // Sends the session user and the hashed password to the password check endpoint.
            body.put("password", EncryptionUtil.getMD5(password).toUpperCase());
            body.put("userId", SessionData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestWithRestfulByRx(
                new LRequest.Builder()
                        .url(url)
                        .post(LRequestBody.create(body))
                        .build()
        );
    }

    @Override
    public Flow<LResponse> reqRegisterUrl(String deviceId, String imei) {
        // The only call here returning a Flow: a GET with deviceId and imei as query values whose
        // response signature is verified.
        Map<String, String> paramMap = new HashMap<>();
        try {
            paramMap.put("deviceId", deviceId);
            paramMap.put("imei", imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LRequest request = new LRequest.Builder()
                .get()
                .url(url()+ "/api/v1/pub/platform/routing-urls/register", paramMap)
                .needVerifyResponseSign()
                .build();
        return requestByFlow(request);
    }


}
