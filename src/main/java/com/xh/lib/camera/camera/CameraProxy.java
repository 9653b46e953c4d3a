package com.xh.lib.camera.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.xh.lib.camera.dao.IPoint;
import com.xh.lib.camera.dao.IRotateChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one android.hardware.Camera for a screen: opens it by facing, previews into a surface,
 * focuses on a tapped point, takes pictures and tracks the device rotation for saving them.
 */
@SuppressWarnings("deprecation")
public class CameraProxy {
    private static final String TAG = "CameraProxy";

    private final Activity mActivity;
    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final OrientationEventListener mOrientationListener;
    private int mLatestRotation = 0;
    private SurfaceHolder mHolder;

    public CameraProxy(Activity activity) {
        mActivity = activity;
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int rotation = ((orientation + 45) / 90 * 90) % 360;
                if (rotation != mLatestRotation) {
                    mLatestRotation = rotation;
                    if (mActivity instanceof IRotateChange) {
                        ((IRotateChange) mActivity).rotate(rotation);
                    }
                }
            }
        };
    }

    public void openCamera() {
        releaseCamera();
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + mCameraId + " failed", e);
            mCamera = null;
            return;
        }
        mOrientationListener.enable();
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null && mActivity instanceof IPoint) {
            ((IPoint) mActivity).initExposure(parameters.getMinExposureCompensation(), parameters.getMaxExposureCompensation());
        }
        setDisplayOrientation();
    }

    private void setDisplayOrientation() {
        if (mCamera == null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    public void startPreview(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    public void stopPreview() {
        if (mCamera != null) mCamera.stopPreview();
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera == null) return;
        mCamera.takePicture(null, null, callback);
    }

    /** Focuses on the area around (x, y) of a preview of the given size; tells the screen when done. */
    public void focusOnPoint(int x, int y, int width, int height) {
        if (mCamera == null || width <= 0 || height <= 0) return;
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            int cx = x * 2000 / width - 1000;
            int cy = y * 2000 / height - 1000;
            Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));
            parameters.setFocusAreas(areas);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            try {
                mCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.w(TAG, "focus areas refused", e);
            }
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (mActivity instanceof IPoint) {
                    ((IPoint) mActivity).focus();
                }
            }
        });
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Sets the exposure compensation step, kept within what the camera allows. */
    public void setExposureCompensation(int value) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        int clamped = Math.max(parameters.getMinExposureCompensation(),
                Math.min(parameters.getMaxExposureCompensation(), value));
        parameters.setExposureCompensation(clamped);
        mCamera.setParameters(parameters);
    }

    public int getLatestRotation() {
        return mLatestRotation;
    }

    public boolean isFrontCamera() {
        return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getCameraFacing() {
        return mCameraId;
    }

    public void switchCamera() {
        mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (mCamera != null) {
            openCamera();
            if (mHolder != null) startPreview(mHolder);
        }
    }

    public void releaseCamera() {
        mOrientationListener.disable();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
