// Stand-in for the maker's com.xh.view library (not served by any registry): only the members this program calls.
package com.xh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts shown on the main thread; duration 0 short, 1 long; optionally centred. */
public class ToastUtil {
    public static void showShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, CharSequence message, boolean center) {
        showToast(context, message, Toast.LENGTH_SHORT, center);
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG, false);
    }

    public static void showLong(Context context, CharSequence message, boolean center) {
        showToast(context, message, Toast.LENGTH_LONG, center);
    }

    public static void showLong(Context context, int resId, boolean center) {
        if (context != null) {
            showToast(context, context.getString(resId), Toast.LENGTH_LONG, center);
        }
    }

    public static void showToast(Context context, CharSequence message, int duration, boolean center) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            Toast toast = Toast.makeText(app, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
