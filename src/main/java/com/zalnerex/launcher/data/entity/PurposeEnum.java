package com.zalnerex.launcher.data.entity;

import com.zalnerex.launcher.common.config.KeepConfig;

/**
 * Integer device purpose codes. 7 and 8 have no constant here.
 */
public class PurposeEnum {
    public static final int STAFF_USE = 0;
    public static final int BACKUP_USE = 1;
    public static final int SCHOOL_USE = 2;
    public static final int TEACHER_USE = 3;// 教师用机
    public static final int STUDENT_USE = 4;// 学生自用机
    public static final int ORG_BORROW = 5;// 机构借用
    public static final int COOPERATION_ZS = 6;
    public static final int QI_WANG = 9;

    /**
     * 是否是机构借用
     *
     * @return true or false
     */
    public static boolean isTrusteeship(int purpose) {
        return purpose == ORG_BORROW;
    }

    /**
     * 合作项目角标和登录界面 logo 展示
     *
     * @return true or false
     */
    public static boolean isCooperationZS(int purpose) {
        // Also true when the purpose stored in KeepConfig is "6", whatever the argument is.
        return purpose == COOPERATION_ZS || isCooperationZSLogo();
    }

    /**
     * 合作项目角标和登录界面 logo 展示
     *
     * @return true or false
     */
    public static boolean isCooperationZSLogo() {
        // KeepConfig holds the purpose as text, so the code is compared as a string. A null stored
        // value gives false.
        return String.valueOf(PurposeEnum.COOPERATION_ZS).equals(KeepConfig.getInstance().getPurpose());
    }

    /**
     * 合作项目角标和登录界面 logo 展示
     *
     * @return true or false
     */
    public static boolean isQiWang(int purpose) {
        return purpose == QI_WANG || isQiWangLogo();
    }

    /**
     * 合作项目角标和登录界面 logo 展示
     *
     * @return true or false
     */
    public static boolean isQiWangLogo() {
        return String.valueOf(PurposeEnum.QI_WANG).equals(KeepConfig.getInstance().getPurpose());
    }
}
