package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带单位的滚轮选择器：选中行的值后面写上 unitName（如“天”“小时”），并在选中行上下各画一条线。
 */
public class ValueUnitLineSelectView extends ValueSelectView {

    public interface OnValueChangedListener extends ValueSelectView.OnValueChangedListener {
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unitName = "";

    public ValueUnitLineSelectView(Context context) {
        this(context, null);
    }

    public ValueUnitLineSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueUnitLineSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(0x1F000000);
        linePaint.setStrokeWidth(2f);
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName == null ? "" : unitName;
        invalidate();
    }

    @Override
    protected void drawText(Canvas canvas, String text, boolean center, float x, float y, Paint paint) {
        super.drawText(canvas, text, center, x, y, paint);
        if (center && !unitName.isEmpty()) {
            Paint unitPaint = new Paint(paint);
            unitPaint.setTextAlign(Paint.Align.LEFT);
            unitPaint.setTextSize(paint.getTextSize() * 0.6f);
            canvas.drawText(unitName, x + paint.measureText(text) / 2 + 8f, y, unitPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = itemHeight() / 2;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0f, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0f, centerY + half, getWidth(), centerY + half, linePaint);
    }
}
