/*
 * Persists eye-shield timing settings and a whitelist string in an ini file under the config
 * directory, through one lazily created shared instance. Each timing getter parses the stored
 * millisecond value and falls back to a fixed default when the value is missing, unparsable or
 * outside its allowed range, so callers always get a usable duration.
 */
package com.zalnerex.launcher.control.widget;

import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.component.MyLog;
import com.zaze.utils.config.ConfigHelper;

public class EyeShieldConfig {
    private final ConfigHelper configHelper;
    private static final String EYE_SHIELD_FIRST_TIME = "eye_shield_first_time";
    private static final String EYE_SHIELD_SECOND_TIME = "eye_shield_second_time";
    private static final String EYE_SHIELD_KEEP_TIME = "eye_shield_keep_time";
    private static final String EYE_SHIELD_WHITE = "eye_shield_white";

    private EyeShieldConfig() {
        this.configHelper = ConfigHelper.newInstance(FilePath.CONFIG_DIR + "/EyeShieldConfig.ini");
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EyeShieldConfig INSTANCE;

    public static EyeShieldConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (EyeShieldConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EyeShieldConfig();
                }
            }
        }
        return INSTANCE;
    }


    public void setEyeShieldFirstTime(long firstTime) {
        this.configHelper.setProperty(EYE_SHIELD_FIRST_TIME, String.valueOf(firstTime));
    }

    public long getEyeShieldFirstTime() {
        try {
            String value = configHelper.getProperty(EYE_SHIELD_FIRST_TIME);
            if (value != null && !value.isEmpty()) {
                long firstTime = Long.parseLong(configHelper.getProperty(EYE_SHIELD_FIRST_TIME));
                // A value under one minute is ignored; for example, a stored 30000 yields the
                // 40-minute default of 2,400,000 ms.
                if (firstTime >= 1000 * 60) {
                    return firstTime;
                }
            }
        } catch (Exception e) {
            MyLog.w("Debug[ZZ]", "getEyeShieldFirstTime error>>", e);
        }
        return 1000 * 60 * 40;
    }

    public void setEyeShieldSecondTime(long secondTime) {
        this.configHelper.setProperty(EYE_SHIELD_SECOND_TIME, String.valueOf(secondTime));
    }

    public long getEyeShieldSecondTime() {
        try {
            // If the key is missing or not a number, parsing throws and the catch falls through to
            // the 30-minute default of 1,800,000 ms; values under one minute also get that
            // default.
            long time = Long.valueOf(configHelper.getProperty(EYE_SHIELD_SECOND_TIME));
            if (time >= 1000 * 60) {
                return time;
            }
        } catch (Exception e) {
            MyLog.w("Debug[ZZ]", e.getMessage());
        }
        return 1000 * 60 * 30;
    }

    public void setEyeShieldKeepTime(long keepTime) {
        this.configHelper.setProperty(EYE_SHIELD_KEEP_TIME, String.valueOf(keepTime));
    }

    public long getEyeShieldKeepTime() {
        try {
            long time = Long.valueOf(configHelper.getProperty(EYE_SHIELD_KEEP_TIME));
            // The keep time may be anything from zero up to 30 minutes inclusive; any other value,
            // such as 1,900,000, yields the 3-minute default of 180,000 ms.
            if (time >= 0 && time <= 1000 * 60 * 30) {
                return time;
            }
        } catch (Exception e) {
            MyLog.w("Debug[ZZ]", e.getMessage());
        }
        return 1000 * 60 * 3;
    }

    /**
     * Returned exactly as stored, without parsing or a default.
     */
    public String getEyeShieldWhites() {
        return this.configHelper.getProperty(EYE_SHIELD_WHITE);
    }

    public void saveEyeShieldWhites(String eyeShieldWhites) {
        this.configHelper.setProperty(EYE_SHIELD_WHITE, eyeShieldWhites);
    }

}
