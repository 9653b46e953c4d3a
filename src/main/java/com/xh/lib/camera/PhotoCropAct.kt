/*
 * An activity that reads an input and output URI plus crop options from a UCrop-built intent,
 * shows the image in a UCropView with rotation turned off, and returns either the cropped file's
 * URI and geometry or an error as its result. onCreate sets up the window, inflates the layout,
 * wires the load listener, blocks touches and then loads the image. When loading completes, the
 * view fades in and touches are unblocked. onConfirm blocks touches again and crops
 * asynchronously, and both outcomes set a result and finish. The companion functions retarget a
 * UCrop intent to this class and start it for a result.
 */
package com.xh.lib.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.xh.lib.camera.util.CameraUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import com.zaze.utils.DisplayUtil

/**
 * 说明：UCropActivity 修改项目版
 */
open class PhotoCropAct : AppCompatActivity() {

    /**
     * These lazy views are resolved on first access, so nothing may read them before
     * setContentView; initView and setImageData run only after it.
     */
    private val mUCropView: UCropView by lazy { findViewById(R.id.uCropView) }
    private val mGestureCropImageView: GestureCropImageView by lazy { mUCropView.cropImageView }
    private val mOverlayView: OverlayView by lazy { mUCropView.overlayView }
    private val mBlockingView: View by lazy { findViewById(R.id.view_blocking) }

    /**
     * Start from UCropActivity's defaults, and processOptions overwrites both before any crop can
     * run.
     */
    private var mCompressFormat: Bitmap.CompressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT
    private var mCompressQuality = UCropActivity.DEFAULT_COMPRESS_QUALITY

