package com.zalnerex.message.oberver;

/**
 * 推送连接状态（写入 Consts.PN_MESSAGE_STATUS_FILE）
 */
public class PnStatus {
    private boolean enable;

    public PnStatus(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "PnStatus(enable=" + enable + ")";
    }
}
