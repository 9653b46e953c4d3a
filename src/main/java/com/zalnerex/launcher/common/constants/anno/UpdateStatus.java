/*
 * Integer codes for update progress, grouped by range: low values for unknown or waiting, the
 * teens for download states, the twenties for install states, then final results.
 */
package com.zalnerex.launcher.common.constants.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps this annotation out of compiled classes.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UpdateStatus {
    int UN_KNOW = 0;
    int WAITING = 1;
    int NEED_DOWNLOAD = 11;
    int DOWNLOAD_START = 12;
    int DOWNLOADING = 13;
    int DOWNLOAD_FINISH = 14;
    int DOWNLOAD_FAILED = 15;
    int DOWNLOAD_PAUSE = 16;
    int INSTALLING = 21;
    int INSTALL_WAITING = 23;
    int INSTALL_FAILED = 24;
    int INSTALL_PAUSE = 25;
    /**
     * 成功
     */
    int FINISH = 101;
    /**
     * 预下载成功
     */
    int RESULT_PRE_DOWN = 201;
}
