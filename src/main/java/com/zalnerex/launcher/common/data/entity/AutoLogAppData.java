/*
 * Serializable pair of a package name and a list of extra upload addresses, used as the element
 * type of AutoLogTaskData's app list; toString prints both fields.
 */
package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

public class AutoLogAppData implements Serializable {
    /**
     * Fixed serialVersionUID keeps stored serialized forms readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = -3305967169964924513L;
    private String packageName;
    /**
     * Stored and returned as given, and null until set.
     */
    private List<String> additionalUploadAddress;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getAdditionalUploadAddress() {
        return additionalUploadAddress;
    }

    public void setAdditionalUploadAddress(List<String> additionalUploadAddress) {
        this.additionalUploadAddress = additionalUploadAddress;
    }

    @Override
    public String toString() {
        return "AutoLogAppData{" +
                "packageName='" + packageName + '\'' +
                ", additionalUploadAddress=" + additionalUploadAddress +
                '}';
    }
}
