/*
 * Defines integer user-type codes and converts them to text: getUserTypeName gives a Chinese
 * display label, and role gives an English role string. Codes run from 0 to 11, with
 * SCHOOL_SUB_ADMIN (11) declared between 6 and 7. Neither method validates its input; any value
 * without a matching case falls through to the default branch.
 */
package com.zalnerex.launcher.common.constants;

/**
 * 用户类型
 */
public class UserType {
    /**
     * 未知
     */
    public static final int UNKNOWN = 0;
    /**
     * 学生
     */
    public static final int STUDENT = 1;
    /**
     * 助教
     */
    public static final int ASSISTANT = 2;
    /**
     * 代理人
     */
    public static final int AGENT = 3;
    /**
     * 老师
     */
    public static final int TEACHER = 4;
    /**
     * 监护人
     */
    public static final int PARENTS = 5;
    /**
     * 校管理员
     */
    public static final int SCHOOL_ADMIN = 6;
    /**
     * 校管理员
     */
    public static final int SCHOOL_SUB_ADMIN = 11;
    /**
     * 员工
     */
    public static final int STAFF = 7;
    /**
     * 平台管理员
     */
    public static final int ADMIN = 8;
    /**
     * 数据员
     */
    public static final int DATA_CLERK = 9;
    /**
     * 校对员
     */
    public static final int PROOFREADER = 10;

    /**
     * Only TEACHER and STUDENT have their own labels; every other code, including UNKNOWN (0) and
     * out-of-range values, returns "其他". For example, ADMIN (8) yields "其他".
     */
    public static String getUserTypeName(int type){
        switch (type){
            case TEACHER:
                return "教师";
            case STUDENT:
                return "学生";
            default:
                return "其他";
        }
    }

    /**
     * Each code from 1 to 10 has its own case. UNKNOWN (0), and any value without a case such as
     * 12 or -1, reaches the default and gives "unknown". For example, role(6) returns
     * "school_admin".
     */
    public static String role(int userType) {
        String userRole;
        switch (userType) {
            case UserType.TEACHER:
                userRole = "teacher";
                break;
            case UserType.STUDENT:
                userRole = "student";
                break;
            case UserType.ASSISTANT:
                userRole = "assistant";
                break;
            case UserType.AGENT:
                userRole = "agent";
                break;
            case UserType.PARENTS:
                userRole = "parents";
                break;
            case UserType.SCHOOL_ADMIN:
                userRole = "school_admin";
                break;
            case UserType.STAFF:
                userRole = "staff";
                break;
            case UserType.ADMIN:
                userRole = "admin";
                break;
            case UserType.DATA_CLERK:
                userRole = "data_clerk";
                break;
            case UserType.PROOFREADER:
                userRole = "proofreader";
                break;
            case SCHOOL_SUB_ADMIN:
                userRole = "proofreader";
                break;
            default:
                userRole = "unknown";
                break;
        }
        return userRole;
    }
}
