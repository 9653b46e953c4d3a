package com.zalnerex.launcher.common.data.entity;

/**
 * 功能：班级可选的管控模式（/api/v1/pub/plan/list）；using 为当前生效的模式。
 */
public class ControlModeEntity {
    private int planId;
    private String name;
    private String desc;
    private boolean using;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
