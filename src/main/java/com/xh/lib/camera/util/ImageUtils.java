package com.xh.lib.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Turns a shot upright and writes it out as a JPEG. */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * Rotates by the given degrees; a front camera's shot is also mirrored. The source is recycled
     * when asked and a new bitmap was made.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree, boolean flipHorizontal, boolean recycle) {
        if (source == null || (degree == 0 && !flipHorizontal)) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        if (flipHorizontal) {
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        if (recycle && rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /** Writes the bitmap as IMG_<time>.jpg into dir; returns its path, or null when writing failed. */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        if (bitmap == null) return null;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap failed", e);
            return null;
        }
    }
}
