package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * 功能：修改课时的结果；code 409 表示与学生的其他管控冲突，stuList 为冲突的学生。
 */
public class ControlResponseEntity {
    private int code;
    private String msg;
    private List<StuListBean> stuList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<StuListBean> getStuList() {
        return stuList;
    }

    public void setStuList(List<StuListBean> stuList) {
        this.stuList = stuList;
    }

    public static class StuListBean {
        private long userId;
        private String name;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
