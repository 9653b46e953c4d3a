/*
 * Carries the state of a multi-step password recovery flow between steps. nextStep holds one of
 * the Step constants and type one of the Type constants, though nothing checks the ints given.
 * copy merges the fields filled in at a later step into an existing instance.
 */
package com.zalnerex.launcher.common.event;

import android.text.TextUtils;

import java.util.List;

/**
 *
 * 忘记密码传递数据
 */
public class ForgetPwdEvent {
    /**
     * 步骤
     */
    private int nextStep;
    /**
     * 用户名
     */
    private String account;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * 密保问题
     */
    private List<String> questionList;
    /**
     * 验证方式
     */
    private int type;
    
    /**
     * Leaves nextStep and type at 0, which equal Step.INPUT_ACCOUNT and Type.BY_QUESTION.
     */
    public ForgetPwdEvent() {
    }
    
    public ForgetPwdEvent(int nextStep) {
        this.nextStep = nextStep;
    }
    
    public ForgetPwdEvent(int nextStep, String account) {
        this.nextStep = nextStep;
        this.account = account;
    }
    
    public ForgetPwdEvent(int nextStep, String account, List<String> questionList) {
        this.nextStep = nextStep;
        this.account = account;
        this.questionList = questionList;
    }
    
    public int getNextStep() {
        return nextStep;
    }
    
    public void setNextStep(int nextStep) {
        this.nextStep = nextStep;
    }
    
    public String getAccount() {
        return account;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public List<String> getQuestionList() {
        return questionList;
    }
    
    public void setQuestionList(List<String> questionList) {
        this.questionList = questionList;
    }
    
    public String getVerifyCode() {
        return verifyCode;
    }
    
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 步骤
     *
     */
    public static class Step {
        /**
         * 输入账号
         */
        public static final int INPUT_ACCOUNT = 0;
        /**
         * 验证密保问题
         */
        public static final int VERIFY_SECURITY_QUESTION = 1;
        /**
         * 验证手机
         */
        public static final int VERIFY_PHONE = 2;
        /**
         * 设置密码
         */
        public static final int SET_NEW_PASSWORD = 3;

    }

    /**
     * 验证类型
     *
     */
    public static class Type {
        /**
         * 验证密保问题
         */
        public static final int BY_QUESTION = 0;
        /**
         * 验证本机号码
         */
        public static final int BY_PHONE = 1;
        /**
         * 验证家长号码
         */
        public static final int BY_PARENT_PHONE = 2;
    }

    /**
     * 复制对象
     */
    public ForgetPwdEvent copy(ForgetPwdEvent copy){
        // Overwrites a field only when the argument's value is non-empty (strings) or non-null
        // (list), so blanks never erase data already held. nextStep and type are never copied. The
        // question list is shared by reference, not duplicated. A null argument throws
        // NullPointerException here. Example: this has account "a", argument has account "" and
        // phone "p"; the result keeps account "a" and takes phone "p".
        if(!TextUtils.isEmpty(copy.getAccount())){
            account = copy.getAccount();
        }
        if(!TextUtils.isEmpty(copy.getPhone())){
            phone = copy.getPhone();
        }

        if(!TextUtils.isEmpty(copy.getVerifyCode())){
            verifyCode = copy.getVerifyCode();
        }

        if(copy.getQuestionList() != null){
            questionList = copy.getQuestionList();
        }
        // Returns this rather than a new object, so callers can chain on the merged instance.
        return this;
    }

}
