/*
 * Uploads a local file through an OkHttp-based upload proxy and reports the result through a
 * ZCallback. Each public entry checks the file and consults an in-memory history. Only on a miss
 * does it submit the request. Completion, error and the returned server response all come back
 * through the callback, and every path ends with onCompleted when a callback exists.
 */
package com.zalnerex.launcher.common.http;

import android.text.TextUtils;
import android.util.LruCache;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadProxy;
import com.zalnerex.launcher.common.config.ClientConfig;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.data.util.DayUtils;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zaze.utils.EncryptionUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.DateUtil;

import java.io.File;
import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHelper {
    /**
     * Maps path plus content MD5 to the raw server response. It holds at most 30 entries and keeps
     * them only for the process lifetime.
     */
    private static final LruCache<String, String> UPLOAD_HISTORY = new LruCache<>(30);

    /**
     * Uses the "bury" folder and passes recordMeasurement false.
     */
    public static void uploadBury(String path, ZCallback<String> callback) {
        uploadToLogService(path, "bury", callback, false);
    }

    /**
     * Uses the "launcher" folder and passes recordMeasurement true via the three-argument
     * overload.
     */
    public static void uploadFileLogService(String path, ZCallback<String> callback) {
        uploadToLogService(path, "launcher", callback);
    }

    private static void uploadToLogService(String path, String buryFolder, ZCallback<String> callback) {
        uploadToLogService(path, buryFolder, callback, true);
    }

    private static void uploadToLogService(String path, String buryFolder, ZCallback<String> callback, boolean recordMeasurement) {
        MyLog.i("[Lc]::Http", "上传到文件服务器");
        String url = "http://files.example/FileServer/file/upload/" + ClientConfig.INSTANCE.getAppCode();
        // The wrapper logs the value before preNext and forwards each event. This lets the
        // caller's callback be null.
        upload(url, path, buryFolder, new ZCallback<String>() {
            @Override
            public String preNext(String t) {
                MyLog.i("[Lc]::Debug", t);
                return callback != null ? callback.preNext(t) : t;
            }

            @Override
            public void onNext(String s) {
                if (callback != null) {
                    callback.onNext(s);
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        }, false, recordMeasurement);
    }

    /**
     * Defaults recordMeasurement to true.
     */
    public static int upload(String url, String path, String buryFolder, ZCallback<String> callback, boolean revert) {
        return upload(url, path, buryFolder, callback, revert, true);
    }

    /**
     * 上传
     *
     * @param url      上传地址
     * @param path     文件路径
     * @param buryFolder 上传目录
     * @param callback 回调
     * @return -1: 文件不可上传， 0: 已提交上传 or 已上传过
     */
    public static int upload(String url, String path, String buryFolder, ZCallback<String> callback, boolean revert, boolean recordMeasurement) {
        JSONObject headObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(buryFolder)) {
                // The folder is buryFolder, then "/", then today's local start of day formatted as
                // yyyyMMdd. It is omitted when buryFolder is empty.
                headObject.put("Folder", ZStringUtil.format("%s/%s", buryFolder, DateUtil.timeMillisToString(DayUtils.floorToDayStart(System.currentTimeMillis()), "yyyyMMdd", TimeZone.getDefault())));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject param = new JSONObject();
        try {
            param.put("headList", headObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }


        // Each validation failure calls onError(-1, …) then onCompleted synchronously and returns
        // -1 before any network work.
        MyLog.i("[Lc]::Http", ZStringUtil.format("上传 url : %s, filePath : %s", url, path));
        final File file = new File(path);
        if (!file.exists()) {
            if (callback != null) {
                callback.onError(-1, "需要上传的文件不存在！！");
                callback.onCompleted();
            }
            return -1;
        }
        // Zero-length files are rejected, so the MD5 below is computed only for non-empty content.
        if (file.length() <= 0) {
            if (callback != null) {
                callback.onError(-1, "不支持上传空文件！！");
                callback.onCompleted();
            }
            return -1;
        }
        if (file.isDirectory()) {
            if (callback != null) {
                callback.onError(-1, "不支持上传文件夹！！");
                callback.onCompleted();
            }
            return -1;
        }
        // 秒传
        final String key = path + EncryptionUtil.getMD5(file);
        // The key is the path joined with the content MD5. Changed content at the same path
        // misses, and identical content at another path also misses.
        String uploadUrl = UPLOAD_HISTORY.get(key);
        // On a hit no request is made. preNext, onNext and onCompleted run at once on the caller's
        // thread. The cache stores the raw response, so preNext is applied again on every hit.
        if (!TextUtils.isEmpty(uploadUrl)) {
            MyLog.i("[Lc]::Debug", "文件已上传,直接返回地址: " + uploadUrl);
            if (callback != null) {
                uploadUrl = callback.preNext(uploadUrl);
                callback.onNext(uploadUrl);
                callback.onCompleted();
            }
            return 0;
        }

        XHRequestCallBack.XHUploadCallBack xhUploadCallBack = new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int code, String response) {
                MyLog.i("[Lc]::Debug", "文件上传成功");
                // Only successes are cached, so a failed file is uploaded again on the next call.
                UPLOAD_HISTORY.put(key, response);
                if (callback != null) {
                    callback.onNext(callback.preNext(response));
                    callback.onCompleted();
                }
            }

            @Override
            public void failed(final int code, final String msg) {
                MyLog.w("[Lc]::Error", code + "上传失败" + msg);
                // Failure is posted to the UI thread with zero delay. Success is delivered on
                // whichever thread calls success.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(code, msg);
                            callback.onCompleted();
                        }
                    }
                }, 0L);
            }
        };

        // The extra path is the bury folder followed by today's local start of day formatted as
        // yyyyMMdd. recordMeasurement travels to the proxy as an AllowUploadNetworkError tag.
        XHUploadProxy.createOkHttp()
                .setAliyunExtraPath(Arrays.asList(buryFolder, DateUtil.timeMillisToString(DayUtils.floorToDayStart(System.currentTimeMillis()), "yyyyMMdd", TimeZone.getDefault())))
                .tag(AllowUploadNetworkError.class, new AllowUploadNetworkError(recordMeasurement))
                .setLocalPath(path)
                .setUrl(url)
                .setCallback(xhUploadCallBack)
                .request();

        // Returns 0 once the request is submitted; the outcome arrives later through the callback,
        // so 0 does not mean the upload succeeded.
        return 0;

    }
}
