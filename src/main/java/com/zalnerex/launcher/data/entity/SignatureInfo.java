/*
 * Holds the device sign-off settings as 0/1 integer flags and turns them into yes/no checks,
 * alongside a SignatureStatus enum describing where a device stands in sign-off.
 */
package com.zalnerex.launcher.data.entity;

public class SignatureInfo {
    /**
     * 0：未开启设备签收
     * 1：开启设备签收
     */
    private int deviceStatus;

    /**
     * 0：未开启设备签收登录
     * 1：开启设备签收登录
     */
    private int signInStatus;

    /**
     * 0：未开启协议处理登录
     * 1：开启协议处理登录
     */
    private int protocolStatus;

    /**
     * No check reads this flag; it is only stored and returned.
     */
    private int partsStatus;

    /**
     * 无状态；未签收；不需要签收；签收完成
     */
    public enum SignatureStatus {
        /**
         * The numeric codes run from 1 to 4 and are exposed only through getStatus; nothing here
         * maps a code back to its constant.
         */
        NO_STATUS(1), NOT_SIGNATURE(2), NEEDLESS_SIGNATURE(3), FINISH_SIGNATURE(4);

        private final int status;

        SignatureStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 未签收
         *
         * @return true:false
         */
        public boolean isNotSignature() {
            return NOT_SIGNATURE == this;
        }

        /**
         * 是否签收完毕
         *
         * @return true:false
         */
        public boolean isSignatureFinished() {
            return FINISH_SIGNATURE == this;
        }

        /**
         * Offline login is allowed once sign-off is finished or when none is needed; NO_STATUS and
         * NOT_SIGNATURE both give false.
         */
        public boolean isOfflineLoginEnable() {
            return isSignatureFinished() || NEEDLESS_SIGNATURE == this;
        }
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
    }

    public int getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(int protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public int getPartsStatus() {
        return partsStatus;
    }

    public void setPartsStatus(int partsStatus) {
        this.partsStatus = partsStatus;
    }

    /**
     * 是否开启设备签收
     *
     * @return true or false
     */
    public boolean isDeviceReceipt() {
        // Only exactly 1 counts as enabled; 0 or any other value gives false.
        return deviceStatus == 1;
    }

    /**
     * 允许未签收登录
     *
     * @return true or false
     */
    public boolean allowLoginUnReceipt() {
        // The result is the inverse of the flag: signInStatus 0 allows login without sign-off, and
        // 1 or any other value blocks it.
        return signInStatus == 0;
    }

    /**
     * 协议处理
     *
     * @return true or false
     */
    public boolean needDealProtocol() {
        return protocolStatus == 1;
    }

    /**
     * With these values isDeviceReceipt gives false, allowLoginUnReceipt gives false and
     * needDealProtocol gives true.
     */
    public static SignatureInfo testSignature() {
        SignatureInfo signatureInfo = new SignatureInfo();
        signatureInfo.deviceStatus = 0;
        signatureInfo.signInStatus = 1;
        signatureInfo.protocolStatus = 1;
        signatureInfo.partsStatus = 1;
        return signatureInfo;
    }
}
