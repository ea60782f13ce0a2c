/*
 * Runs a full-screen camera screen that takes a photo, beautifies it, shows it for confirmation
 * and returns it through the MediaStore.EXTRA_OUTPUT extra. Once camera permission is granted,
 * startCamera builds the CameraMediaClient that the render view draws from. A capture runs
 * takePicture, then onPictureTakenData (EXIF rotation, front-camera flip, beauty pass), then
 * onPictureBeautified (vertical flip, JPEG save), then showPictureResult. Confirm starts face
 * detection on the saved file. onCallback then copies a successful photo into shared media storage
 * or shows a toast, and finishWithResult returns the outcome. The launching intent's EXTRA_OUTPUT
 * is shared state: saving and copying each overwrite it with the newest file location.
 */
package com.dallevex.gallery.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.gallery.base.logger.GalleryLogger;
import com.dallevex.gallery.base.permissions.PermissionResultCallback;
import com.dallevex.gallery.base.utils.ContentValuesUtils;
import com.dallevex.gallery.base.utils.ExifUtils;
import com.dallevex.gallery.base.utils.ThreadUtils;
import com.dallevex.gallery.base.utils.MediaFileUtils;
import com.dallevex.gallery.base.utils.ToastUtil;
import com.dallevex.gallery.config.BeautyConfigManager;
import com.dallevex.gallery.facedetect.api.FaceDetectCallback;
import com.dallevex.gallery.facedetect.api.FaceDetectResult;
import com.dallevex.gallery.media.PictureBeautyProcess;
import com.dallevex.gallery.media.view.VideoRenderView;
import com.dallevex.gallery.media.view.widget.CaptureLayout;
import com.dallevex.gallery.view.RatioImageView;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.report.module.ChooseMediaReport;

import app.AppEnvironment;
import app.facedetect.AiFaceDetectHelper;
import beauty.QuateBexConfigFactory;
import beauty.CameraConfigFactory;
import torritix.CameraMediaClient;
import common.BaseScanActivity;
import permission.PermissionChecker2;
import permission.PermissionScene;
import event.CloseEvent;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import facedetect.FaceDetectItem;
import report.ReportDispatcher;
import util2.BitmapUtils2;

import de.greenrobot.event.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * a camera page with beauty handling and preview drawing
 */
public class BeautyCameraActivity extends BaseScanActivity implements FaceDetectCallback {
    /**
     * Set in requestCameraPermission. If the layout lacks this view, permission is never requested
     * and the camera never starts.
     */
    public VideoRenderView videoRenderView = null;
    /**
     * Stays null until permission is granted and startCamera runs. Capture, switch and beauty
     * handlers return early while it is null.
     */
    public CameraMediaClient cameraClient = null;
    public View contentView;
    public ImageView switchImage;
    public ImageView beautySwitch;
    public RatioImageView coverPreview;
    public View coverPreviewBg;
    public TextView backText;
    public CaptureLayout captureLayout;
    public AiFaceDetectHelper faceDetector;
    /**
     * Stays false until startCamera turns beauty on, and is flipped by the beauty button. It is
     * passed to the beauty pass of each capture and reported as photoType 1 or 0.
     */
    public boolean beautyEnabled = false;
    /**
     * 0 means front camera and 1 means back, as getCameraFaceFromIntent sets it and
     * onPictureTakenData reports it.
     */
    public int cameraFaceType = 0;
    /**
     * Intent extra holding a boolean: true or missing selects the front camera, false selects the
     * back.
     */
    public final String cameraAroundStateKey = ".CameraAroundState";
    public final RotationListener orientationListener;
    /**
     * Device rotation snapped to 0, 90, 180 or 270 by RotationListener and handed to takePicture
     * for each capture.
     */
    public int orientation = 0;

    public BeautyCameraActivity() {
        orientationListener = new RotationListener(AppEnvironment.getInstance().getApplication());
    }

    /**
     * Examples: no extras gives 0, extras without the key fall back to true and give 0, and the
     * key set to false gives 1.
     */
    public int getCameraFaceFromIntent(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            return 0;
        }

