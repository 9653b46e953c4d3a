/*
 * Plays short vibrations through one cached Vibrator service. init must run first; until it does,
 * every vibrate and cancel call returns without effect. On Android O and later the calls build
 * VibrationEffect objects, and on older versions they use the older duration and pattern
 * overloads.
 */
package com.zalnerex.launcher.data.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * <pre>
 * 震动工具类
 * </pre>
 */
public final class VibrateUtils {
    /**
     * 权限
     */
    public final static String VIBRATE = Manifest.permission.VIBRATE;

    /*
     * 震动时间 [静默时间, 震动时间, 静默时间, 震动时间, 静默时间, 震动时间, ...]
     */
    private static long[] sPattern = new long[]{0, 20, 20, 30};
    private static Vibrator sVibrator;
    private static VibrationEffect sVibrationEffect;

    /**
     * Private constructor
     */
    private VibrateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context context) {
        if (sVibrator == null) {
            sVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 震动
     */
    public static void vibrate() {
        // The default pattern waits 0 ms, vibrates 20 ms, pauses 20 ms and vibrates 30 ms, played
        // once.
        vibrate(sPattern, -1);
    }

    /**
     * 震动
     *
     * @param milliseconds 震动时间
     */
    public static void vibrate(long milliseconds) {
        // An amplitude of -1 equals VibrationEffect.DEFAULT_AMPLITUDE, which leaves the strength
        // to the device.
        vibrate(milliseconds, -1);
    }

    /**
     * 震动
     *
     * @param milliseconds 震动时间
     */
    public static void vibrate(long milliseconds, int amplitude) {
        if (sVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, amplitude);
            sVibrator.vibrate(vibrationEffect);
        } else {
            // The amplitude is ignored below O.
            sVibrator.vibrate(milliseconds);
        }
    }

    /**
     * 震动
     *
     * @param pattern 震动时间
     * @param repeat  重复起始下标，-1 不重复
     */
    public static void vibrate(long[] pattern, int repeat) {
        if (sVibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The arrays are compared by reference, so only the default array itself is swapped
            // for the predefined double-click effect on Android 10 and later; an equal copy still
            // plays as a waveform.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pattern == sPattern) {// 10.0 后
                // The predefined effect is created once and kept for later calls.
                if (sVibrationEffect == null) {
                    sVibrationEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK);
                }
                sVibrator.vibrate(sVibrationEffect);
            } else {
                sVibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
            }
        } else {
            sVibrator.vibrate(pattern, repeat);
        }
    }

    /**
     * 停止震动
     */
    public static void cancel() {
        if (sVibrator == null) {
            return;
        }
        sVibrator.cancel();
    }
}
