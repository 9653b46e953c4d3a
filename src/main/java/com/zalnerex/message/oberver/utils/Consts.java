package com.zalnerex.message.oberver.utils;

import android.os.Environment;

import java.io.File;

/**
 * 推送状态文件位置（外部存储，供其他进程观察）
 */
public class Consts {
    public static final String PN_MESSAGE_STATUS_FILE =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "zalnerex" + File.separator + "message" + File.separator + "pn_status.json";
}
