// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy.xh.upload;

import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.okhttp.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file upload over OkHttp: a multipart POST of the local file ("file") and the extra
 * path segments joined by '/' ("path") to the url. Callbacks run on the main thread.
 */
public class XHUploadOkHttpProxy {
    private final Request.Builder builder = new Request.Builder();
    private String url;
    private String localPath;
    private List<String> extraPath = new ArrayList<>();
    private XHRequestCallBack.XHUploadCallBack callback;

    XHUploadOkHttpProxy() {
    }

    public XHUploadOkHttpProxy setAliyunExtraPath(List<String> extraPath) {
        this.extraPath = extraPath == null ? new ArrayList<>() : new ArrayList<>(extraPath);
        return this;
    }

    public <T> XHUploadOkHttpProxy tag(Class<? super T> type, T tag) {
        builder.tag(type, tag);
        return this;
    }

    public XHUploadOkHttpProxy setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public XHUploadOkHttpProxy setUrl(String url) {
        this.url = url;
        return this;
    }

    public XHUploadOkHttpProxy setCallback(XHRequestCallBack.XHUploadCallBack callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            failed(-1, "file not found: " + localPath);
            return;
        }
        StringBuilder path = new StringBuilder();
        for (String segment : extraPath) {
            if (segment != null && !segment.isEmpty()) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(segment);
            }
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", path.toString())
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request;
        try {
            request = builder.url(url).post(body).build();
        } catch (RuntimeException e) {
            failed(-1, String.valueOf(e.getMessage()));
            return;
        }
        OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response rep = response) {
                    ResponseBody responseBody = rep.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    int code = rep.code();
                    if (rep.isSuccessful()) {
                        post(() -> {
                            if (callback != null) {
                                callback.success(code, text);
                            }
                        });
                    } else {
                        failed(code, text.isEmpty() ? rep.message() : text);
                    }
                } catch (IOException e) {
                    failed(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void failed(int code, String msg) {
        post(() -> {
            if (callback != null) {
                callback.failed(code, msg);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
