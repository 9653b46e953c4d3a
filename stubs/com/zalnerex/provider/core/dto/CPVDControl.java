// Stand-in for the maker's provider client library (com.zalnerex.provider): the control type shared with other apps.
package com.zalnerex.provider.core.dto;

public class CPVDControl {
    private int controlType;

    public CPVDControl(int controlType) {
        this.controlType = controlType;
    }

    public int getControlType() { return controlType; }
}
