// Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): dims the picture outside the crop frame and draws the frame and its grid.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFreestyleCropEnabled;
    private int mDimmedColor = 0x8c000000;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private float mTargetAspectRatio;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80ffffff);
        mGridPaint.setStrokeWidth(1);
    }

    void setTargetAspectRatio(float ratio) {
        mTargetAspectRatio = ratio;
        invalidate();
    }

    /** Kept; this stand-in's frame does not resize by dragging. */
    public void setFreestyleCropEnabled(boolean enabled) { mFreestyleCropEnabled = enabled; }
    public void setDimmedColor(int color) { mDimmedColor = color; invalidate(); }
    public void setCircleDimmedLayer(boolean circle) { mCircleDimmedLayer = circle; invalidate(); }
    public void setShowCropFrame(boolean show) { mShowCropFrame = show; invalidate(); }
    public void setCropFrameColor(int color) { mFramePaint.setColor(color); invalidate(); }
    public void setCropFrameStrokeWidth(int width) { mFramePaint.setStrokeWidth(width); invalidate(); }
    public void setShowCropGrid(boolean show) { mShowCropGrid = show; invalidate(); }
    public void setCropGridRowCount(int count) { mCropGridRowCount = count; invalidate(); }
    public void setCropGridColumnCount(int count) { mCropGridColumnCount = count; invalidate(); }
    public void setCropGridColor(int color) { mGridPaint.setColor(color); invalidate(); }
    public void setCropGridStrokeWidth(int width) { mGridPaint.setStrokeWidth(width); invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = CropWindow.compute(getWidth(), getHeight(), mTargetAspectRatio);
        Path hole = new Path();
        if (mCircleDimmedLayer) {
            hole.addCircle(frame.centerX(), frame.centerY(), Math.min(frame.width(), frame.height()) / 2f, Path.Direction.CW);
        } else {
            hole.addRect(frame, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(hole, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = frame.top + frame.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(frame.left, y, frame.right, y, mGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = frame.left + frame.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, frame.top, x, frame.bottom, mGridPaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(frame, mFramePaint);
        }
    }
}
