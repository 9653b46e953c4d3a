package com.symerex.hw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalnerex.launcher.user.R;

import java.io.InputStream;

/**
 * Drawing surface for handwriting. It captures touch strokes, draws them, and passes the collected
 * track to WWHandWrite for recognition after every finished stroke.
 */
public class SelfAbsoluteLayout extends RelativeLayout {
    public static final int MAX_CAND_NUM = 5;
    private static final float TOUCH_TOLERANCE = 4.0f;
    private static final float STROKE_WIDTH = 3.0f;
    private static final String TAG = "SelfAbsoluteLayout";

    private Context mContext;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mPaint;
    private Paint mPaintText;
    private char[] mResult1;
    /**
     * Track of (x, y) short pairs. (-1, 0) closes a stroke, and (-1, -1) closes the whole track in
     * the copy sent for recognition.
     */
    private short[] mTracks;
    public int mCount;
    private int mFontSize;

    private float mX, mY;
    private float mx, my;
    private SelfResultCallBack callBack;
    private StartWritingCallBack startWritingCallBack;

    public SelfResultCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SelfResultCallBack callBack) {
        this.callBack = callBack;
    }

    public StartWritingCallBack getStartWritingCallBack() {
        return startWritingCallBack;
    }

    public void setStartWritingCallBack(StartWritingCallBack startWritingCallBack) {
        this.startWritingCallBack = startWritingCallBack;
    }

    public interface SelfResultCallBack {
        void result(char[] result,short[] track,int count);
    }
    public interface StartWritingCallBack{
        void startWriting();
    }

    public SelfAbsoluteLayout(Context context) {
        super(context);
        init();
        hwInit();
    }

    public SelfAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mFontSize = mContext.getResources().getDimensionPixelSize(R.dimen.sp_18);
        init();
        hwInit();
    }

    private void hwInit() {
        // If the data asset is missing or the engine fails to start, the result and track buffers
        // stay unallocated.
        byte[] dat = readData(getContext().getAssets(), "hwdata.bin");
        if (dat == null) {
            return;
        }
        String company = "Example Technology Co., Ltd.";
        WWHandWrite.Authorization(company.toCharArray());
        if (WWHandWrite.hwInit(dat, 0) != 0) {
            return;
        }
        mResult1 = new char[256];
        mTracks = new short[1024];
        mCount = 0;
    }

    private void init() {
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        mPath = new Path();
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.RED);
        mPaintText.setTextSize(mFontSize);
        mPaintText.setTextAlign(Paint.Align.LEFT);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
    private void touchStart(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        // Points are added only below 1022. Each point adds 2, so mCount tops out at 1022, which
        // leaves exactly indices 1022 and 1023 for the track end marker in recognize().
        if(mCount < 1022) {
            // The casts truncate toward zero, for example 12.7f becomes 12.
            mTracks[mCount++] = (short) x;
            mTracks[mCount++] = (short) y;
        }
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // The path curves to the midpoint only after a 4 px move, which smooths jitter. The raw
        // point is still recorded below either way.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
        if(mCount < 1022) {
            mTracks[mCount++] = (short) x;
            mTracks[mCount++] = (short) y;
        }
    }

    private void touchUp() {
        mPath.lineTo(mX, mY);
        if(mCount < 1022) {
            // stroke end marker
            mTracks[mCount++] = -1;
            mTracks[mCount++] = 0;
        }
        recognize();
    }

    private void recognize() {
        int count = mCount;
        // The end marker is written into a copy, so mTracks keeps only stroke markers and the next
        // stroke appends at mCount.
        short[] pTrack = mTracks.clone();
        // track end marker
        pTrack[count++] = -1;
        pTrack[count++] = -1;
        WWHandWrite.hwRecognize(pTrack, mResult1, MAX_CAND_NUM, 0xFFFF);
        if(callBack != null){
            // The count includes the two end marker slots.
            callBack.result(mResult1,pTrack,count);
        }
    }

    public void resetRecognize() {
        // Clearing the count makes the next stroke start a new track instead of extending the old
        // one.
        mCount = 0;
        mResult1 = new char[256];
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is claimed here, so child views never receive touches.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This stops a scrolling parent from taking the gesture partway through a stroke.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (mTracks == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                if(startWritingCallBack != null){
                    startWritingCallBack.startWriting();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        return true;
    }

    private static byte[] readData(AssetManager assets, String filename) {
        byte[] result = null;
        InputStream is = null;

        try {
            is = assets.open(filename);
            if (is == null) {
                return null;
            }
            int size = is.available();
            if (size > 0) {
                result = new byte[size];
                if (is.read(result, 0, size) == -1) {
                    return null;
                }
            } else
                return null;
        } catch (Exception e) {
            result = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
}
