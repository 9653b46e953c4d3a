/*
 * Builds small bitmaps and drawables for the widget layer, and compresses, samples and captures
 * images. The square index path decodes a background resource, centres the label text on a copy
 * (createRecIndexBitmap), scales it to a 28×28 dp design size times sx/sy (scaleMixedBitmap, then
 * scaleBitmap), and wraps it in a drawable. The static paint, canvas and matrix are shared by
 * every call that uses them, so each user resets the matrix before applying it. The other helpers
 * lower JPEG quality until a size cap is met, or decode with an inSampleSize worked out from a
 * bounds-only first pass.
 */
package com.xh.module.taskrewardstu.widget.ptc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.xh.module.taskrewardstu.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap的工具类
 */
public class BitmapUtils {

    /**
     * Log tag for the before and after lines that scaleMixedBitmap writes.
     */
    private static final String MIXED_BITMAP = "mixedBitmap";

    /**
     * 文字画笔
     */
    public static TextPaint sPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 画布
     */
    private static Canvas sCanvas = new Canvas();
    /**
     * sx,sy,scale bitmap
     */
    private static Matrix sMatrix = new Matrix();
    /**
     * 方框序号设计图上的宽度(dp)
     */
    public static int SQUARE_INDEX_WIDTH = 28;
    /**
     * 方框序号设计图上的高度(dp)
     */
    public static int SQUARE_INDEX_HEIGHT = 28;
    private static final String LATEX_TAG = Build.MODEL + "_latex";

    private BitmapUtils() {

    }

    /**
     * 生成方框序号的bitmap
     *
     * @param bitmapId      方框序号的背景图
     * @param textColor     序号文字的颜色
     * @param sequenceLabel 序号的字符串
     * @param sx            x轴缩放系数
     * @param sy            y轴缩放系数
     * @return bitmap
     */
    public static Drawable createSquareIndexDrawable(int bitmapId, int textColor, String sequenceLabel,
                                                     float sx, float sy) {
        // A background that cannot be decoded yields null here, scaleMixedBitmap passes the null
        // through, and the result is a drawable with no bitmap.
        return convertBitmap2Drawable(scaleMixedBitmap(createRecIndexBitmap(XhBaseApplication.getXhBaseApplication(),
                bitmapId, textColor, sequenceLabel), sx, sy, SQUARE_INDEX_WIDTH, SQUARE_INDEX_HEIGHT));
    }

    /***
     * bitmap转换drawable
     *
     * @param bitmap 需要转换的bitmap
     * @return drawable
     */
    public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(XhBaseApplication.getXhBaseApplication().getResources(), bitmap);
        // The bounds take the bitmap's pixel size so the drawable can be placed without further
        // setup; with a null bitmap the bounds are left at their default.
        if (bitmap != null) {
            bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return bitmapDrawable;
    }

