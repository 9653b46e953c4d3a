package com.zalnerex.launcher.common.data.entity;

import java.io.Serializable;
import java.util.List;

/** The user's own details (a greenDAO entity, see UserEntityDao). */
public class UserEntity implements Serializable {

    /** One security question with its answer. */
    public static class SecurityQuestionsBean implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    private Long id;
    private long userId;
    private int sex;
    private String mobile;
    private String fatherPhone;
    private String motherPhone;
    private Address address;
    private List<SecurityQuestionsBean> securityQuestions;

    public UserEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<SecurityQuestionsBean> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(List<SecurityQuestionsBean> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }
}
