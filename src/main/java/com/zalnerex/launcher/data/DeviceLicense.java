package com.zalnerex.launcher.data;

/** A device SDK licence from the check data (sdkLicenses): type 0 is the device vendor's licence. */
public class DeviceLicense {
    private long id;
    private int type;
    private String key;
    private int status;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }
}