        boolean isFront = extras.getBoolean(cameraAroundStateKey, true);
        return (isFront ? 0 : 1);
    }

    /**
     * Content URIs are returned whole, as the copy and detection code takes them. Any other URI
     * yields only its path part. A missing extra gives an empty string, which runFaceDetection
     * treats as having no file.
     */
    public static String getOutputPath(Intent intent) {
        Uri outputUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (outputUri == null) {
            return "";
        }

        String path = outputUri.toString();
        if (MediaFileUtils.isContentUri(path)) {
            return path;
        }

        return outputUri.getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and window flags are set before super.onCreate. The status bar turns translucent
        // and the navigation bar black.
        setContentView(R.layout.hyps_picture_camera_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            //设置 cutoutMode 让 contentView 可以全屏显示（延伸到刘海区）
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().setNavigationBarColor(0xff000000);
        contentView = findViewById(R.id.content);
        // Only asks for permission here. startCamera runs from the grant callback, not directly.
        requestCameraPermission();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        final BeautyCameraActivity activity = this;
        switchImage = findViewById(R.id.image_switch);
        switchImage.setOnClickListener(activity::onSwitchClick);
        coverPreview = findViewById(R.id.iv_cover_preview);
        coverPreviewBg = findViewById(R.id.cover_preview_bg);
        coverPreviewBg.setAlpha(0);

        backText = findViewById(R.id.text_back);
        backText.setOnClickListener(activity::onCancelClick);

        beautySwitch = findViewById(R.id.iv_switch_beauty);
        beautySwitch.setImageResource(R.drawable.hyps_beauty_on);
        beautySwitch.setVisibility(View.VISIBLE);
        beautySwitch.setOnClickListener(activity::onBeautyClick);

        captureLayout = findViewById(R.id.capture_layout);
        captureLayout.setButtonTexts(getResources().getString(R.string.hyps_cancel_photo), getResources().getString(R.string.hyps_confirm_photo));
        captureLayout.setCaptureLoadingColor(Color.argb(255, 255, 182, 0));
        captureLayout.setButtonFeatures(1);
        captureLayout.setButtonCaptureEnabled(true);
        // The layout shows either the capture button or the cancel/confirm pair. showPictureResult
        // switches to the pair, and cancel switches back.
        captureLayout.setListener(new CaptureLayout.Listener() {

            @Override
            public void onCapture() {
                GalleryLogger.d("BeautyCameraActivity", "onClickCapture");
                if (cameraClient == null) {
                    return;
                }
                // The button stays disabled while the picture is processed. It is enabled again in
                // onPictureBeautified or showPictureResult, so one tap starts only one capture.
                captureLayout.setButtonCaptureEnabled(false);
                cameraClient.getCameraCapture().takePicture(orientation, new TakePictureCallback() {
                    @Override
                    public void onShutter() {

                    }

                    @Override
                    public void onPictureTaken(byte[] picture, int rotation) {
                        onPictureTakenData(picture, rotation);
                    }
                });
            }

            @Override
            public void onRecordError() {

            }

            @Override
            public void cancel() {
                HashMap<String, Object> extensions = new HashMap<>();
                extensions.put("photoType", beautyEnabled ? 1 : 0);
                ReportDispatcher.INSTANCE.reportChooseMedia(ChooseMediaReport.Action.ACTION_RETAKE_PICTURE, extensions);
                captureLayout.setButtonCaptureEnabled(true);
                captureLayout.resetButtons();
                coverPreview.setVisibility(View.INVISIBLE);
                switchImage.setVisibility(View.VISIBLE);
                beautySwitch.setVisibility(View.VISIBLE);
                backText.setVisibility(View.VISIBLE);
                coverPreviewBg.setAlpha(0);
            }

            @Override
            public void onRecordEnd() {

            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onConfirm() {
                HashMap<String, Object> extensions = new HashMap<>();
                extensions.put("photoType", beautyEnabled ? 1 : 0);
                ReportDispatcher.INSTANCE.reportChooseMedia(ChooseMediaReport.Action.ACTION_COMFIRM_PICTURE, extensions);
                // Nothing is returned yet. The activity finishes only after onCallback or the
                // empty-path branch of runFaceDetection.
                runFaceDetection();
            }
        });
        // Starts rotation tracking for takePicture. onDestroy disables it.
        orientationListener.enable();

        HashMap<String, Object> extensions = new HashMap<>();
        ReportDispatcher.INSTANCE.reportChooseMedia(ChooseMediaReport.Action.ACTION_ENTER_CAMERA, extensions);
        
        // Lets a CloseEvent close this screen. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * With no output path, the copy runs on a background thread and the screen finishes with FAIL.
     * Otherwise the detector is created once, with this activity as its callback, and is given the
     * path together with the path's hashCode.
     */
    public final void runFaceDetection() {
        String imagePath = getOutputPath(getIntent());
        if (TextUtils.isEmpty(imagePath)) {
            ThreadUtils.runInBackground(this::prepareOutputAndFinish);
        } else {
            if (faceDetector == null) {
                faceDetector = new AiFaceDetectHelper();
                faceDetector.setCallback(this);
            }
            faceDetector.detectFromPath(getBaseContext(), imagePath, imagePath.hashCode());
        }
    }

    /**
     * Runs on a background thread. It copies first, then moves to the UI thread to finish.
     */
    public final void prepareOutputAndFinish() {
        copyOutputFile();
        runOnUiThread(this::finishWithFaceFailure);
    }

    /**
     * Passes the detector item's start time. finishWithFaceFailure passes 0 instead.
     */
    public final void finishWithDetectResult(int faceDetectResult, FaceDetectItem faceDetectItem) {
        finishWithResult(faceDetectResult, faceDetectItem.getStartTime());
    }

    public final void finishWithFaceFailure() {
        finishWithResult(FaceDetectResult.FAIL.getValue(), 0L);
    }

    /**
     * Returns whatever EXTRA_OUTPUT holds now, which after a successful copy is the shared-media
     * location. It adds face_result and face_start_time, releases the camera, and leaves through
     * onBackPressed.
     */
    public final void finishWithResult(int faceDetectResult, long faceDetectStart) {
        Intent intent = getIntent();
        Uri uri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        Intent result = new Intent();
        result.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        result.putExtra("face_result", faceDetectResult);
        result.putExtra("face_start_time", faceDetectStart);

        setResult(RESULT_OK, result);
        releaseClient();
        onBackPressed();
    }

    /**
     * A denial does nothing, so cameraClient stays null and every camera control stays inert.
     */
    public final void requestCameraPermission() {
        videoRenderView = findViewById(R.id.video_render_view);
        if (videoRenderView != null) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            PermissionChecker2.getInstance().requestPermissions(this, permissions, new PermissionResultCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    startCamera();
                }
            }, PermissionScene.getDefault());
        }
    }

    public void startCamera() {
        // Builds a 1080x1920 capture config. The camera facing comes from the launch intent.
        VideoConfig videoConfig = CameraConfigFactory.createCameraCaptureConfig(getBaseContext(), 0, 1080, 1920, 1080, 1920);
        cameraFaceType = getCameraFaceFromIntent(getIntent());
        videoConfig.cameraFacing = cameraFaceType;
        cameraClient = new CameraMediaClient();
        cameraClient.setBeautyConfig(CameraConfigFactory.createBeautyFilterConfig());
        cameraClient.startVideoStream(videoConfig);
        cameraClient.getCameraCapture().switchQuateBex(QuateBexConfigFactory.createQuateBexConfig());

        videoRenderView.init(cameraClient, 0, false, -1, -1);
        cameraClient.getBeautyManager().setBeautyParams(BeautyConfigManager.getInstance().getBeautyParams());
        // Beauty starts enabled, which matches the beauty-on icon set in onCreate.
        beautyEnabled = true;
    }


    /**
     * Leaves without calling setResult.
     */
    public final void onCancelClick(View view) {
        HashMap<String, Object> extensions = new HashMap<>();
        ReportDispatcher.INSTANCE.reportChooseMedia(ChooseMediaReport.Action.ACTION_CAMERA_CANCEL, extensions);
        onBackPressed();
    }

    public final void onBeautyClick(View view) {
        toggleBeauty();
    }

    public final void onSwitchClick(View view) {
        switchCamera();
    }


    /**
     * Runs on the UI thread. It fades the backdrop in over 220 ms, shows the bitmap, and swaps the
     * capture button for confirm/cancel. It also hides the switch, back and beauty controls and
     * releases the finished beauty process.
     */
    public final void showPictureResult(Bitmap beautifiedImage, PictureBeautyProcess beautyPlayer) {
        coverPreviewBg.animate().alpha(1).setDuration(220).start();
        coverPreview.setImageBitmap(beautifiedImage);
        coverPreview.setVisibility(View.VISIBLE);
        captureLayout.setButtonCaptureEnabled(true);
        captureLayout.showConfirmButtons();
        switchImage.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        beautySwitch.setVisibility(View.GONE);
        beautyPlayer.release();
    }

    /**
     * Called when the beauty pass returns its bitmap. The bitmap is flipped vertically and saved.
     * saveBitmapToFile replaces EXTRA_OUTPUT only on success, so if the extra still holds the same
     * Uri object the save did not happen. In that case capture is re-enabled, the process
     * released, and no preview shown.
     */
    public final void onPictureBeautified(PictureBeautyProcess beautyPlayer, Bitmap beautifiedImage) {
        GalleryLogger.d("BeautyCameraActivity", "picture beauty finished");
        Bitmap flipDirection = BitmapUtils2.rotateAndFlip(beautifiedImage, 0, false, true);
        GalleryLogger.d("BeautyCameraActivity", "picture beauty fix vertically flip");
        Uri previousOutput = (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        saveBitmapToFile(flipDirection);
        if (getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT) == previousOutput) {
            runOnUiThread(() -> {
                captureLayout.setButtonCaptureEnabled(true);
                beautyPlayer.release();
            });
            return;
        }
        // The flipped bitmap is shown, and the saved file now carries the same image.
        runOnUiThread(() -> showPictureResult(flipDirection, beautyPlayer));
    }

    /**
     * Keeps the icon, the beauty manager and beautyEnabled in step. It does nothing before the
     * camera starts.
     */
    public final void toggleBeauty() {
        if (cameraClient == null) {
            return;
        }
        if (beautyEnabled) {
            beautySwitch.setImageResource(R.drawable.hyps_beauty_off);
            cameraClient.getBeautyManager().setBeautyEnabled(false);
            beautyEnabled = false;
        } else {
            beautySwitch.setImageResource(R.drawable.hyps_beauty_on);
            cameraClient.getBeautyManager().setBeautyEnabled(true);
            beautyEnabled = true;
        }
    }

    /**
     * cameraFaceType is switched along with the lens. This keeps the front-camera flip and the
     * report in onPictureTakenData matching the active camera.
     */
    public final void switchCamera() {
        if (cameraClient == null) {
            return;
        }
        cameraFaceType = CameraFaceType.switchType(cameraFaceType);
        cameraClient.getCameraCapture().switchCamera();
    }

    /**
     * Reports the capture with photoType and camera side. It decodes the JPEG and rotates it by
     * its EXIF degree; the callback's rotation is only logged. The front camera also gets a flip.
     * The result enters the beauty pass with the current beautyEnabled value, and the pass reports
     * back to onPictureBeautified.
     */
    public void onPictureTakenData(byte[] picture, int rotation) {
        HashMap<String, Object> extensions = new HashMap<>();
        extensions.put("photoType", beautyEnabled ? 1 : 0);
        String camera = "back";
        if (cameraFaceType == 0) {
            camera = "front";
        }
        extensions.put("camera", camera);
        ReportDispatcher.INSTANCE.reportChooseMedia(ChooseMediaReport.Action.ACTION_TAKE_PICTURE, extensions);

        int degree = ExifUtils.readPictureDegree(picture);
        GalleryLogger.d("BeautyCameraActivity", "onPictureTaken rotation:" + rotation + ", file degree:" + degree);
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        Bitmap rotatedBitmap = BitmapUtils2.rotateAndFlip(bitmap, degree, (cameraFaceType == 0), false);
        PictureBeautyProcess beautyPlayer = new PictureBeautyProcess();
        GalleryLogger.d("BeautyCameraActivity", "onPictureTaken picture beauty start");
        beautyPlayer.startBeauty(this, rotatedBitmap, (beautified) -> onPictureBeautified(beautyPlayer, beautified), beautyEnabled);
    }

    /**
     * Called from both finishWithResult and onDestroy.
     */
    public void releaseClient() {
        if (cameraClient != null) {
            cameraClient.release();
        }
    }

    /**
     * Snaps raw degrees to a quarter turn only inside a 20-degree window around each one. For
     * example, 85 gives 90 and 355 or 5 gives 0. Values such as 45 or 135 keep the previous value,
     * so tilting between positions leaves the last clear orientation in use.
     */
    public class RotationListener extends OrientationEventListener {
        public RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as when the device lies flat, leave the stored value
            // unchanged.
            if (orientation == ORIENTATION_UNKNOWN) return;
            if (((orientation > 80) && (orientation < 100))) {
                BeautyCameraActivity.this.orientation = 90;
            } else if (orientation > 170 && orientation < 190) {
                BeautyCameraActivity.this.orientation = 180;
            } else if (orientation > 260 && orientation < 280) {
                BeautyCameraActivity.this.orientation = 270;
            } else if ((orientation > 350) || (orientation < 10)) {
                BeautyCameraActivity.this.orientation = 0;
            }
        }
    }

    /**
     * Copies the photo at the current output path into shared media and points EXTRA_OUTPUT at the
     * copy. Any exception is printed, and the extra keeps its previous value.
     */
    public final void copyOutputFile() {
        try {
            String inputFilePath = getOutputPath(getIntent());
            // Android Q 及以上通过OutputStream写媒体文件
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                String mimeType = "image/jpeg";
                ContentValues contentValues = ContentValuesUtils.createContentValues(null, mimeType);
                //插入文件管理
                Uri insertUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (insertUri != null) {
                    boolean copied = false;
                    try {
                        OutputStream outputStream = getContentResolver().openOutputStream(insertUri);
                        //拷贝文件outUri流文件
                        if (MediaFileUtils.copyStream(new FileInputStream(inputFilePath), outputStream)) {
                            copied = true;
                            //删除拷贝前文件
                            MediaFileUtils.deleteFile(this, inputFilePath);
                            //修改图片路径
                            getIntent().putExtra(MediaStore.EXTRA_OUTPUT, insertUri);
                        }
                    } finally {
                        // If the copy did not succeed, the inserted row is removed so no empty
                        // entry stays in the gallery.
                        if (!copied) {
                            getContentResolver().delete(insertUri, null, null);
                        }
                    }
                }
            } else {
                String mimeType = ".jpeg";
                // Older versions copy into a new media file. Its absolute path is stored as a Uri,
                // which getOutputPath turns back into the plain path.
                File outputFile = MediaFileUtils.createMediaFile(this, 1, "", mimeType, "", "huya");
                MediaFileUtils.copyFile(inputFilePath, outputFile.getAbsolutePath());
                //修改图片路径
                getIntent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(outputFile.getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a new image file. EXTRA_OUTPUT changes only after
     * compress, flush and close all succeed, and onPictureBeautified relies on this to detect a
     * failed save.
     */
    public final void saveBitmapToFile(Bitmap beauty) {
        File destFile = MediaFileUtils.createImageFile(this, false);
        String destPath = destFile.getAbsolutePath();
        try {
            FileOutputStream f_out = new FileOutputStream(destPath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(f_out);
            try {
                beauty.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
            getIntent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(destPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the orientation listener and EventBus registration from onCreate and releases the
     * camera.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        releaseClient();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null result returns without finishing, so the confirm screen stays up. SUCCESS copies the
     * photo to shared media before finishing. Each other listed result shows a toast: FAIL reuses
     * the no-face message, and all three closed-eye results share one message. After any non-null
     * result, the screen finishes on the UI thread with that code.
     */
    @Override
    public void onCallback(FaceDetectItem faceDetectItem) {
        if (faceDetectItem.getResult() == null) {
            return;
        }
        Context context = getBaseContext();
        int cameraFaceDetectResult = faceDetectItem.getResult().getValue();
        if (cameraFaceDetectResult == FaceDetectResult.SUCCESS.getValue()) {
            copyOutputFile();
        } else if (cameraFaceDetectResult == FaceDetectResult.NO_FACE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_detect_no_face));
        } else if (cameraFaceDetectResult == FaceDetectResult.TOO_MUCH_FACES.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_to_much_faces));
        } else if (cameraFaceDetectResult == FaceDetectResult.SIDE_FACE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_side_face));
        } else if (cameraFaceDetectResult == FaceDetectResult.SUB_FACE_OCCLUSION.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_sub_face_occlusion));
        } else if (cameraFaceDetectResult == FaceDetectResult.FACE_TOO_SMALL.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_face_too_small));
        } else if (cameraFaceDetectResult == FaceDetectResult.BOTH_EYE_CLOSE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_eye_close));
        } else if (cameraFaceDetectResult == FaceDetectResult.LEFT_EYE_CLOSE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_eye_close));
        } else if (cameraFaceDetectResult == FaceDetectResult.RIGHT_EYE_CLOSE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_eye_close));
        } else if (cameraFaceDetectResult == FaceDetectResult.ROLLED_FACE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_rolled_face));
        } else if (cameraFaceDetectResult == FaceDetectResult.SIZE_TOO_LARGE.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_size_too_large));
        } else if (cameraFaceDetectResult == FaceDetectResult.FAIL.getValue()) {
            com.dallevex.gallery.base.utils.ToastUtil.showToast(context, getString(R.string.ps_select_face_detect_no_face));
        }


        runOnUiThread(() -> finishWithDetectResult(cameraFaceDetectResult, faceDetectItem));
    }

    /**
     * Delivered on the main thread. It finishes without setting a result.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCloseEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration orientation on to the camera capture.
        cameraClient.getCameraCapture().updateOrientation(newConfig.orientation);
    }
}
