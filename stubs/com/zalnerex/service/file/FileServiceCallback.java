// Stand-in for the maker's service library (com.zalnerex.service): callbacks of file-server transfers.
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;

public class FileServiceCallback {

    /** One download; each method does nothing unless overridden. */
    public abstract static class Download {
        /** isFromBox: the file comes from the box; proxy: the transfer when one is used (else null). */
        public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy downloadProxy) {
        }

        public void onProgress(int id, double total, double now, String jsonParam) {
        }

        public void success(String path) {
        }

        public void failed(int code, String msg) {
        }
    }
}
