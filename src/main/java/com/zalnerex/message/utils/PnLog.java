package com.zalnerex.message.utils;

import android.util.Log;

import com.xh.xhcore.common.http.strategy.LogUtils;

/**
 * 推送日志：经由核心库日志输出（ApplicationLikeMessage 将本类登记为日志包装类）
 */
public class PnLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
