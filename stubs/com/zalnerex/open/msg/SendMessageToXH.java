// Stand-in for the maker's open SDK (com.zalnerex.open): a share request from an app and the answer it gets back.
package com.zalnerex.open.msg;

import android.os.Bundle;

/** Both travel as Bundle extras under the _xh_* keys. */
public final class SendMessageToXH {
    static final String KEY_PACKAGE = "_xh_req_package";
    static final String KEY_TRANSACTION = "_xh_req_transaction";
    static final String KEY_SCENE = "_xh_req_scene";
    static final String KEY_TITLE = "_xh_msg_title";
    static final String KEY_DESCRIPTION = "_xh_msg_description";
    static final String KEY_MEDIA_TYPE = "_xh_msg_media_type";
    static final String KEY_ERROR_CODE = "_xh_resp_error_code";
    static final String KEY_ERROR_STR = "_xh_resp_error_str";

    private SendMessageToXH() {
    }

    public static class Req {
        private String packageName;
        private String transaction;
        private String scene;
        private XHMediaMessage message = new XHMediaMessage();

        public static String getMediaType(Bundle bundle) {
            return bundle == null ? null : bundle.getString(KEY_MEDIA_TYPE);
        }

        public void fromBundle(Bundle bundle) {
            packageName = bundle.getString(KEY_PACKAGE);
            transaction = bundle.getString(KEY_TRANSACTION);
            scene = bundle.getString(KEY_SCENE);
            message = new XHMediaMessage();
            message.setTitle(bundle.getString(KEY_TITLE));
            message.setDescription(bundle.getString(KEY_DESCRIPTION));
            message.setMediaType(bundle.getString(KEY_MEDIA_TYPE));
        }

        public void toBundle(Bundle bundle) {
            bundle.putString(KEY_PACKAGE, packageName);
            bundle.putString(KEY_TRANSACTION, transaction);
            bundle.putString(KEY_SCENE, scene);
            bundle.putString(KEY_TITLE, message.getTitle());
            bundle.putString(KEY_DESCRIPTION, message.getDescription());
            bundle.putString(KEY_MEDIA_TYPE, message.getMediaType());
        }

        public String getPackageName() { return packageName; }
        public String getTransaction() { return transaction; }
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
        public XHMediaMessage getMessage() { return message; }
    }

    public static class Resp {
        private String targetApp;
        private String transaction;
        private int errorCode;
        private String errorStr;

        public void toBundle(Bundle bundle) {
            bundle.putString(KEY_TRANSACTION, transaction);
            bundle.putInt(KEY_ERROR_CODE, errorCode);
            bundle.putString(KEY_ERROR_STR, errorStr);
        }

        public String getTargetApp() { return targetApp; }
        public void setTargetApp(String targetApp) { this.targetApp = targetApp; }
        public String getTransaction() { return transaction; }
        public void setTransaction(String transaction) { this.transaction = transaction; }
        public int getErrorCode() { return errorCode; }
        public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
        public String getErrorStr() { return errorStr; }
        public void setErrorStr(String errorStr) { this.errorStr = errorStr; }
    }
}
