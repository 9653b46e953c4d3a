// Stand-in for the maker's service library (com.zalnerex.service): downloads from the school's local file server ("box") when it is usable.
package com.zalnerex.service.box;

import com.zalnerex.service.ServerConfig;
import com.zalnerex.service.ServiceStatus;
import com.zalnerex.service.file.FileService;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the request's path from the box address found by the last box check, on a worker thread.
 * Codes: 107001300 the box is not usable or did not serve the file (the caller may fetch elsewhere),
 * 107001301 the file could not be written here.
 */
public final class BoxServer {
    public static final int CODE_BOX_FAILED = 107001300;
    public static final int CODE_SAVE_FAILED = 107001301;
    private static final BoxServer INSTANCE = new BoxServer();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    private BoxServer() {
    }

    public static BoxServer getInstance() {
        return INSTANCE;
    }

    public void download(FileServiceStatus.DownRequest request, FileServiceCallback.Download callback) {
        executor.execute(() -> run(request, callback));
    }

    private void run(FileServiceStatus.DownRequest request, FileServiceCallback.Download callback) {
        ServiceStatus status = new FileService(ServerConfig.getConfig().boxFileServiceConfig()).getServiceStatus(0);
        HttpUrl source = request.getUrl() == null ? null : HttpUrl.parse(request.getUrl());
        if (!status.isEnable() || status.getServiceAddress() == null || source == null) {
            callback.failed(CODE_BOX_FAILED, "box not usable: " + status.getMessage());
            return;
        }
        HttpUrl boxUrl = HttpUrl.parse(status.getServiceAddress().toUrl());
        if (boxUrl == null) {
            callback.failed(CODE_BOX_FAILED, "bad box address " + status.getServiceAddress());
            return;
        }
        boxUrl = boxUrl.newBuilder().encodedPath(source.encodedPath()).encodedQuery(source.encodedQuery()).build();
        callback.beforeStart(true, null);
        try (Response response = client.newCall(new Request.Builder().url(boxUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.failed(CODE_BOX_FAILED, "box answered " + response.code());
                return;
            }
            File target = new File(request.getSavePath());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                callback.failed(CODE_SAVE_FAILED, "cannot create " + parent);
                return;
            }
            long total = body.contentLength();
            long done = 0;
            OutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                callback.failed(CODE_SAVE_FAILED, "cannot write " + target + ": " + e.getMessage());
                return;
            }
            try (InputStream in = body.byteStream(); OutputStream sink = out) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    done += read;
                    callback.onProgress(-1, total, done, null);
                }
            }
            callback.success(target.getPath());
        } catch (IOException e) {
            callback.failed(CODE_BOX_FAILED, "box download failed: " + e.getMessage());
        }
    }
}
