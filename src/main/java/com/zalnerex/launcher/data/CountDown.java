package com.zalnerex.launcher.data;

import java.io.Serializable;

/** An exam count-down: the exam, its date and the days left. */
public class CountDown implements Serializable {
    private long id;
    private String examName;
    private String examDate; // yyyy-MM-dd
    private int examType;
    private int countDownDay;
    private boolean enabled;
    private boolean personalSwitchEnabled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getCountDownDay() {
        return countDownDay;
    }

    public void setCountDownDay(int countDownDay) {
        this.countDownDay = countDownDay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPersonalSwitchEnabled() {
        return personalSwitchEnabled;
    }

    public void setPersonalSwitchEnabled(boolean personalSwitchEnabled) {
        this.personalSwitchEnabled = personalSwitchEnabled;
    }
}