    // <editor-fold defaultstate="collapsed" desc="初始化">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(R.layout.activity_photo_crop)
        initView()
        // A clickable blocking view absorbs touches until onLoadComplete clears it, so the user
        // cannot interact with a half-loaded image.
        mBlockingView.isClickable = true
        // A null intent becomes an empty one, which then fails the URI check and finishes with an
        // error result.
        setImageData(intent ?: Intent())
    }

    private fun initWindow() {
        window.apply {
            // These flags let the layout draw behind the status and navigation bars.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // On Lollipop and later, the window draws the bar backgrounds, and both bars are then
            // made transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
        }
        CameraUtils.setImmersion(
            this,
            true,
            true,
            false,
            R.color.transparent,
            R.color.transparent
        )
    }

    private fun initView() {
        mGestureCropImageView.setTransformImageListener(object :
            TransformImageView.TransformImageListener {
            override fun onLoadComplete() {
                with(mUCropView) {
                    // Fades the crop view to full opacity over 300 ms once the bitmap is ready.
                    animate().alpha(1f).setDuration(300L).setInterpolator(AccelerateInterpolator())
                }
                mBlockingView.isClickable = false
            }

            // A load failure is reported to the caller as an error result before closing.
            override fun onLoadFailure(e: Exception) {
                setResultError(e)
                finish()
            }

            override fun onRotate(currentAngle: Float) = Unit

            override fun onScale(currentScale: Float) = Unit
        })
        // With rotation off, the user can only move and scale the image inside the crop frame.
        mGestureCropImageView.isRotateEnabled = false
    }

    /**
     * Options are applied before setImageUri, so limits such as the max bitmap size are already
     * set when loading starts. If either URI is missing, the activity finishes with a
     * NullPointerException as its error result.
     */
    private fun setImageData(intent: Intent) {
        val inputUri: Uri? = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val outputUri: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        processOptions(intent)
        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                setResultError(e)
                finish()
            }
        } else {
            setResultError(NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)))
            finish()
        }
    }

    private fun processOptions(intent: Intent) {
        val compressionFormatName = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME)
        // A missing or empty format name falls back to UCropActivity.DEFAULT_COMPRESS_FORMAT.
        mCompressFormat = (if (!TextUtils.isEmpty(compressionFormatName)) {
            Bitmap.CompressFormat.valueOf(compressionFormatName!!)
        } else {
            null
        }) ?: UCropActivity.DEFAULT_COMPRESS_FORMAT
        mCompressQuality = intent.getIntExtra(
            UCrop.Options.EXTRA_COMPRESSION_QUALITY,
            UCropActivity.DEFAULT_COMPRESS_QUALITY
        )
        // Passes 0 when the caller set no max bitmap size.
        mGestureCropImageView.setMaxBitmapSize(
            intent.getIntExtra(UCrop.Options.EXTRA_MAX_BITMAP_SIZE, 0)
        )
        mGestureCropImageView.setMaxScaleMultiplier(
            intent.getFloatExtra(UCrop.Options.EXTRA_MAX_SCALE_MULTIPLIER, 10f)
        )
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(
            intent.getIntExtra(UCrop.Options.EXTRA_IMAGE_TO_CROP_BOUNDS_ANIM_DURATION, 500).toLong()
        )
        mOverlayView.setFreestyleCropEnabled(
            intent.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)
        )
        // The dimmed color is read by a literal key string, not by a UCrop.Options constant.
        mOverlayView.setDimmedColor(
            intent.getIntExtra(
                "com.yalantis.ucrop.DimmedLayerColor",
                resources.getColor(R.color.ucrop_color_default_dimmed)
            )
        )
        mOverlayView.setCircleDimmedLayer(
            intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false)
        )
        mOverlayView.setShowCropFrame(
            intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true)
        )
        mOverlayView.setCropFrameColor(
            intent.getIntExtra(
                UCrop.Options.EXTRA_CROP_FRAME_COLOR,
                resources.getColor(R.color.ucrop_color_default_crop_frame)
            )
        )
        mOverlayView.setCropFrameStrokeWidth(
            intent.getIntExtra(
                UCrop.Options.EXTRA_CROP_FRAME_STROKE_WIDTH,
                resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)
            )
        )
        mOverlayView.setShowCropGrid(
            intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true)
        )
        mOverlayView.setCropGridRowCount(
            intent.getIntExtra(UCrop.Options.EXTRA_CROP_GRID_ROW_COUNT, 2)
        )
        mOverlayView.setCropGridColumnCount(
            intent.getIntExtra(UCrop.Options.EXTRA_CROP_GRID_COLUMN_COUNT, 2)
        )
        mOverlayView.setCropGridColor(
            intent.getIntExtra(
                UCrop.Options.EXTRA_CROP_GRID_COLOR,
                resources.getColor(R.color.ucrop_color_default_crop_grid)
            )
        )
        mOverlayView.setCropGridStrokeWidth(
            intent.getIntExtra(
                UCrop.Options.EXTRA_CROP_GRID_STROKE_WIDTH,
                resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)
            )
        )

        // 图片裁剪比
        val aspectRatioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0F)
        val aspectRatioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0F)
        val selectedByDefault: Int =
            intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0)
        val aspectRatioList = intent.getParcelableArrayListExtra<AspectRatio>(
            UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS
        )
        // An explicit ratio takes priority; for example, X=16 and Y=9 gives 16/9 ≈ 1.78. Otherwise
        // the list entry at selectedByDefault is used when that index is below the list size and
        // both of its parts are positive. In every other case the ratio is 0f.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.targetAspectRatio = aspectRatioX / aspectRatioY
        } else if (aspectRatioList != null && selectedByDefault < aspectRatioList.size) {
            val selectedRatio = aspectRatioList[selectedByDefault]
            mGestureCropImageView.targetAspectRatio =
                if (selectedRatio.aspectRatioX > 0 && selectedRatio.aspectRatioY > 0) {
                    selectedRatio.aspectRatioX / selectedRatio.aspectRatioY
                } else {
                    0f
                }
        } else {
            mGestureCropImageView.targetAspectRatio = 0f
        }
        // 结果达到多大
        val maxSizeX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
        val maxSizeY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
        // Size caps apply only when both are positive, so setting just one of them has no effect.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX)
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY)
        }
    }

    // </editor-fold>

    fun onCancel(view: View) {
        finish()
    }

    fun onConfirm(view: View) {
        cropAndSaveImage()
    }

    override fun onStop() {
        super.onStop()
        // Stops any running image animations when the activity is no longer visible.
        mGestureCropImageView.cancelAllAnimations()
    }

    // <editor-fold defaultstate="collapsed" desc="数据处理">
    private fun cropAndSaveImage() {
        // Touches stay blocked for the rest of the activity, because both crop callbacks finish
        // it.
        mBlockingView.isClickable = true
        mGestureCropImageView.cropAndSaveImage(
            mCompressFormat, mCompressQuality,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int
                ) {
                    // The reported aspect ratio is the view's target ratio, not one computed from
                    // imageWidth and imageHeight.
                    setResultUri(resultUri, mGestureCropImageView.targetAspectRatio, offsetX, offsetY, imageWidth, imageHeight)
                    finish()
                }

                override fun onCropFailure(t: Throwable) {
                    setResultError(t)
                    finish()
                }
            })
    }

    protected fun setResultUri(uri: Uri?, resultAspectRatio: Float, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        // On success, the caller reads the output URI, the aspect ratio, the crop size and the
        // offset of the crop within the source image from these UCrop extras.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, uri)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, resultAspectRatio)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY)
        )
    }

    protected fun setResultError(throwable: Throwable?) {
        // The throwable travels in UCrop.EXTRA_ERROR, and the result code is UCrop.RESULT_ERROR.
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, throwable))
    }
    // </editor-fold>

    companion object {
        @JvmStatic
        fun open(uCrop: UCrop, activity: Activity, requestCode: Int = UCrop.REQUEST_CROP) {
            // getIntent builds the standard UCrop intent with all its extras, and setClass swaps
            // the target to this activity while keeping those extras.
            val intent = uCrop.getIntent(activity)
            intent?.setClass(activity, PhotoCropAct::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        @JvmOverloads
        fun openSimple(uCrop: UCrop, activity: Activity, requestCode: Int = UCrop.REQUEST_CROP) {
            // Fixed styling: a 2 dp crop frame in a set color with no grid, combined with a square
            // 1:1 ratio, which takes priority over any list of ratio options in processOptions.
            val options = UCrop.Options().apply {
                setCropFrameColor(Color.parseColor("#186498"))
                setCropFrameStrokeWidth(DisplayUtil.pxFromDp(2f).toInt())
                setShowCropGrid(false)
            }
            val intent = uCrop.withOptions(options)
                .withAspectRatio(1f, 1f)
                .getIntent(activity)
            intent?.setClass(activity, PhotoCropAct::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
