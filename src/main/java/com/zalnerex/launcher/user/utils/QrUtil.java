/*
 * Static helpers for QR login that start the scanner screen, read its result and draw QR bitmaps.
 * scanner or createScanIntent launches QrScannerActivity under IntentIntegrator.REQUEST_CODE. The
 * matching parseActivityResult overload then pulls out the scanned text, and onActivityResult
 * parses that text as LoginQr JSON. createBitmap encodes text and trims its white margin with
 * deleteWhite.
 */
package com.zalnerex.launcher.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zalnerex.launcher.common.qr.LoginQr;
import com.zalnerex.launcher.user.login.ui.impl.QrScannerActivity;
import com.zaze.utils.JsonUtil;

public class QrUtil {

    public static LoginQr onActivityResult(int requestCode, int resultCode, Intent data) {
        return JsonUtil.parseJson(parseActivityResult(requestCode, resultCode, data), LoginQr.class);
    }

    public static LoginQr onActivityResult(ActivityResult result) {
        return JsonUtil.parseJson(parseActivityResult(result), LoginQr.class);
    }

    /**
     * Returns the scanned text only when the integrator recognises the result and the code is
     * RESULT_OK; a cancelled or unrecognised result gives null.
     */
    public static String parseActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null && Activity.RESULT_OK == resultCode) {
            return scanResult.getContents();
        }
        return null;
    }

    public static String parseActivityResult(ActivityResult result) {
        // Passes the integrator's own request code, because an ActivityResult carries none and the
        // integrator checks it.
        return parseActivityResult(IntentIntegrator.REQUEST_CODE, result.getResultCode(), result.getData());
    }

    /**
     * Returns null on encoding failure. Because the margin is cropped away, the bitmap is usually
     * smaller than the requested width and height.
     */
    public static Bitmap createBitmap(String content, int width, int height) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitMatrix = deleteWhite(bitMatrix);
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Crops the matrix to its enclosing rectangle, dropping the white border.
     */
    public static BitMatrix deleteWhite(BitMatrix matrix) {
        try {
            // Holds left, top, width and height of the smallest area that contains every set
            // module.
            int[] rec = matrix.getEnclosingRectangle();

            int resWidth = rec[2];
            int resHeight = rec[3];

            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
            resMatrix.clear();
            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    // Copies each point shifted by the rectangle origin; for example, rec {4, 4,
                    // 21, 21} copies source columns and rows 4 to 24 into a 21 by 21 matrix.
                    if (matrix.get(i + rec[0], j + rec[1]))
                        resMatrix.set(i, j);
                }
            }
            return resMatrix;
        } catch (Throwable e) {
            return matrix;
        }
    }

    public static void scanner(Activity activity) {
        activity.startActivityForResult(createScanIntent(activity), IntentIntegrator.REQUEST_CODE);
    }

    @Deprecated
    public static void scanner(Fragment fragment) {
        fragment.startActivityForResult(createScanIntent(fragment.requireContext()), IntentIntegrator.REQUEST_CODE);
    }

    /**
     * Builds an explicit intent to the in-app scanner carrying the scan action, with an extra
     * asking that the orientation not be locked.
     */
    public static Intent createScanIntent(Context context) {
        Intent intentScan = new Intent(context, QrScannerActivity.class);
        intentScan.setAction("com.google.zxing.client.android.SCAN");
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intentScan.putExtra("SCAN_ORIENTATION_LOCKED", false);
        return intentScan;
    }
}
