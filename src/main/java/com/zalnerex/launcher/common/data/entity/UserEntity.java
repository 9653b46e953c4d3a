package com.zalnerex.launcher.common.data.entity;

import com.google.gson.reflect.TypeToken;
import com.zaze.utils.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Details of one user (phones, sex, security questions, address), one row per userId.
 */
public class UserEntity {
    private Long id;
    private long userId;
    private String mobile;
    private String fatherPhone;
    private String motherPhone;
    private int sex;
    private List<SecurityQuestionsBean> securityQuestions;
    private Address address;

    public UserEntity() {
    }

    public UserEntity(Long id, long userId, String mobile, String fatherPhone, String motherPhone, int sex,
                      List<SecurityQuestionsBean> securityQuestions, Address address) {
        this.id = id;
        this.userId = userId;
        this.mobile = mobile;
        this.fatherPhone = fatherPhone;
        this.motherPhone = motherPhone;
        this.sex = sex;
        this.securityQuestions = securityQuestions;
        this.address = address;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFatherPhone() {
        return this.fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getMotherPhone() {
        return this.motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<SecurityQuestionsBean> getSecurityQuestions() {
        return this.securityQuestions;
    }

    public void setSecurityQuestions(List<SecurityQuestionsBean> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    public Address getAddress() {
        return this.address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * A security question with the user's answer.
     */
    public static class SecurityQuestionsBean {
        private String question;
        private String answer;

        public SecurityQuestionsBean() {
        }

        public SecurityQuestionsBean(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }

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

    /**
     * Stores the security questions as JSON text in one column.
     */
    public static class SecurityQuestionsConverter implements PropertyConverter<List<SecurityQuestionsBean>, String> {
        @Override
        public List<SecurityQuestionsBean> convertToEntityProperty(String databaseValue) {
            return JsonUtil.parseJsonToList(databaseValue, new TypeToken<List<SecurityQuestionsBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<SecurityQuestionsBean> entityProperty) {
            return JsonUtil.objToJson(entityProperty);
        }
    }
}
