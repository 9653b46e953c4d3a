/*
 * Runs an escalating eye-rest prompt: each show call displays the next of three reminder dialogs,
 * and later calls go straight to a full-screen ScreenLockView countdown of keepTime. step names
 * the next dialog and picks the BuryUtil tracking event; it advances after a dialog is shown and
 * returns to 1 when the lock starts or hide runs. Confirming starts the lock, whose end calls
 * Callback.agree; declining calls Callback.disagree, and declining the third dialog also shows a
 * draggable FloatingView.
 */
package com.zalnerex.launcher.control.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.data.util.BuryUtil;
import com.zaze.utils.DisplayUtil;

public class EyeShieldDialog {
    private final Dialog eyeShield;
    private final String content1 = "亲爱的同学，您已连续使用平板过久，适当休息有助于缓解眼睛疲劳。";
    private final String content2 = "连续使用平板的时间较长，";
    private final String content3 = "min后自动进入护眼模式，请注意保护眼睛。";
    private Callback mCallback;
    /**
     * The single shared instance is not synchronized; it keeps the dialog built from the first
     * Context passed to getInstance, and later contexts are ignored.
     */
    private static EyeShieldDialog mInstance;
    private int step = 1;
    private long keepTime = 0;
    private ScreenLockView lockView;
    private FloatingView mFloatingView;

    private EyeShieldDialog(Context context) {
        eyeShield = new Dialog(context, R.style.MyDialog);

        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only
        // the two buttons close it.
        eyeShield.setCancelable(false);

        Window window = eyeShield.getWindow();
        if (window != null) {
            // An overlay window type lets the dialog appear over other apps from a non-activity
            // context; API 26 and up require TYPE_APPLICATION_OVERLAY.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setLayout(params.width, params.height);
        }
    }

    public static EyeShieldDialog getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EyeShieldDialog(context);
        }
        return mInstance;
    }

    /**
     * Milliseconds handed to the next ScreenLockView; set it before showScreenLockView runs,
     * because the lock view takes the value when it is created.
     */
    public EyeShieldDialog setKeepTime(long keepTime) {
        this.keepTime = keepTime;
        return this;
    }


    public EyeShieldDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void show() {
        try {
            // Steps 1 to 3 show a dialog; from step 4 on, show skips straight to the lock view.
            if (step <= 3) {
                BuryUtil.saveEyeShieldBury(BuryUtil.DIALOG_ARRAY[step - 1]);
                View view = eyeShield.getLayoutInflater().inflate(R.layout.eye_shield_dialog, null, false);
                TextView contentTv = view.findViewById(R.id.eye_shield_content_tv);
                if (step == 3) {
                    // The minute count comes from the second eye-shield time, so 1,800,000 ms
                    // gives "30".
                    String time = "" + EyeShieldConfig.getInstance().getEyeShieldSecondTime() / 60000;
                    String content = content2 + time + content3;
                    SpannableString spannableString = new SpannableString(content);
                    // 加粗时间及其后的 12 个字符（"min后自动进入护眼模式"）
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), content2.length(), content2.length() + time.length() + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    contentTv.setText(spannableString);
                } else {
                    contentTv.setText(content1);
                }
                view.findViewById(R.id.eye_shield_sure_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // By the time a button is clicked, step has already been advanced past the
                        // shown dialog, so step - 2 indexes that dialog from 0: a click on the
                        // first dialog sees step 2.
                        if (step >= 2) {
                            BuryUtil.saveEyeShieldBury(BuryUtil.ENTER_ARRAY[step - 2]);
                        }
                        eyeShield.dismiss();
                        showScreenLockView();
                    }
                });
                view.findViewById(R.id.eye_shield_cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        eyeShield.dismiss();
                        if (mCallback != null) {
                            mCallback.disagree();
                        }
                        if (step >= 2) {
                            BuryUtil.saveEyeShieldBury(BuryUtil.CANCEL_ARRAY[step - 2]);
                        }
                        // step 4 here means the third dialog was the one declined.
                        if (step == 4) {
                            showFloatView();
                        }
                    }
                });
                eyeShield.setContentView(view);
                eyeShield.show();
                Window window = eyeShield.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams param = window.getAttributes();
                    param.gravity = Gravity.CENTER;
                    param.width = (int) DisplayUtil.pxFromDp(480);
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(param);
                    window.setBackgroundDrawable(new ColorDrawable(view.getContext().getResources().getColor(R.color.screen_bg)));
                }
                // step advances only after a successful display; if anything above throws, the
                // catch swallows it and the same step is shown next time.
                step++;
            } else {
                showScreenLockView();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void showFloatView() {
        if (mFloatingView == null) {
            mFloatingView = new FloatingView(eyeShield.getContext(), R.mipmap.ic_eye);
        }
        mFloatingView.show();
    }

    public void hide() {
        eyeShield.dismiss();
        // Only a lock view still on screen is hidden and logged as ended early;
        // ScreenLockView.hide stops its countdown, so agree is not called.
        if (lockView != null && lockView.isShowing()) {
            lockView.hide();
            BuryUtil.saveEyeShieldBury("非正常结束护眼模式");
        }
        if (mFloatingView != null) {
            mFloatingView.hide();
        }

        step = 1;
    }

    public int getStep() {
        return step;
    }

    public void showScreenLockView() {
        if (mFloatingView != null) {
            mFloatingView.hide();
        }
        // A new lock view is built on each call with the current keepTime, and agree is reported
        // only once its countdown reaches zero.
        lockView = new ScreenLockView(eyeShield.getContext(), keepTime, new ScreenLockView.Callback() {
            @Override
            public void onFinish() {
                if (mCallback != null) {
                    mCallback.agree();
                    BuryUtil.saveEyeShieldBury("正常结束护眼模式");
                }
            }
        });
        lockView.show();
        step = 1;
    }

    public interface Callback {
        void agree();

        void disagree();
    }
}
