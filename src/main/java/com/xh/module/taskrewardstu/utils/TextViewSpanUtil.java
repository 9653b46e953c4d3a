/*
 * Truncates a string so that it and a suffix fit a TextView's width, recolouring the suffix when
 * truncation happened and appending it plainly otherwise.
 */
package com.xh.module.taskrewardstu.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewSpanUtil {

    /**
     * 根据显示的View文字长度，适配是否去掉部分文字，同时对附加文字设置颜色
     *
     * ellipsizeWidth, 可用宽度相对于View内容宽度的倍数
     * contentStr,显示的所有文字
     * appendingStr,追加显示的文字
     * appendingColor， 附加文字的颜色资源
     */
    public static void toggleEllipsize(Context context, TextView view, int ellipsizeWidth, String contentStr, String appendingStr, int appendingColor) {

        // A null or empty content is shown as is, without the suffix, and nothing is measured.
        if (TextUtils.isEmpty(contentStr)) {
            view.setText(contentStr);
            return;
        }
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();

        TextPaint textPaint = view.getPaint();
        //为追加文字预留的宽度，按每个字符一个字号估算
        float appendingWidth = view.getTextSize() * appendingStr.length();
        // Uses the measured width, so the view must already be laid out. Example: width 300,
        // padding 10 on each side, ellipsizeWidth 2, text size 20 and a 3-character suffix give
        // 2*280-60 = 500 px.
        float maxWidth = (ellipsizeWidth * (view.getMeasuredWidth() - leftPadding - rightPadding)) - appendingWidth;
        CharSequence sequence = TextUtils.ellipsize(contentStr, textPaint, maxWidth, TextUtils.TruncateAt.END);
        int length = sequence.length();

        // Only a non-empty result shorter than the input counts as truncated; a string that fits,
        // or one that ellipsize reduced to nothing, takes the else branch.
        if (length > 0 && length < contentStr.length()) {
            view.setEllipsize(TextUtils.TruncateAt.END);
            contentStr = String.valueOf(sequence) + appendingStr;
            SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
            // The span covers exactly the appended suffix after the ellipsized text.
            int startIndex = contentStr.length() - appendingStr.length();
            int endIndex = contentStr.length();
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, appendingColor)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(style);
        } else {
            String text = contentStr + appendingStr;
            view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            view.setText(text);
        }
    }
}
