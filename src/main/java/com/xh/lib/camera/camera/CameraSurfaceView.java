package com.xh.lib.camera.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.xh.lib.camera.dao.IPoint;

/**
 * The camera preview: opens the camera when its surface appears and releases it when it goes.
 * A tap focuses there; a vertical drag is reported for exposure.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final CameraProxy mCameraProxy;
    private float mDownY;
    private boolean mMoved;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraProxy = new CameraProxy((Activity) context);
        getHolder().addCallback(this);
    }

    public CameraProxy getCameraProxy() {
        return mCameraProxy;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCameraProxy.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mCameraProxy.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraProxy.releaseCamera();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IPoint point = getContext() instanceof IPoint ? (IPoint) getContext() : null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (mDownY - event.getY());
                if (Math.abs(distance) > 20) {
                    mMoved = true;
                    mDownY = event.getY();
                    if (point != null) point.move(distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (point != null) point.point((int) event.getX(), (int) event.getY());
                    mCameraProxy.focusOnPoint((int) event.getX(), (int) event.getY(), getWidth(), getHeight());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
