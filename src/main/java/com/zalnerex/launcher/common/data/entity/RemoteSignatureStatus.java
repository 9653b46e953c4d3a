/*
 * Carries four status codes for the device signature and has no logic of its own.
 */
package com.zalnerex.launcher.common.data.entity;

/**
 * 设备签名状态
 */
@Deprecated
public class RemoteSignatureStatus {

    /**
     * deviceStatus and signInStatus are boxed and stay null when unset, while protocolStatus and
     * partsStatus are primitives that read as 0, so a missing value cannot be told apart from 0.
     */
    private Integer deviceStatus;

    private Integer signInStatus;

    private int protocolStatus;

    private int partsStatus;

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public Integer getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(Integer signInStatus) {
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
}
