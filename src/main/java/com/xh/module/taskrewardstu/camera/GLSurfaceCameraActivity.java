/*
 * Full-screen camera screen that takes one photo and reports where it was saved. Orientation
 * changes, tap points, focus completion, the exposure range and swipe distances arrive through the
 * IRotateChange and IPoint callbacks. They pick which of four rotated control layouts is visible,
 * place and animate a focus indicator, and drive the exposure slider. A shutter tap issues
 * takePicture once, and the picture callback restarts the preview. A background task then decodes,
 * rotates and saves the JPEG bytes, posts the path with the caller's tag as an event, and finishes
 * the activity.
 */
package com.xh.module.taskrewardstu.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xh.module.taskrewardstu.R;
import com.xh.lib.camera.camera.CameraProxy;
import com.xh.lib.camera.camera.CameraSurfaceView;
import com.xh.lib.camera.dao.IPoint;
import com.xh.lib.camera.dao.IRotateChange;
import com.xh.module.taskrewardstu.camera.dialog.ExposureView;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.lib.camera.util.OnClickHelper;
import com.xh.lib.camera.util.VirtualKeyUtil;
import com.xh.module.taskrewardstu.camera.widget.DragImageView;
import com.xh.module.taskrewardstu.event.TakePhotoResultEvent;
import com.xh.response.libcommon.utils.EventBusUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.io.File;

/**
 * <pre>
 *   desc   : 拍照Activity
 * </pre>
 *
 */
public class GLSurfaceCameraActivity extends Activity implements View.OnClickListener, IRotateChange, IPoint {
    public static final String CAMERA_CACHE_PATH = "cache_path";
    public static final String CAMERA_TAG = "tag";

    private static final String TAG = "TEST";
    private static final int REQ_EDITE = 0x0123;