    /**
     * bitmap缩放
     *
     * @param sx sx
     * @param sy sy
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        if (bitmap == null) {
            return null;
        }
        // An identity scale returns the same instance unrecycled; any other scale recycles the
        // input, so callers must use only the returned bitmap afterwards.
        if (sx == 1f && sy == 1f) {
            return bitmap;
        }
        // sMatrix is shared with createRecIndexBitmap, so a scale left over from an earlier call
        // must be cleared first.
        sMatrix.reset();
        sMatrix.postScale(sx, sy);
        final Bitmap map = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), sMatrix, true);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return map;
    }

    /**
     * 按照设置的Rect范围缩放Bitmap
     *
     * @param sx           缩放X
     * @param sy           缩放Y
     * @param designWidth  设计图上的宽度(dp)
     * @param designHeight 设计图上的高度(dp)
     * @return 缩放的Bitmap
     */
    public static Bitmap scaleMixedBitmap(Bitmap bitmap, float sx, float sy, int designWidth, int designHeight) {
        if (bitmap == null) {
            return null;
        }

        LogUtils.i(MIXED_BITMAP, "源bitmap = [" + bitmap.getWidth() + "_" + bitmap.getHeight() + "]," +
                " sx = [" + sx + "], sy = [" + sy + "], " +
                "designWidth = [" + designWidth + "], " +
                "designHeight = [" + designHeight + "]");
        // In this mode sx and sy become absolute factors: the design size in px times the factor,
        // divided by the source size. Example: if 28 dp converts to 84 px, with sx 1 and a 42 px
        // wide source, sx becomes 84 × 1 / 42 = 2. Otherwise sx and sy scale the source pixels
        // directly.
        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            final float designWidthFloat = TextViewAdaptationUtil.dpSpToPxForcePrecision(designWidth);
            final float designHeightFloat = TextViewAdaptationUtil.dpSpToPxForcePrecision(designHeight);

            sx = designWidthFloat * sx / bitmap.getWidth();
            sy = designHeightFloat * sy / bitmap.getHeight();
        }
        final Bitmap mixedBitmap = scaleBitmap(bitmap, sx, sy);
        LogUtils.i(MIXED_BITMAP, "mixed_bitmap = [" + mixedBitmap.getWidth() + "_" + mixedBitmap.getHeight() + "]," +
                " sx = [" + sx + "], sy = [" + sy + "], " +
                "designWidth = [" + designWidth + "], " +
                "designHeight = [" + designHeight + "]");
        return mixedBitmap;
    }


    /**
     * 生成序号bitmap
     *
     * @param context       上下文
     * @param bitmapId      方框序号的背景图
     * @param textColor     序号文字的颜色
     * @param sequenceLabel 序号的字符串
     * @return 生成后的bitmap
     */
    public static Bitmap createRecIndexBitmap(Context context, int bitmapId, int textColor, String sequenceLabel) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap, and the
        // caller chain then carries null.
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), bitmapId);
        if (temp == null) {
            return null;
        }
        sMatrix.reset();
        // 创建一个空白的Bitmap
        int bitmapWidth = temp.getWidth();
        int bitmapHeight = temp.getHeight();
        // The blank target matches the background's size and config, so the label is drawn at the
        // resource's own pixel scale.
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, temp.getConfig());
        // 继承Bitmap创建画布
        sCanvas.setBitmap(newBitmap);
        // 序号颜色
        sPaint.setColor(textColor);
        // The label is 18 dp, read from the dimension resource as whole pixels.
        sPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_18));
        if (!TextUtils.isEmpty(sequenceLabel)) {
            //序号的长度
            float sequenceWidth = sPaint.measureText(sequenceLabel, 0, sequenceLabel.length());
            //序号的高度
            float sequenceHeight = sPaint.descent() - sPaint.ascent();
            // The matrix was reset above, so the background is drawn 1:1 at the origin.
            sCanvas.drawBitmap(temp, sMatrix, sPaint);
            //居中显示序号
            float y = (bitmapHeight >> 1) - sPaint.descent() + sequenceHeight / 2;
            sCanvas.drawText(sequenceLabel, 0, sequenceLabel.length(),
                    (bitmapWidth >> 1) - sequenceWidth / 2, y, sPaint);
        }
        // The background has now been copied onto newBitmap and is recycled.
        if (!temp.isRecycled()) {
            temp.recycle();
        }
        return newBitmap;
    }

    /***
     * 图片压缩到200kb以下
     */
    public static void compressImage(File file) {
        // The image is decoded at full size; a file that does not decode is left unchanged.
        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (image == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 80 and drops by 10 while the result exceeds 200 KB. Because options >
        // 0 is checked before each retry, quality 0 is the last attempt even if the output is
        // still over the cap.
        int options = 80;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer KB division: 205,823 bytes is 200 KB here, so it already passes.
        while (baos.toByteArray().length / 1024 > 200 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // 覆盖写回原文件
        try {
            // The original file is overwritten with JPEG bytes whatever its earlier format. An I/O
            // error is printed and swallowed, and the file may be left partly written.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对照片进行压缩
    public static Bitmap compressImage(Bitmap image) {
        // The quality loop targets 100 KB, and the last pass runs at quality 0. The result is a
        // new bitmap decoded from the JPEG bytes; the input is not recycled.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitMap = BitmapFactory.decodeStream(isBm, null, null);
        return bitMap;
    }

    //根据路径压缩图片
    private Bitmap getimage(String srcPath) {
        // Two-pass decode: the first pass with inJustDecodeBounds fills only outWidth and
        // outHeight, and the second decodes pixels with the chosen sample size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        newOpts.inJustDecodeBounds = true;
        //开始读入图片，此时把options.inJustDecodeBounds 设回true
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // Cleared so the decode below returns pixels rather than only the bounds.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample factor is the truncated ratio on the larger side against 480×800. Example:
        // 3000×2000 gives 3000 / 480 = 6. A square image matches neither branch and keeps 1. The
        // decoder rounds inSampleSize down to a power of two, so 6 decodes at 1/4.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例

        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // After downsampling, the quality loop of compressImage(Bitmap) brings the bitmap under
        // 100 KB.
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    //截屏
    public static Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out has zero size and yields null instead of an empty
        // bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // White is filled first so that transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }


    /**
     * 取得图片缩略图
     *
     * @param imagePath 图片的路径
     * @param width     指定输出缩略图的宽度
     * @param height    指定输出缩略图的高度
     * @return 指定大小的缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        // width and height must be positive, since the ratios below divide by them.
        final BitmapFactory.Options thumbnailOptions = new BitmapFactory.Options();
        //解码时只读取图片高和宽，不解码整个位图。
        thumbnailOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, thumbnailOptions);
        final int thumbnailSrcHeight = thumbnailOptions.outHeight;
        final int thumbnailSrcWidth = thumbnailOptions.outWidth;
        int widthRatio = thumbnailSrcWidth / width;
        int heightRatio = thumbnailSrcHeight / height;
        // The smaller ratio keeps the decoded image at least as large as the request on both axes.
        // Example: 4000×3000 into 200×200 gives ratios 20 and 15; 15 is chosen and rounded down to
        // 8, giving 500×375.
        int inSampleSize = (widthRatio < heightRatio ? widthRatio : heightRatio);//选择需要的最小缩放比例.压缩的时候如果不想变形，保持图片的比例，则进行图片大小缩放时，应该同时将水平和竖直方向的缩放比例设置为相同的值。
        if (inSampleSize <= 0) {
            inSampleSize = 1;//这个值如果被设为低于1，则视为1
        }
        thumbnailOptions.inSampleSize = inSampleSize;
        thumbnailOptions.inJustDecodeBounds = false;//不是只解码高和宽
        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, thumbnailOptions);
        // extractThumbnail scales and centre-crops to exactly width×height, and
        // OPTIONS_RECYCLE_INPUT recycles the sampled intermediate.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(imageBitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return thumbnail;
    }

    public static int getWindowWidth() {
        WindowManager wm = (WindowManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.WINDOW_SERVICE);
        // The size comes from the application context's default display, in pixels.
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getWindowHeight() {
        WindowManager wm = (WindowManager) XhBaseApplication.getXhBaseApplication().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 按比例缩放
     *
     * @param bitmap 源bitmap
     * @param scale  缩放比例
     * @return 缩放后的bitmap
     */
    public static Bitmap small(Bitmap bitmap, float scale) {
        // Unlike scaleBitmap, this builds a local matrix, scales both axes by the same factor, and
        // leaves the input bitmap unrecycled.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }
}
