// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy.xh.download;

import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.okhttp.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download over OkHttp. Download type 0 saves the body to the save path; type 1 only
 * makes the request (e.g. a HEAD for the headers). Callbacks run on the main thread unless
 * setExchangeToMainThread(false).
 */
public class XHDownloadOkHttpProxy {
    private static final int TYPE_SAVE = 0;
    private static final int TYPE_REQUEST_ONLY = 1;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private String url;
    private String method = "GET";
    private int downloadType = TYPE_SAVE;
    private String savePath = "";
    private boolean exchangeToMainThread = true;
    private XHRequestCallBack.XHDownloadCallBack callback;

    public static XHDownloadOkHttpProxy createOkHttp() {
        return new XHDownloadOkHttpProxy();
    }

    public int getId() {
        return id;
    }

    public XHDownloadOkHttpProxy setUrl(String url) {
        this.url = url;
        return this;
    }

    public XHDownloadOkHttpProxy setMethod(String method) {
        this.method = method;
        return this;
    }

    public XHDownloadOkHttpProxy setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public XHDownloadOkHttpProxy setSavePath(String savePath) {
        this.savePath = savePath == null ? "" : savePath;
        return this;
    }

    public XHDownloadOkHttpProxy setCallback(XHRequestCallBack.XHDownloadCallBack callback) {
        this.callback = callback;
        return this;
    }

    public XHDownloadOkHttpProxy setExchangeToMainThread(boolean exchange) {
        this.exchangeToMainThread = exchange;
        return this;
    }

    /** Starts the request on OkHttp's dispatcher. */
    public void request() {
        Request request;
        try {
            request = new Request.Builder().url(url).method(method, null).build();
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
                    if (!rep.isSuccessful()) {
                        failed(rep.code(), rep.message());
                        return;
                    }
                    if (downloadType == TYPE_SAVE && !savePath.isEmpty()) {
                        save(rep.body());
                    }
                    post(() -> {
                        if (callback != null) {
                            callback.setSavePath(savePath);
                            callback.successInner(rep);
                        }
                    });
                } catch (IOException e) {
                    failed(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        if (body == null) {
            return;
        }
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private void failed(int code, String msg) {
        post(() -> {
            if (callback != null) {
                callback.failed(code, msg);
            }
        });
    }

    private void post(Runnable runnable) {
        if (exchangeToMainThread) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