    /**
     * Default output directory, the public DCIM/Camera folder; replaced in initView when the
     * launching intent carries a non-empty cache path.
     */
    private String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) +
            File.separator + "Camera" + File.separator;

    /**
     * One copy of each control per screen rotation, inside the four parent layouts that rotate()
     * shows one at a time; all shutter copies and all back copies share the same click handling.
     */
    private ImageView mTakePictureIv,mTakePictureIv1,mTakePictureIv2,mTakePictureIv3;
    private CameraSurfaceView mCameraView;
    private DragImageView dragview,dragview1,dragview2,dragview3;
    private ImageView back,back1,back2,back3;
    private ImageView ivFloat;
    private CameraProxy mCameraProxy;
    private RelativeLayout parent,parent1,parent2,parent3;
    /**
     * Cleared on the first shutter tap and not set again here, so only one takePicture is issued;
     * the activity finishes once that photo is saved.
     */
    private boolean canClick = true;
    private String tag;

    private FrameLayout.LayoutParams params;

    /** 曝光调节 */
    private ExposureView exposureView;
    /**
     * Exposure slider bounds: the camera's reported range is clamped to -5..20, and the default of
     * 5 is used only if it lies inside the clamped range.
     */
    private static final int EXPOSURE_DEF = 5;
    private static final int EXPOSURE_MAX = 20;
    private static final int EXPOSURE_MIN = -5;


    /**
     * width and height bound the focus indicator's position; compensate is the half-span the
     * indicator is centred by around a tap.
     */
    private int width, height, compensate;

    private void initWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays content out under the status and navigation bars, which is why initView adds the
        // navigation bar height to the screen height.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // 设置为全透明的颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Setting transparent bar colours needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
        }
    }

    public static void open(Activity activity, String tag, String cachePath) {
        Intent intent = new Intent(activity, GLSurfaceCameraActivity.class);
        // An empty cache path is not passed, so the receiving side keeps its default DCIM
        // directory.
        if (!TextUtils.isEmpty(cachePath))
            intent.putExtra(CAMERA_CACHE_PATH, cachePath);
        intent.putExtra(CAMERA_TAG, tag);
        activity.startActivity(intent);
    }
    /**
     * 初始化布局适配
     */
    private void initDensityAdaptation() {
        // 密度适配
        if (XHAppConfigProxy.getInstance().isDensityModeEnable()) {
            DensityUtil.setDefault(this);
        }
        // 字体大小适配
        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            TextViewAdaptationUtil.onActivityCreate(this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and density setup run before setContentView so the layout inflates under
        // them; initView needs the inflated layout.
        initWindow();
        initDensityAdaptation();
        setContentView(R.layout.taskrewardstu_glsurface_camera);
        initView();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initView() {
        compensate = getResources().getDimensionPixelOffset(R.dimen.dp_26);
        mTakePictureIv =  findViewById(R.id.take_picture_iv);
        mTakePictureIv1 = findViewById(R.id.take_picture_iv1);
        mTakePictureIv2 = findViewById(R.id.take_picture_iv2);
        mTakePictureIv3 = findViewById(R.id.take_picture_iv3);
        exposureView =  findViewById(R.id.exposureView);
        back = findViewById(R.id.back);
        back1 = findViewById(R.id.back1);
        back2 = findViewById(R.id.back2);
        back3 = findViewById(R.id.back3);

        mTakePictureIv.setOnClickListener(this);
        mTakePictureIv1.setOnClickListener(this);
        mTakePictureIv2.setOnClickListener(this);
        mTakePictureIv3.setOnClickListener(this);
        back.setOnClickListener(this);
        back1.setOnClickListener(this);
        back2.setOnClickListener(this);
        back3.setOnClickListener(this);
        mCameraView = findViewById(R.id.camera_view);
        dragview = findViewById(R.id.dragview);
        dragview1 = findViewById(R.id.dragview1);
        dragview2 = findViewById(R.id.dragview2);
        dragview3 = findViewById(R.id.dragview3);
        parent = findViewById(R.id.parent);
        parent1 = findViewById(R.id.parent1);
        parent2 = findViewById(R.id.parent2);
        parent3 = findViewById(R.id.parent3);
        ivFloat = findViewById(R.id.iv_float);
        params = (FrameLayout.LayoutParams) ivFloat.getLayoutParams();

        mCameraProxy = mCameraView.getCameraProxy();
        // Content is drawn behind the navigation bar, so the area the focus indicator may use
        // includes the bar's height.
        height = XHScreenUtil.getScreenHeight() + VirtualKeyUtil.getNavigationBarHeight(this);
        width = XHScreenUtil.getScreenWidth();

        Intent intent = getIntent();
        if (intent != null) {
            String cachePath = intent.getStringExtra(CAMERA_CACHE_PATH);
            if (!TextUtils.isEmpty(cachePath))
                saveDir = cachePath;
            tag = intent.getStringExtra(CAMERA_TAG);
        }
    }

    public void initExposureDialog(int max, int min, int def) {
        exposureView.init(min,max,def);

        ExposureView.CallBack callBack = new ExposureView.CallBack() {
            @Override
            public void onChange(int progress) {
                if (mCameraProxy != null)
                    mCameraProxy.setExposureCompensation(progress);
            }
        };
        exposureView.setMCallBack(callBack);
        // A zero default is not pushed to the camera at setup.
        if (def != 0) {
            callBack.onChange(def);
        }
    }

    public void showExposureDialog(int diff) {
        exposureView.addMove(diff);
    }

    /**
     * Counts hint toggles over the activity's whole life, so blinking stops for good after four
     * toggles even across restarts.
     */
    private int time = 0;
    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the blink sequence if a pause cut it short.
        if(time < 4) {
            isRun = true;
            change();
        }
    }

    private boolean isRun = true;
    @Override
    protected void onPause() {
        super.onPause();
        // Pending blink runnables see this and stop without rescheduling.
        isRun = false;
    }

    // 每500ms切换一次提示图的选中状态，共切换4次
    private void change(){
        // Each run flips all four hint views' selected state and schedules the next run 500 ms
        // later until four flips are done, at 0.5, 1.0, 1.5 and 2.0 s, ending in the starting
        // state.
        dragview.postDelayed(() -> {
            if(isRun) {
                if (dragview != null) {
                    dragview.setSelected(!dragview.isSelected());
                    dragview1.setSelected(!dragview1.isSelected());
                    dragview2.setSelected(!dragview2.isSelected());
                    dragview3.setSelected(!dragview3.isSelected());
                    time++;
                    if (time < 4) {
                        change();
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any view check.
        if (OnClickHelper.isFastDoubleClickShowTips()) return;

        if (v == null) return;
        if (v == mTakePictureIv || v == mTakePictureIv1 || v == mTakePictureIv2 || v == mTakePictureIv3){
            if (canClick){
                canClick = false;
                mCameraProxy.takePicture(mPictureCallback);
            } else {
                Toast.makeText(this,"已经拍照请稍后" , Toast.LENGTH_SHORT).show();
            }

        } else if (v == back || v == back1 || v == back2 || v == back3) {
            // A back button cancels without posting any result event.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.d(TAG, "onPictureTaken: callback");
            // The legacy Camera stops its preview after takePicture, so it is restarted before the
            // slower save begins.
            mCameraProxy.startPreview(mCameraView.getHolder());
            // Decoding, rotation and file writing run off the main thread.
            new ImageSaveTask().execute(data);
        }
    };

    private class ImageSaveTask extends AsyncTask<byte[], Void, String> {

        @Override
        protected String doInBackground(byte[]... data) {
            long startTime = System.currentTimeMillis();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - startTime));

            // Rotation is read at save time rather than at shutter time, and the front-camera flag
            // is passed to ImageUtils along with it.
            int lastedAngle = mCameraProxy.getLatestRotation();
            Log.d(TAG, "LatestRotation: " + lastedAngle);
            startTime = System.currentTimeMillis();
            Bitmap rotateBitmap = ImageUtils.rotateBitmap(bitmap, lastedAngle,
                    mCameraProxy.isFrontCamera(), true);
            Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();


            getIntent();
            String path = ImageUtils.saveBitmap(GLSurfaceCameraActivity.this, rotateBitmap,
                    getSaveDir());
            Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - startTime));
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            // The result goes out on the event bus paired with the tag from the launching intent,
            // not through setResult.
            EventBusUtil.send(new TakePhotoResultEvent(tag, s));
            finish();



        }
    }


    @Override
    public void rotate(int orientation) {
        // Maps orientation to a layout rotation as (450 - orientation) mod 360: 90 gives 0
        // (parent), 0 gives 90 (parent1), 270 gives 180 (parent2) and 180 gives 270 (parent3);
        // other results leave visibility unchanged.
        int remainder = 450 - orientation;
        remainder %= 360;
        Log.d(TAG, remainder + "-----" + orientation);

        if (exposureView != null) {
            exposureView.changeRotate(remainder);
        }
        switch (remainder) {
            case 0:
                parent.setVisibility(View.VISIBLE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.GONE);
                break;
            case 90:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.VISIBLE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.GONE);
                break;
            case 180:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.VISIBLE);
                parent3.setVisibility(View.GONE);
                break;
            case 270:
                parent.setVisibility(View.GONE);
                parent1.setVisibility(View.GONE);
                parent2.setVisibility(View.GONE);
                parent3.setVisibility(View.VISIBLE);
            default:
                break;

        }
    }

    @Override
    public void point(int x, int y) {
        if (ivFloat == null) return;
        // While the indicator is visible, further taps are ignored until focus() hides it.
        if (ivFloat.getVisibility() == View.VISIBLE) return;
        // Keeps the indicator, treated as 2*compensate wide and centred on the tap, inside the
        // width by height area; e.g. with compensate 78 and width 1080, x 30 gives margin 0, x 500
        // gives 422 and x 1050 gives 924.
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
    public void initExposure(final int min, final int max) {
        // Posted to the main thread because it sets up the exposure view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clamps the camera's range to the slider bounds; e.g. min -12, max 12 becomes
                // -5..12 with default 5, while 6..12 gets default 0.
                int max2 = Math.min(max, EXPOSURE_MAX);
                int min2 = Math.max(min, EXPOSURE_MIN);
                // An empty or inverted range leaves the slider uninitialised.
                if (max2 - min2 <= 0) return;
                int def;
                if (EXPOSURE_DEF < min2 || EXPOSURE_DEF > max2) {
                    def = 0;
                } else {
                    def = EXPOSURE_DEF;
                }
                initExposureDialog(max2, min2, def);
            }
        });
    }

    @Override
    public void move(int diff) {
        // Scales swipe distance by 0.2 and truncates toward zero, so distances from -4 to 4 give
        // no step; e.g. 23 becomes 4.
        int change = (int) (diff * 0.2f);
        if (change == 0) return;
        showExposureDialog(change);
    }

    @Override
    public void focus() {
        // Hiding the indicator lets point() place it again.
        if (ivFloat != null)
            ivFloat.setVisibility(View.GONE);
    }

    /**
     * 对焦动画
     */
    private void animate() {
        // Grows the indicator to 1.3x around its centre over 300 ms, then plays once in reverse,
        // so one pulse lasts 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        ivFloat.startAnimation(scaleAnimation);
    }

    private String getSavePath(){
        return  saveDir;
    }
    /**
     * 获取拍照后图片保存目录
     * @return 拍照后图片保存主目录
     */
    private String getSaveDir(){
        return saveDir;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released only when the activity is destroyed, not on pause.
        if (mCameraProxy != null)
            mCameraProxy.releaseCamera();
    }

}
