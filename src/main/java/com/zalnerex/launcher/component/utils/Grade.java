/*
 * Models a school grade as a two-digit code, the tens digit a stage (1, 2 or 3) and the units
 * digit the year within it, and maps it to a position 1 to 12 used to pick a display name. current
 * takes the grade at admission and advances it by the number of years between the admission year
 * and the year returned by getYear(9, 1). Advancing to any position outside 1 to 12 yields the
 * shared GRADUATED instance, which isGraduated recognises by identity.
 */
package com.zalnerex.launcher.component.utils;

import com.zaze.utils.date.DateUtil;

import java.util.Date;

public class Grade {


    /**
     * Built with the raw constructor so code 10 is kept as is; its index is 0, outside 1 to 12, so
     * name() reports it as unknown.
     */
    public static final Grade UNKNOWN = new Grade(10, true);

    /**
     * Code 9 gives index 18; isGraduated compares references, so only this instance counts as
     * graduated.
     */
    private static final Grade GRADUATED = new Grade(9, true);

    private static final String[] NAMES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    private final int code;


    /**
     * Stage 1 gives indexes 1-6, stage 2 adds 6 and stage 3 adds 9, e.g. code 23 gives 3 + 6 = 9
     * and code 31 gives 1 + 9 = 10; any other stage takes the +9 branch.
     */
    public int idx() {
        int order = code / 10;
        int year = code % 10;
        if (order == 1) {
            return year;
        } else if (order == 2) {
            return year + 6;
        } else {
            return year + 9;
        }
    }


    public static Grade current(int grade, int admissionTimeYear) {
        int byear = getYear(9, 1);
        int diff = byear - admissionTimeYear;
        Grade b = new Grade(grade);
        // A negative difference leaves the grade unchanged, e.g. code 11 with diff 3 becomes code
        // 14, but with diff -1 stays 11.
        if (diff >= 0) {
            return b.advance(diff);
        }
        return b;

    }

    // Year in which the period starting at the given month/day began
    public static int getYear(int month, int day) {
        Date now = new Date();
        int year = DateUtil.getYear(now);
        int nowDay = DateUtil.getDay(now);
        int nowMonth = DateUtil.getMonth(now).getNumber();
        // Before the given month and day the period that began last year is still running, so the
        // year is decremented; month numbers are as DateUtil reports them.
        if (nowMonth < month || (nowMonth == month && nowDay < day)) {
            year--;
        }
        return year;
    }

    private Grade(int code) {
        this(code / 10, code % 10);
    }

    private Grade(int order, int year) {
        this.code = (order * 10) + year;
    }

    private Grade(int code, boolean raw) {
        this.code = code;
    }

    public Grade advance(int diff) {
        int idx = idx();
        idx += diff;
        // Each range rebuilds a code in its stage, e.g. index 8 becomes stage 2 year 2 (code 22);
        // everything else, including 0 or negative indexes, maps to GRADUATED.
        if (idx >= 1 && idx <= 6) {
            return new Grade(1, idx);
        } else if (idx >= 7 && idx <= 9) {
            return new Grade(2, idx - 6);
        } else if (idx >= 10 && idx <= 12) {
            return new Grade(3, idx - 9);
        } else {
            return GRADUATED;
        }

    }


    public boolean isGraduated() {
        return this == GRADUATED;
    }

    public String name() {
        if (isGraduated()) {
            return "毕业班";
        } else if (this == UNKNOWN || idx() < 1 || idx() > NAMES.length) {
            return "未知";
        } else {
            return NAMES[idx() - 1];
        }
    }

}
