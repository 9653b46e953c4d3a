/*
 * Pairs a disable type with a device token and tells whether that type marks a graduated student.
 */
package com.zalnerex.launcher.common.data.entity;

public class StudentGraduatedToken {

    private int disableType;
    private String devToken;

    public int getDisableType() {
        return disableType;
    }

    public void setDisableType(int type) {
        this.disableType = type;
    }

    public String getDevToken() {
        return devToken;
    }

    public void setDevToken(String devToken) {
        this.devToken = devToken;
    }

    /**
     * True only for disableType 2; the default 0 reads as not graduated.
     */
    public boolean isStudentGraduated() {
        return disableType == 2;
    }

}
