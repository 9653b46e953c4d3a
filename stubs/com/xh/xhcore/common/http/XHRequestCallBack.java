// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http;

import okhttp3.Response;

/** Callbacks of the core library's download and upload requests. */
public abstract class XHRequestCallBack {

    /** Download result: successInner gets the HTTP response, then success the saved path. */
    public abstract static class XHDownloadCallBack {
        private String savePath = "";

        /** Set by the proxy before successInner: where the body was saved. */
        public final void setSavePath(String savePath) {
            this.savePath = savePath == null ? "" : savePath;
        }

        /** Called with the successful response (its body already saved); calls success(savePath). */
        public void successInner(Response rep) {
            success(savePath);
        }

        public abstract void success(String savePath);

        public abstract void failed(int code, String msg);
    }

    /** Upload result: the server's answer as text. */
    public abstract static class XHUploadCallBack {
        public abstract void success(int code, String response);

        public abstract void failed(int code, String msg);
    }
}
