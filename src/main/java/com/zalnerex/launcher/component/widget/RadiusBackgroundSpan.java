/*
 * Draws a run of text inside a filled rounded rectangle, with its own text colour and, optionally,
 * its own text size. getSize reserves the width, and draw paints the box and then the vertically
 * centred text. Both measure through getCustomTextPaint so that the reserved width and the drawn
 * width agree.
 */
package com.zalnerex.launcher.component.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的Span
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    private int fontSize = -1;
    private boolean isSp = true; // 控制fontSize的单位 sp/px
    private final int margin; // 文字到Rect的外边距
    private final int paddingLR; // 左右边距
    private final int paddingTB; // 上下边距
    private final int radius;

    public RadiusBackgroundSpan(int fontSize, int margin, int paddingLR, int paddingTB, int radius,
                                int textColor, int bgColor) {
        this.fontSize = fontSize;
        this.margin = margin;
        this.paddingLR = paddingLR;
        this.paddingTB = paddingTB;
        this.radius = radius;

        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    /**
     * @see ReplacementSpan#getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        TextPaint customTextPaint = getCustomTextPaint(paint);
        // Only the width is changed, and fm is left untouched, so the line height follows the
        // surrounding text. For example, a text width of 50, margin 4 and paddingLR 6 reserves 50
        // + 8 + 12 = 70.
        return (int) customTextPaint.measureText(text, start, end) + margin * 2 + paddingLR * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint p) {
        TextPaint customTextPaint = getCustomTextPaint(p);
        int txtWidth = (int) customTextPaint.measureText(text, start, end);
        RectF rect = new RectF();
        rect.top = top + margin - paddingTB;
        rect.bottom = bottom - margin + paddingTB;
        // The box runs from x + margin to x + margin + width + 2 * paddingLR, which leaves margin
        // on each side of the reserved width. Vertically it is inset by margin from top and
        // bottom, then grown back out by paddingTB.
        rect.left = (int) (x + margin);
        rect.right = rect.left + txtWidth + paddingLR * 2;
        p.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        customTextPaint.setColor(textColor);
        Paint.FontMetrics fm = customTextPaint.getFontMetrics();
        // Shifts the baseline so that the glyphs' centre, y + (ascent + descent) / 2, lands on the
        // line centre. With top 0, bottom 40, y 30, ascent -20 and descent 5, v is 45, offsetY is
        // (int)(22.5 - 20) = 2, and the text is drawn at 28.
        float v = y + fm.ascent + y + fm.descent;
        int offsetY = (int) (v / 2 - (top + bottom) / 2f);// 偏移量
        canvas.drawText(text, start, end, rect.left + paddingLR, y - offsetY, customTextPaint);
    }

    private TextPaint getCustomTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        if (fontSize != -1) {
            // A fontSize of -1 keeps the incoming paint's size. Otherwise, with isSp true, the
            // size is fontSize times the paint's density, so 12 at density 2 gives 24.
            textPaint.setTextSize(isSp ? textPaint.density * fontSize : fontSize);
        }
        return textPaint;
    }
}
