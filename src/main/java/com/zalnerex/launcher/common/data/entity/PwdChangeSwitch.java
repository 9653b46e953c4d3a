/*
 * Wraps one password-change code, listed in the comment below, and answers from it whether to
 * prompt the user, whether to force a change and whether the change was ignored.
 */
package com.zalnerex.launcher.common.data.entity;

public class PwdChangeSwitch {
    /**
     * 0 : 不需要修改
     * 1 : 需要修改
     * 2 : 必须修改
     * 3 : 忽略本次密码修改
     */
    private int forcePwdChangeSwitch;

    /**
     * Defaults to code 0, for which none of the three checks returns true.
     */
    public PwdChangeSwitch() {
        this(0);
    }

    public PwdChangeSwitch(int forcePwdChangeSwitch) {
        setForcePwdChangeSwitch(forcePwdChangeSwitch);
    }

    public int getForcePwdChangeSwitch() {
        return forcePwdChangeSwitch;
    }

    public void setForcePwdChangeSwitch(int forcePwdChangeSwitch) {
        this.forcePwdChangeSwitch = forcePwdChangeSwitch;
    }

    /**
     * 是否需要提示修改密码
     * 有需要修改密码时
     */
    public boolean needModifyPassword() {
        return forcePwdChangeSwitch == 1 || forcePwdChangeSwitch == 2;
    }

    /**
     * 是否需要强制用户修改密码
     */
    public boolean forceChangePassword() {
        return forcePwdChangeSwitch == 2;
    }

    /**
     * 是否忽略本次密码修改
     */
    public boolean ignore() {
        return forcePwdChangeSwitch == 3;
    }

    /**
     * 忽略修改或者修改完密码后，清除修改密码标志
     */
    public PwdChangeSwitch clearModifyStatus() {
        // Only codes 1 and 2 are reset to 0; a code of 3 stays 3, so ignore() still reports it
        // after clearing. It returns the same object for chaining.
        if (needModifyPassword()) {
            setForcePwdChangeSwitch(0);
        }
        return this;
    }

}
