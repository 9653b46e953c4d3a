package com.zalnerex.launcher.data.util;

import android.app.Dialog;
import android.content.Context;

import com.zalnerex.launcher.common.widget.dialog.DialogProvider;

import kotlin.Unit;

/**
 * 常用提示框：确认/取消、仅确定、自定义按钮文字。
 */
public class DialogUtil {

    /**
     * 提示框按钮回调；确定按钮调用 onPositive（默认转到 onContinuePressed），取消按钮调用 onNegative（默认转到 onClosePressed）。
     */
    public interface BaseCallBack {
        default void onPositive() {
            onContinuePressed();
        }

        default void onNegative() {
            onClosePressed();
        }

        default void onContinuePressed() {
        }

        default void onClosePressed() {
        }
    }

    /** 带“取消”“确定”两个按钮的提示框 */
    public static Dialog showCancelDialog(Context context, CharSequence message, BaseCallBack callBack) {
        return showCustomBtnNameDialog(context, message, "取消", "确定", callBack);
    }

    /** 只有“确定”按钮、无回调的提示框 */
    public static Dialog showNoCallBackDialog(Context context, String message) {
        Dialog dialog = new DialogProvider.Builder()
                .message(message, android.view.Gravity.CENTER, 0)
                .positive("确定", null)
                .buildCustomDialog(context);
        dialog.show();
        return dialog;
    }

    /** 两个按钮、按钮文字自定的提示框 */
    public static Dialog showCustomBtnNameDialog(Context context, CharSequence message, String negative,
                                                 String positive, BaseCallBack callBack) {
        Dialog dialog = new DialogProvider.Builder()
                .message(message, android.view.Gravity.CENTER, 0)
                .negative(negative, view -> {
                    if (callBack != null) callBack.onNegative();
                    return Unit.INSTANCE;
                })
                .positive(positive, view -> {
                    if (callBack != null) callBack.onPositive();
                    return Unit.INSTANCE;
                })
                .buildCustomDialog(context);
        dialog.show();
        return dialog;
    }
}
