// Stand-in for uCrop (com.yalantis.ucrop, not served by the registry): the picture under the crop frame: moved by dragging, zoomed by pinching, cropped to the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = 10f;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mRotateEnabled = true;
    private float mMinScale = 1f;
    private Runnable mOnCropWindowChanged;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mCurrentImageMatrix.postTranslate(-distanceX, -distanceY);
                keepFrameCovered();
                return true;
            }
        });
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /** Width/height of the crop frame; 0 takes the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mBitmap != null) {
            onImageLaidOut();
        }
        if (mOnCropWindowChanged != null) {
            mOnCropWindowChanged.run();
        }
    }

    void setOnCropWindowChanged(Runnable listener) {
        mOnCropWindowChanged = listener;
    }

    float effectiveAspectRatio() {
        if (mTargetAspectRatio > 0 || mBitmap == null) {
            return mTargetAspectRatio;
        }
        return (float) mBitmap.getWidth() / mBitmap.getHeight();
    }

    public boolean isRotateEnabled() {
        return mRotateEnabled;
    }

    /** Rotation is not offered by this stand-in; the flag is kept. */
    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    /** Moves are immediate here, so the animation duration is not used. */
    public void setImageToWrapCropBoundsAnimDuration(long duration) {
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void cancelAllAnimations() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    RectF cropWindow() {
        return CropWindow.compute(getWidth(), getHeight(), effectiveAspectRatio());
    }

    /** Scales the picture to cover the frame and centres it there. */
    @Override
    protected void onImageLaidOut() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF window = cropWindow();
        mMinScale = Math.max(window.width() / mBitmap.getWidth(), window.height() / mBitmap.getHeight());
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(mMinScale, mMinScale);
        mCurrentImageMatrix.postTranslate(window.centerX() - mBitmap.getWidth() * mMinScale / 2f,
                window.centerY() - mBitmap.getHeight() * mMinScale / 2f);
        applyMatrix();
        if (mOnCropWindowChanged != null) {
            mOnCropWindowChanged.run();
        }
    }

    private void zoomBy(float factor, float px, float py) {
        float scale = currentScale();
        float target = Math.max(mMinScale, Math.min(scale * factor, mMinScale * mMaxScaleMultiplier));
        mCurrentImageMatrix.postScale(target / scale, target / scale, px, py);
        keepFrameCovered();
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(target);
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so that it covers the whole frame. */
    private void keepFrameCovered() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(image);
        RectF window = cropWindow();
        float dx = image.left > window.left ? window.left - image.left : image.right < window.right ? window.right - image.right : 0;
        float dy = image.top > window.top ? window.top - image.top : image.bottom < window.bottom ? window.bottom - image.bottom : 0;
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Cuts the part of the picture under the frame, limits its size and writes it to the output Uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (mBitmap == null || mImageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("no picture loaded"));
            return;
        }
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF area = cropWindow();
        inverse.mapRect(area);
        int left = clamp(Math.round(area.left), mBitmap.getWidth());
        int top = clamp(Math.round(area.top), mBitmap.getHeight());
        int width = Math.max(1, clamp(Math.round(area.right), mBitmap.getWidth()) - left);
        int height = Math.max(1, clamp(Math.round(area.bottom), mBitmap.getHeight()) - top);
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (width > mMaxResultImageSizeX || height > mMaxResultImageSizeY)) {
            float scale = Math.min((float) mMaxResultImageSizeX / width, (float) mMaxResultImageSizeY / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        try (OutputStream out = getContext().getContentResolver().openOutputStream(mImageOutputUri)) {
            if (out == null || !cropped.compress(format, quality, out)) {
                throw new IOException("cannot write " + mImageOutputUri);
            }
        } catch (IOException | SecurityException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(mImageOutputUri, left, top, cropped.getWidth(), cropped.getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
