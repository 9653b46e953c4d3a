package com.zalnerex.launcher.common.data.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shared string keys and int codes for the control screens. Interface fields are implicitly public
 * static final, so the strings are compile-time constants copied into each user. The three nested
 * annotation types have SOURCE retention, so they are dropped at compile time and only their int
 * constants remain usable at run time. Their codes overlap numerically, since DataType and
 * ItemType both use 1 and 2, so a bare int does not tell which group it belongs to.
 */
public interface ControlConst {
    /**
     * The string value, not the constant name, is what is used as the key, and the two do not
     * always match, as here.
     */
    String KEY_HAS_CHECK_WEEK_DAY = "key_has_check_day";
    String KEY_CONFIG_ID = "config_id";
    String KEY_DISABLE_WEEK_DAY = "key_disable_week_day";
    String EDIT_RULE_TIME_AREA = "rule_time_area";
    String KEY_CHART_DATA = "chart_data_key";
    String KEY_DISPLAY_JSON = "display_list_json";
    String KEY_USE_TIME_LIST_JSON = "use_time_list_json";
    String KEY_NEW_ADD = "is_new_add";

    /**
     * 管控角色
     */
    String KEY_CONTROL_ROLE = "key_control_role";
    String KEY_IS_TEACHER_OPEN = "key_is_tch_control";
    String KEY_CLASS_ID = "class_id";

    /**
     * 规则是否是包含全部
     */
    String KEY_IS_HAVE_EVERY = "is_have_every";

    /**
     * 夜间禁玩
     */
    String KEY_IS_OPEN_NIGHT_FORBID = "key_is_open_night_forbid";
    /**
     * 包名
     */
    String KEY_PACKAGE_NAME = "packageName";

    String KEY_NIGHT_START_TIME = "key_start_time";

    String KEY_NIGHT_END_TIME = "key_end_time";

    /**
     * 应用总使用时间
     */
    String KEY_ONLINE_TIME = "online_time";

    /**
     * 学生选择禁玩状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ForbidState {
        /**
         * Codes start at 1, so 0 matches no forbid state.
         */
        int START_FORBID = 1;
        int STOP_FORBID = 2;
        int SHORT_STOP = 3;
    }

    /**
     * 管控列表数据类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DataType {
        /**
         * 使用时间数据
         */
        int USE_TIME_DATA = 1;
        /**
         * 应用列表数据
         */
        int APP_LIST_DATA = 2;

        /**
         * 底部文本
         */
        int FOOTER_TEXT = 3;
    }

    /**
     * 适配器item类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
        /**
         * Same numbers as the first two DataType codes but a separate meaning for adapter rows.
         */
        int CONTENT = 1;
        int FOOTER = 2;
    }
}
