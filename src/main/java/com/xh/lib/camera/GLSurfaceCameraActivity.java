package com.xh.lib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.lib.camera.camera.CameraProxy;
import com.xh.lib.camera.camera.CameraSurfaceView;
import com.xh.lib.camera.dao.IPoint;
import com.xh.lib.camera.dao.IRotateChange;
import com.xh.lib.camera.util.CameraUtils;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.lib.camera.util.OnClickHelper;
import com.yalantis.ucrop.UCrop;
import com.zaze.utils.FileUtil;

import java.io.File;

/**
 * Capture screen. It takes a photo, saves it rotated, opens the crop screen, and passes the crop
 * result back to the caller.
 */
public class GLSurfaceCameraActivity extends AppCompatActivity implements View.OnClickListener, IRotateChange, IPoint {
    private static final String TAG = "TEST";

    public static final String CAMERA_FACING = "CAMERA_FACING";
    /**
     * 曝光最大值
     */
    private static final int EXPOSURE_MAX = 20;
    /**
     * 曝光最小值
     */
    private static final int EXPOSURE_MIN = -5;
    /**
     * 曝光默认值
     */
    private static final int EXPOSURE_DEF = 5;


    private CameraSurfaceView mCameraView;
    private CameraProxy mCameraProxy;
    private ImageView mTakePictureIv;
    private ImageView back;
    private ImageView ivFloat;
    private int width;
    private int height;
    private int compensate;
    private FrameLayout.LayoutParams params;
    private boolean canClick = true;
    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d(TAG, "onPictureTaken: callback");
            // android.hardware.Camera stops the preview after a capture, so it is restarted before
            // saving.
            mCameraProxy.startPreview(mCameraView.getHolder());
            new ImageSaveTask().execute(data);
        }
    };

    /**
     * Decoding, rotating and writing the JPEG run off the main thread. The resulting path is then
     * handed to the cropper.
     */
    private class ImageSaveTask extends AsyncTask<byte[], Void, String> {

        @Override
        protected String doInBackground(byte[]... params) {
            long startTime = System.currentTimeMillis();
            Bitmap data = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
            Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - startTime));

            int latestRotation = mCameraProxy.getLatestRotation();
            Log.d(TAG, "LatestRotation: " + latestRotation);

            startTime = System.currentTimeMillis();
            Bitmap rotateBitmap = ImageUtils.rotateBitmap(data, latestRotation,
                    mCameraProxy.isFrontCamera(),
                    true);
            Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - startTime));

            startTime = System.currentTimeMillis();
            String path = ImageUtils.saveBitmap(GLSurfaceCameraActivity.this, rotateBitmap, getCameraCacheDir());
            Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - startTime));

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            Log.d(TAG, "onPostExecute path: " + path);
            String cropSavePath = getCropSavePath();
            // The crop output always goes to the same file, so each crop replaces the previous
            // one.
            FileUtil.reCreateFile(cropSavePath);
            PhotoCropAct.openSimple(UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(cropSavePath))), GLSurfaceCameraActivity.this);
            // Capture is allowed again only after the crop screen has been opened. This keeps one
            // capture in flight at a time.
            canClick = true;
        }
    }

    private void initDensityAdaptation() {

    }

    /**
     * 沉浸式
     */
    private void initWindow() {
        CameraUtils.INSTANCE.setImmersion(this, true, true, false, R.color.transparent, R.color.transparent);
    }

    public static Intent getIntent(int CameraFacing) {
        Intent intent = new Intent();
        intent.putExtra(CAMERA_FACING, CameraFacing);
        return intent;
    }

    /**
     * Opens the screen for a result. Facing is compared with the proxy's current facing in
     * initView().
     */
    public static void open(Activity activity, int CameraFacing, int requestCode) {
        Intent intent = getIntent(CameraFacing);
        intent.setClass(activity, GLSurfaceCameraActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initDensityAdaptation();
        setContentView(R.layout.activity_glsurface_camera);
        initView();
    }

    private void initView() {
        compensate = getResources().getDimensionPixelOffset(R.dimen.compensate);
        mTakePictureIv = (ImageView) findViewById(R.id.take_picture_iv);
        back = (ImageView) findViewById(R.id.back);
        mTakePictureIv.setOnClickListener(this);
        back.setOnClickListener(this);
        mCameraView = (CameraSurfaceView) findViewById(R.id.camera_view);
        ivFloat = (ImageView) findViewById(R.id.iv_float);
        params = (FrameLayout.LayoutParams) ivFloat.getLayoutParams();
        mCameraProxy = mCameraView.getCameraProxy();
        final DisplayMetrics dm = CameraUtils.INSTANCE.getDefaultDisplay(this);
        height = dm.heightPixels;
        width = dm.widthPixels;

        // This is Activity.getIntent(), not the static getIntent(int) above. A missing extra means
        // facing 0.
        Intent intent = getIntent();
        if (intent != null) {
            int cameraFacing = intent.getIntExtra(CAMERA_FACING, 0);
            if (mCameraProxy.getCameraFacing() != cameraFacing) {
                mCameraProxy.switchCamera();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped before any view check.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }

        if (view == null) {
            return;
        }

        if (view == mTakePictureIv) {
            if (canClick) {
                canClick = false;
                mCameraProxy.takePicture(mPictureCallback);
            } else {
                Toast.makeText(this, "已经拍照请稍后", Toast.LENGTH_SHORT).show();
            }
        }

        if (view == back) {
            // Back reports cancel. Only a successful crop returns RESULT_OK.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public void initExposureDialog(final int max, final int min, int defualt) {
    }

    public void showExposureDialog(int step) {
    }

    @Override
    public void rotate(int rotation) {
    }

    @Override
    public void point(int x, int y) {
        // While the focus indicator is still showing, new points are ignored until focus() hides
        // it.
        if (ivFloat == null)
            return;
        if (ivFloat.getVisibility() == View.VISIBLE)
            return;

        // The indicator is offset by compensate so that x sits compensate px inside it. It is
        // pinned near the edges. For example, with compensate 40 and width 1080: x 20 gives 0, x
        // 1060 gives 1000, and x 500 gives 460.
        if (x < compensate) {
            params.leftMargin = 0;
        } else if (x + compensate > width) {
            params.leftMargin = width - compensate * 2;
        } else {
            params.leftMargin = x - compensate;
        }

        if (y < compensate) {
            params.topMargin = 0;
        } else if (y + compensate > height) {
            params.topMargin = height - compensate * 2;
        } else {
            params.topMargin = y - compensate;
        }
        ivFloat.setLayoutParams(params);
        ivFloat.setVisibility(View.VISIBLE);
        animate();
    }

    @Override
    public void focus() {
        if (ivFloat != null) {
            ivFloat.setVisibility(View.GONE);
        }
    }

    @Override
    public void initExposure(final int min, final int max) {
        // Posted to the UI thread so that callers on other threads can trigger it.
        GLSurfaceCameraActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int max0 = max;
                int min0 = min;
                // The range is clamped to [-5, 20]. An empty or inverted range gets no dialog.
                if (max0 > EXPOSURE_MAX) {
                    max0 = EXPOSURE_MAX;
                }
                if (min0 < EXPOSURE_MIN) {
                    min0 = EXPOSURE_MIN;
                }
                if (max0 - min0 <= 0) {
                    return;
                }
                int defualt = EXPOSURE_DEF;
                // If the default of 5 falls outside the clamped range, it becomes 0. For example,
                // min -3 and max 3 give 0.
                if (defualt < min0 || defualt > max0) {
                    defualt = 0;
                }
                initExposureDialog(max0, min0, defualt);
            }
        });
    }

    @Override
    public void move(int distance) {
        // The raw movement is scaled by 0.2 and truncated. For example, 12 gives 2, and anything
        // between -4 and 4 gives 0, which is ignored.
        int step = (int) (distance * 0.2f);
        if (step == 0)
            return;
        showExposureDialog(step);
    }


    private void animate() {
        // The indicator grows to 1.3x around its centre over 300 ms, then reverses once back to
        // its normal size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        ivFloat.startAnimation(scaleAnimation);
    }

    /**
     * 裁剪保存地址
     *
     * @return 裁剪保存的地址
     */
    private String getCropSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/crop/temp.jpg";
    }

    private String getCameraCacheDir() {
        return getFilesDir().getAbsolutePath() + "/camera";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is forwarded and closes this screen. A cancelled crop leaves the
        // camera open for another shot.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.i(TAG, "resultUri: " + UCrop.getOutput(data));
            setResult(resultCode, data);
            finish();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Log.i(TAG, "resultUri cropError", cropError);
                Toast.makeText(GLSurfaceCameraActivity.this, "" + cropError.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released here because it is held by the proxy for the whole lifetime of
        // the activity.
        if (mCameraProxy != null)
            mCameraProxy.releaseCamera();
    }

}
