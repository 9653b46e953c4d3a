package com.zalnerex.launcher.assist;

import org.json.JSONObject;

/**
 * An assist notice from the platform: ENTRY starts an assist with the given id (and may hide the
 * floating button), anything else stops it.
 */
public class AssistNotify {
    private String operate;
    private String assistId;
    private boolean hidden;

    public static AssistNotify parseJsonObject(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        AssistNotify notify = new AssistNotify();
        notify.operate = obj.optString("operate", null);
        notify.assistId = obj.optString("assistId", null);
        notify.hidden = obj.optBoolean("hidden", false);
        return notify;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
