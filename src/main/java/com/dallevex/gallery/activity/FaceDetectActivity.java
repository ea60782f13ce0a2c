/*
 * Runs a camera face-action scan. Camera frames arrive in onDrawWithTransform, are read back as
 * pixel bytes, tagged with an id and orientation, and passed to the detector. Detector results
 * return through onCallback, which starts and stops clip recording and sends messages to the
 * action state machine. When the recorder reports a stop, saveRecordedFile runs about one second
 * later on the main handler. It registers the clip and reports it to the scan result listener, and
 * finishes the screen once every configured action has a result. The parts share the recording
 * flag, scanConfig and the state machine's current state data.
 */
package com.dallevex.gallery.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.ai.adapt.HYMediaRecorder;
import com.dallevex.gallery.api.SimpleFaceScan;
import com.dallevex.gallery.base.dialog.RemindDialog;
import com.dallevex.gallery.base.logger.GalleryLogger;
import com.dallevex.gallery.base.permissions.PermissionResultCallback;
import com.dallevex.gallery.base.permissions.api.SceneInfo;
import throttle.ClickThrottle;
import com.dallevex.gallery.base.utils.MediaFileUtils;
import com.dallevex.gallery.base.utils.ThreadUtils;
import com.dallevex.gallery.base.utils.ScanFileUtils;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.gallery.base.utils.ToastUtil;
import com.dallevex.gallery.config.BeautyConfigManager;
import com.dallevex.gallery.facedetect.api.FaceDetectCallback;
import com.dallevex.gallery.facedetect.api.FaceDetectResult;
import com.dallevex.gallery.facedetect.data.FaceDetectMedia;
import com.dallevex.gallery.media.view.VideoRenderView;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.common.utils.Accelerometer;
import com.dallevex.mint.common.yuv.YuvJni;

import common.BaseScanActivity;
import permission.PermissionChecker2;
import permission.PermissionScene;
import beauty.QuateBexConfigFactory;
import beauty.CameraConfigFactory;
import torritix.CameraMediaClient;
import androidx.core.graphics.ColorUtils;
import util2.ScreenUtils;
import app.env2.AppEnv;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import facedetect.FaceDetectItem;
import facedetect.MediaInfo2;
import app.face.action.AiFaceDetector;
import app.face.action.FaceActionStateMachine;
import log.MintLogFacade;
import praise.PraiseWordHelper;
import detectparams.DetectParams;
import event.CloseEvent;
import task.DelayTimer;
import task.FaceActionTask;
import ai.detect2.TextureReader;

import de.greenrobot.event.ThreadMode;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the camera draw-frame listener, registered in initMediaClient, and the detector
 * callback, registered on the first frame.
 */
public class FaceDetectActivity extends BaseScanActivity implements VideoHandler.DrawFrameListener,
        FaceDetectCallback {

    private static final String TAG = "FaceDetectActivity";
    private static final String HY_MEDIA_RECORDER_TAG = "HyRecordMedia";

    //#region value
    public CameraMediaClient mediaClient;
    /**
     * Created lazily on the first frame. It is stopped in onPause and stopRecord, restarted in
     * onRestart and at the end of saveRecordedFile, and released and nulled in releaseResources.
     */
    public AiFaceDetector faceScanner;
    /**
     * Its current state data is the record shared by onCallback, startRecord, saveRecordedFile and
     * updateTipViews. It is only built once scanConfig exists.
     */
    public FaceActionStateMachine scanStateManager;
    /**
     * First parsed from the intent's scanParam and then replaced by the setFaceRange result. It
     * supplies actions, maxValidFrameCount and maxScanTime, and it collects scanResults across
     * actions.
     */
    public DetectParams scanConfig;// 识别配置
    /**
     * True only between a startRecord and the next stopRecord. While it is set, each frame is
     * converted to YUV and fed to the recorder.
     */
    public Boolean recording = false;
    public TextureReader yuvFrameProcessor;
    public Accelerometer accelerometer;
    /**
     * Seeded with a random five-digit value in initMediaClient and incremented once per frame. It
     * gives each detected frame its id.
     */
    public int frameCounter = 0;

    public TextView actionSuccessTipsText;
    public VideoRenderView previewView;
    public ImageView actionFaceTipImage;
    public ImageView scanSuccessImage, scanSuccessMaskImage;
    public TextView exceptionTipsText, scanSuccessText, tipsText;
    public ImageView exceptionTipsIcon, backButton;
    public DelayTimer recordTimer;
    public FaceActionTask faceActionTask;
    /**
     * Replaced by a uuid subfolder in initScanFolder when the launch extras carry one.
     */
    public String scanFolder = "HyFaceScan";
    /**
     * Created while the activity is constructed, so it posts to the main looper. runDelayed uses
     * it.
     */
    public Handler mainHandler = new Handler();

    /**
     * These match the 1080x1920 capture size requested in initMediaClient and are used with the
     * face frame size to derive the ratios passed to setFaceRange.
     */
    public final float previewWidth = 1080.0F;
    public final float previewHeight = 1920.0F;
    public final float faceFrameWidth = DensityUtil2.dp2px(216f);
    public final float faceFrameHeight = DensityUtil2.dp2px(216f);
    //#endregion

    //#region LifecycleOwner
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The accelerometer starts before any frame can arrive, so orientation is available on the
        // first frame. The scan folder is resolved before recording can begin, and the camera only
        // starts after the permission flow in initCamera.
        GalleryLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyps_face_detect_camera_layout);
        setStatusBarColors(getColor(R.color.picture_color_white));

        if (accelerometer == null) {
            accelerometer = new Accelerometer(this);
            accelerometer.start();
        }

        initScanFolder();
        initCamera();
        // The recorder is a singleton, so this callback replaces any callback registered earlier.
        // Only onRecorderStop drives the scan forward.
        HYMediaRecorder.getInstance().setEventCallback(new HYMediaRecorder.RecorderEventCallback() {
            public final String tag = "HYMediaRecorder";

            @Override
            public void onRecorderStart() {
                GalleryLogger.d(tag, "onRecorderStart");
            }

            @Override
            public void onRecorderStop() {
                // Saving is deferred: scheduleFinishScan goes through scheduleFinishScanDelayed
                // and runDelayed to run saveRecordedFile 1000 ms later on mainHandler.
                scheduleFinishScan(FaceDetectActivity.this);
                GalleryLogger.d(tag, "onRecorderStop");
            }

            @Override
            public void onFileDeleteComplete(boolean isSuccess) {
                GalleryLogger.d(tag, "onFileDeleteComplete: isSuccess:" + isSuccess);
            }

            @Override
            public void onError(String msg) {
                GalleryLogger.error2(tag, msg);
            }

            @Override
            public void onLog(String tag, String msg) {
                GalleryLogger.d(tag, msg);
            }
        });
        tipsText = findViewById(R.id.tv_tips);

        exceptionTipsText = findViewById(R.id.tv_exception_tips);
        // All exception, success and praise views start hidden. updateTipViews and
        // showScanSuccessViews toggle them later.
        exceptionTipsText.setVisibility(View.GONE);
        exceptionTipsIcon = findViewById(R.id.iv_exception_tips);
        exceptionTipsIcon.setVisibility(View.GONE);

        actionFaceTipImage = findViewById(R.id.iv_action_face_tip);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackClick);

        actionSuccessTipsText = findViewById(R.id.tv_action_success_tips);
        actionSuccessTipsText.setVisibility(View.GONE);

        scanSuccessImage = findViewById(R.id.iv_scan_success);
        scanSuccessImage.setVisibility(View.GONE);

        scanSuccessText = findViewById(R.id.tv_scan_success);
        scanSuccessText.setVisibility(View.GONE);

        scanSuccessMaskImage = findViewById(R.id.iv_scan_success_mask);
        scanSuccessMaskImage.setVisibility(View.GONE);

        // Paired with the unregister in onDestroy. It lets a CloseEvent posted elsewhere finish
        // this screen through onCloseEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes detection that onPause stopped. The detector only exists after the first frame,
        // hence the null check.
        if (faceScanner != null) {
            faceScanner.start(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaClient == null) {
            return;
        }
        // Only the preview stops here. The video stream itself is stopped by releaseMediaClient.
        mediaClient.stopPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (faceScanner != null) {
            faceScanner.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    //#region init dependency
    private void initCamera() {
        GalleryLogger.d(TAG, "initCamera");
        previewView = findViewById(R.id.video_render_view);
        // If the layout has no render view, no permission is requested and the camera is never
        // started.
        if (previewView != null) {
            GalleryLogger.d(TAG, "initCamera do PermissionChecker");
            // A grant goes straight to initMediaClient. A denial shows a dialog that can send the
            // user to system settings.
            PermissionChecker2.getInstance().requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA
            }, new PermissionResultCallback() {
                @Override
                public void onGranted() {
                    GalleryLogger.d(TAG, "initCamera do PermissionChecker onGranted");
                    initMediaClient();
                }

                @Override
                public void onDenied() {
                    GalleryLogger.d(TAG, "initCamera do PermissionChecker onDenied");
                    String remindText;
                    // Re-checks the camera permission. If it is still missing, text registered for
                    // the current permission scene replaces the default camera text. Otherwise a
                    // generic missing-permission text is used.
                    boolean hasPermission = PermissionChecker2.hasPermissions(FaceDetectActivity.this, new String[]{Manifest.permission.CAMERA});
                    if (!hasPermission) {
                        remindText = "缺少相机权限\n可能会导致不能使用扫脸功能";
                        SceneInfo info = PermissionChecker2.getSceneInfo(PermissionScene.current());
                        if (info != null) {
                            // 如果注册了场景信息，对应申请场景也有信息，则使用注册信息
                            remindText = info.getTitle() + "\n" + info.getContent();
                        }
                    } else {
                        remindText = "缺少相应权限\n可能会导致不能使用功能";
                    }
                    RemindDialog dialog = RemindDialog.newInstance(FaceDetectActivity.this, remindText);
                    dialog.setOkText("");
                    dialog.setCancelText("");
                    dialog.setOkTextColor(0xFF7D7DFF);
                    dialog.setContentTextColor(0xFF333333);
                    dialog.setClickListener(new RemindDialog.OnDialogClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Opens this app's system details page with request code 1002.
                            // onActivityResult then re-checks the permission and starts the camera
                            // when it is granted.
                            try {
                                // 跳转到设置页
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 1002);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed whether or not launching settings threw.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }, PermissionScene.current());
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    public void initMediaClient() {
        GalleryLogger.d(TAG, "initMediaClient");
        // The beauty parameters from the launch JSON are applied to the shared config manager
        // first, so the getBeautyParams call further down reads the applied values.
        String aiPhotoBeautyParam = getAiBeautyParam();
        BeautyConfigManager.getInstance().applyBeautyConfig(aiPhotoBeautyParam);

        // Math.random gives [0,1), so 1 + r*9 lies in [1,10) and times 10000 gives [10000,100000).
        // The cast truncates, giving 10000..99999; for example r = 0.5 gives 5.5 * 10000 = 55000.
        frameCounter = (int) ((1 + Math.random() * 9) * 10000); // 生成10000 - 99999 的随机数
        VideoConfig videoConfig = CameraConfigFactory.createCameraCaptureConfig(this.getBaseContext(),
                0,
                1080,
                1920,
                1080, 1920);

        videoConfig.liveMode = 0;
        mediaClient = new CameraMediaClient();
        mediaClient.setBeautyConfig(CameraConfigFactory.createBeautyFilterConfig());
        // The stream is started before the quate-bex switch and the render view init, which both
        // use this client.
        mediaClient.startVideoStream(videoConfig);
        mediaClient.getVideoHandler().switchQuateBex(QuateBexConfigFactory.createQuateBexConfig());

        previewView.init(
                mediaClient,
                0,
                false,
                (int) faceFrameWidth,
                (int) faceFrameHeight
        );
        mediaClient.getBeautyManager().setBeautyParams(BeautyConfigManager.getInstance().getBeautyParams());
        // From here the camera pushes frames into onDraw and onDrawWithTransform, and the lazy
        // detector setup happens there.
        mediaClient.getVideoHandler().setDrawFrameListener(this);
    }

    public final void initScanFolder() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle scanBundle = intent.getBundleExtra("face_scan_extra");
            if (scanBundle != null) {
                // A missing uuid key makes the concatenation produce the literal text null as the
                // subfolder name.
                String uuid = scanBundle.getString("uuid");
                scanFolder = "HyFaceScan" + File.separator + uuid;
            }
        }
    }

    public final String getAiBeautyParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle scanBundle = intent.getBundleExtra("face_scan_extra");
            if (scanBundle != null) {
                // Returns "" when the extra is absent, when the JSON lacks AIPhotoBeautyParam, or
                // when parsing fails; a parse failure is logged. optString returns the value as
                // text.
                String scanParam = scanBundle.getString("scanParam");
                try {
                    JSONObject scanParamObject = new JSONObject(scanParam);
                    if (scanParamObject.has("AIPhotoBeautyParam")) {
                        return scanParamObject.optString("AIPhotoBeautyParam");
                    }
                    return "";
                } catch (JSONException e) {
                    GalleryLogger.error2(TAG, "createAiConfig: JSON error" + e);
                }
            }
        }
        return "";
    }

    public final String getScanParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle scanBundle = intent.getBundleExtra("face_scan_extra");
            if (scanBundle != null) {
                // Bundle.getString yields null when the key is absent. Only a missing intent or
                // bundle produces "".
                return scanBundle.getString("scanParam");
            }
        }
        return "";
    }
    //#endregion

    /**
     * Stops the video stream of the media client.
     */
    public void releaseMediaClient() {
        if (mediaClient != null) {
            mediaClient.stopVideoStream();
        }
    }
    //#endregion

    //region FaceDetectCallback
    @Override
    public void onCallback(FaceDetectItem item) {
        // Detector results are handled here. A null result is dropped without updating any tips.
        if (item.getResult() == null) {
            return;
        }

        int result = item.getResult().getValue();
        MediaInfo2 scanData = null;
        // -1 marks "no action image", and updateTipViews skips setImageResource for it.
        int actionTypeRes = -1;
        String actionTypeDescText = "";
        // Recording decisions are made only while the state machine is running and has current
        // data, and only for successful detections.
        if (scanStateManager != null && !scanStateManager.isHalting()) {
            scanData = scanStateManager.getCurrentStateData();
            FaceDetectMedia media = item.getMedia();
            if (scanData != null && media != null && result == FaceDetectResult.SUCCESS.getValue()) {
                int selectedIndex = scanData.getSelectedIndex();
                GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "current STATUS: " + selectedIndex);
                // Only frames recorded during the current clip count. Their timeFrameId, assigned
                // in onDrawWithTransform, is stored as a valid frame. For example, with
                // maxValidFrameCount 3, successes on recorded frames 0, 1 and 2 reach the limit on
                // the third.
                if (media.isRecorded() && recording) {
                    scanData.getIds().add(media.getTimeFrameId());
                    GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "add valid frame: " + media.getTimeFrameId() + "current valid frames: " + scanData.getIds() + "current frame count: " + scanData.getDuration());
                    if (scanData.getIds().size() >= scanConfig.maxValidFrameCount) {
                        if (this.recordTimer != null) {
                            // Cancels the maxScanTime timeout so it cannot delete the clip that is
                            // about to be saved.
                            this.recordTimer.cancel();
                        }
                        GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "mFaceScanConfig.maxValidFrameCount " + scanConfig.maxValidFrameCount + " current valid frames: " + scanData.getIds() + "current frame count: " + scanData.getDuration());
                        scanStateManager.sendMessage(1);
                        // 显示提示
                        if (faceActionTask == null) {
                            faceActionTask = new FaceActionTask();
                        }
                        // The praise task is reused across actions and reset before each run.
                        faceActionTask.reset();
                        faceActionTask.setText(PraiseWordHelper.randomPraiseWord());
                        faceActionTask.setDuration(100);
                        faceActionTask.setTargetView(actionSuccessTipsText);
                        faceActionTask.start();

                        // Stopping the recorder leads to onRecorderStop, which schedules
                        // saveRecordedFile.
                        stopRecord();
                    }
                } else if (selectedIndex == -1 && !recording) {
                    if (recordTimer == null) {
                        recordTimer = new DelayTimer("startRecordTimer");
                    }
                    startRecord();
                    // If the valid-frame limit is not reached within maxScanTime, the clip is
                    // stopped, its file deleted, and message 2 is sent to the state machine. The
                    // timer object is created once and reused for later attempts.
                    recordTimer.schedule(
                            scanConfig.maxScanTime,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // deleteRecorderFile returns early while recording is set, so
                                    // stopRecord must run first.
                                    stopRecordStatic(FaceDetectActivity.this);
                                    deleteRecorderFileStatic(FaceDetectActivity.this);
                                    getScanStateManager(FaceDetectActivity.this).sendMessage(2);
                                    GalleryLogger.d("FaceActonState", "sent time out");
                                }
                            }
                    );
                }
            }
            // The action text and image come from the current state whatever the detection result,
            // so failed frames still refresh the action prompt.
            if (scanData != null && scanData.getMedia() != null) {
                actionTypeDescText = scanData.getMedia().getActionType().getDesc();
                actionTypeRes = scanData.getMedia().getActionType().getRes();
            }
        }
        String finalTxtInfo = item.getResult().getDecs();
        GalleryLogger.d(TAG, "text info " + finalTxtInfo);
        // The values are copied into effectively final locals for the lambda. Views are only
        // touched on the UI thread.
        String finalActionTypeDescText = actionTypeDescText;
        int finalActionTypeRes = actionTypeRes;
        runOnUiThread(() -> updateTipViews(finalActionTypeDescText, finalActionTypeRes, result, finalTxtInfo));
    }
    //endregion

    //#region Texture处理
    @Override
    public int onDraw(int textureId, int width, int height, long timestampNs) {
        // Returns 0 without processing. All frame handling happens in onDrawWithTransform.
        return 0;
    }

    @Override
    public int onDrawWithTransform(int textureId, int width, int height, long timestampNs, float[] matrix) {
        // The reader is sized from the first frame's dimensions and is not resized if later frames
        // differ.
        if (yuvFrameProcessor == null) {
            yuvFrameProcessor = new TextureReader(width, height, width, height);
            yuvFrameProcessor.init();
        }

        GalleryLogger.d(TAG, "onPreviewDrawFrame " + frameCounter);
        if (faceScanner == null) {
            faceScanner = new AiFaceDetector();
            // The detector, its config and the face lock range are set up once, on the first
            // frame, when the layout already has positions.
            scanConfig = faceScanner.parseConfig(getScanParam()); // 识别配置
            // 放大稍微大一点的区域，匹配人脸的锁定
            if (actionFaceTipImage != null && previewView != null) {
                // Widens the tip image's bounds outward: top and left are divided by 1.2, right
                // and bottom multiplied by 1.2. For example, bounds 300, 600, 780, 1080 (left,
                // top, right, bottom) become 250, 500, 936, 1296.
                int zoomTop = (int) (actionFaceTipImage.getTop() / 1.2f);
                int zoomLeft = (int) (actionFaceTipImage.getLeft() / 1.2f);
                int zoomRight = (int) (actionFaceTipImage.getRight() * 1.2f);
                int zoomBottom = (int) (actionFaceTipImage.getBottom() * 1.2f);
                Rect faceLockRange = new Rect(zoomLeft, zoomTop, zoomRight, zoomBottom);
                int topOffset = previewView.getTop();
                int leftOffset = previewView.getLeft();
                // With both face frame sides at 648 px (216 dp at density 3), the first value is
                // 648 / 1920 = 0.3375 and the second 648 / 1080 = 0.6. They are passed to
                // setFaceRange in the order shown.
                float tWidthRatio = faceFrameHeight / previewHeight;
                float tHeightRatio = faceFrameWidth / previewWidth;
                scanConfig = faceScanner.setFaceRange(faceLockRange, leftOffset, topOffset, tHeightRatio, tWidthRatio);
                GalleryLogger.d(TAG, "topOffset:" + topOffset
                        + " leftOffset:" + leftOffset
                        + " top:" + zoomTop
                        + " left:" + zoomLeft
                        + " right:" + zoomRight
                        + " bottom:" + zoomBottom
                );
            }
            // After setCallback, detection results for each detectFrame call arrive in onCallback.
            faceScanner.init(this);
            faceScanner.setCallback(this);
        }

        // While scanConfig is null, this check repeats on every frame. Once built, the machine
        // loads the configured actions and starts.
        if (scanStateManager == null && scanConfig != null) {
            scanStateManager = new FaceActionStateMachine("FaceScanStateManager");
            scanStateManager.loadActions(scanConfig.actions);
            scanStateManager.start();
        }

        if (yuvFrameProcessor != null) {
            try {
                // A failed draw is only logged; pixel bytes are still read and sent to detection.
                yuvFrameProcessor.drawFrame(textureId);
            } catch (Exception e) {
                MintLogFacade.errorThrowable(TAG, e);
            }
            byte[] rgbfData = yuvFrameProcessor.getPixelBytes();
            int orientation;
            // In portrait the direction is shifted down by one, and negatives wrap by adding 4.
            // For example, direction 0 in portrait gives -1, which becomes 3.
            if (ScreenUtils.isPortrait(this)) {
                orientation = Accelerometer.getDirection() - 1;
            } else {
                orientation = Accelerometer.getDirection();
            }
            if (orientation < 0) {
                orientation += 4;
            }
            FaceDetectMedia media = new FaceDetectMedia();
            media.setId(frameCounter);
            media.setWidth(width);
            media.setHeight(height);
            media.setOrientation(orientation);
            // The id is assigned before the increment, so consecutive frames get consecutive ids.
            frameCounter++;
            if (scanStateManager != null && !scanStateManager.isHalting()) {
                MediaInfo2 scanData = scanStateManager.getCurrentStateData();
                if (scanData != null) {
                    // When the selected index is 1, the detector gets action type -1. Otherwise it
                    // gets the current action's type, if the state has media.
                    if (scanData.getSelectedIndex() == 1) {
                        faceScanner.setActionType(-1);
                    } else if (scanData.getMedia() != null) {
                        faceScanner.setActionType(scanData.getMedia().getActionType().getType());
                    }
                }
            }

            if (recording) {
                // The buffer holds one luma byte per pixel plus half as much again for chroma. For
                // 1080x1920 that is 2,073,600 * 3 / 2 = 3,110,400 bytes.
                byte[] yuv = new byte[width * height * 3 / 2];
                YuvJni.RGBAtoYUV(rgbfData, width, height, yuv);
                HYMediaRecorder.getInstance().onVideoRawDataCallback(
                        yuv,
                        width,
                        height,
                        timestampNs
                );
                media.setRecorded(true);
                MediaInfo2 scanData = scanStateManager.getCurrentStateData();
                if (scanData != null) {
                    // The frame's id within the clip is the duration before the increment.
                    // startRecord resets duration to 0, so a clip's first recorded frame gets id 0
                    // and duration becomes 1.
                    media.setTimeFrameId(scanData.getDuration());
                    scanData.setDuration(scanData.getDuration() + 1);
                    GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "onVideoTextureCallback: "
                            + recording
                            + " textureId: " + textureId
                            + " width:" + width
                            + " height:" + height
                            + "timestampNs:" + timestampNs
                            + "frameId: " + media.getTimeFrameId()
                            + " frameCount: " + scanData.getDuration());
                }
            }

            // Every frame is sent for detection, recorded or not. Only recorded ones can count
            // toward the valid-frame limit.
            faceScanner.detectFrame(
                    media,
                    rgbfData
            );
        }

        return 0;
    }
    //#endregion

    //#region Scan process

    public final synchronized void startRecord() {
        // Synchronized with stopRecord, deleteRecorderFile and saveRecordedFile. A second call
        // while recording does nothing.
        if (recording) {
            return;
        }
        GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "startRecord: " + recording);
        // Without a running state machine and current state data, nothing starts and recording
        // stays false.
        if (scanStateManager != null && !scanStateManager.isHalting()) {
            MediaInfo2 scanData = scanStateManager.getCurrentStateData();
            if (scanData != null) {
                File scanVideo = MediaFileUtils.createVideoFile(this, true, scanFolder);
                String savePath = scanVideo.getAbsolutePath();
                File file = new File(savePath);
                // The clip path is kept as the state's title, and saveRecordedFile and
                // onBackPressed later read the file from it.
                scanData.setTitle(savePath);
                // 清理上一次的数据
                scanData.getIds().clear();
                scanData.setSelectedIndex(-1);
                scanData.setDuration(0);
                scanData.setDescription(file.getName());

                HYMediaRecorder.getInstance().start(savePath, false, 2);
                // The flag is set after the recorder starts, so frames begin flowing to the
                // recorder from the next frame callback.
                recording = true;
                GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "startRecord path:" + savePath + " status:" + scanData.getSelectedIndex() + " ValidFrames:" + scanData.getIds().size());
                if (scanData.getMedia() != null) {
                    GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "startRecord action:" + scanData.getMedia().getActionType() + " action desc:" + scanData.getMedia().getActionType().getDesc());
                }
            } else {
                GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "startRecord scanData is null");
            }
        }
    }

    public final synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "stopRecord " + recording);
        // The onRecorderStop callback registered in onCreate then schedules saveRecordedFile. The
        // detector stopped here is restarted at the end of that method.
        HYMediaRecorder.getInstance().stop();
        if (faceScanner != null) {
            faceScanner.stop();
        }
        recording = false;
    }

    public final synchronized void deleteRecorderFile() {
        // Does nothing during recording. The timeout path calls stopRecord just before this.
        if (recording) {
            return;
        }
        HYMediaRecorder.getInstance().deleteRecorderFile();
    }

    private void releaseResources() {
        // Tears down the stream, sensor, detector, recorder, reader, state machine, praise task
        // and timer. The detector, accelerometer, task and timer fields are nulled, so later null
        // checks skip them.
        releaseMediaClient();
        if (accelerometer != null) {
            accelerometer.stop();
            accelerometer = null;
        }

        if (faceScanner != null) {
            faceScanner.release();
            faceScanner = null;
        }

        if (recording) {
            HYMediaRecorder.getInstance().stop();
        }

        if (yuvFrameProcessor != null) {
            yuvFrameProcessor.release();
        }

        if (scanStateManager != null) {
            scanStateManager.quit();
        }
        if (faceActionTask != null) {
            faceActionTask.release();
            faceActionTask = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Runs about 1000 ms after the recorder stops. It proceeds only while the state machine runs
     * and the current state's selected index is 1.
     */
    public final synchronized void saveRecordedFile() {
        if (scanStateManager == null || scanStateManager.isHalting()) {
            return;
        }
        MediaInfo2 scanData = scanStateManager.getCurrentStateData();
        if (scanData != null && scanData.getSelectedIndex() == 1) {
            // An empty clip is not reported. The state goes back to index -1 with no valid frames,
            // message 2 is sent, and detection resumes so the action can be retried.
            if (ScanFileUtils.isFileEmpty(scanData.getTitle())) {
                // 录制文件为空
                GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "saveFile file empty");
                // 重置扫描结果
                scanData.setSelectedIndex(-1);
                scanData.getIds().clear();
                scanStateManager.sendMessage(2);
                if (faceScanner != null) {
                    faceScanner.start(this);
                }
                return;
            }
            // 获取文件 id
            Long[] fileId = ScanFileUtils.getMediaIds(this, scanData.getTitle());
            String finalId = "";
            if (fileId.length > 0) {
                finalId = String.valueOf(fileId[0]);
            }
            if (scanData.getTitle() != null && (finalId.isEmpty() || "0".equals(finalId))) {
                finalId = ScanFileUtils.getIdFromPath(scanData.getTitle());
            }
            // 以当前时间戳作为备选方案
            String numericId = finalId == null ? String.valueOf(System.currentTimeMillis()) : finalId;
            numericId = numericId.replaceAll("[^0-9]", "");
            if (numericId.isEmpty() || "0".equals(numericId)) {
                numericId = String.valueOf(System.currentTimeMillis());
            }
            // The result is added and reported only when the media store returned at least one id.
            // Message 3 is sent further down either way.
            if (fileId.length > 0) {
                scanData.setTag(numericId);
                scanConfig.scanResults.add(scanData);
                // Results accumulate across actions. With three configured actions, the third
                // saved clip takes this branch.
                if (scanConfig.actions.size() == scanConfig.scanResults.size()) {
                    // 识别完成，所有动作都采集完毕
                    scanData.setSelectedIndex(0);
                    SimpleFaceScan.create().getFaceScanResultListener().onFaceScanResult(scanData);
                    AppEnv.putMapping(scanData.getTag(), scanData.getTitle());
                    // Views change on the UI thread. releaseResources then nulls the detector, so
                    // the restart at the end of this method is skipped, and the screen closes 1000
                    // ms later.
                    this.runOnUiThread(this::showScanSuccessViews);
                    releaseResources();
                    ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000L);
                } else {
                    // 单一动作完成，回调回app即可
                    scanData.setSelectedIndex(1);
                    // Index 1 marks a single completed action. The scan continues with the next
                    // action after message 3.
                    SimpleFaceScan.create().getFaceScanResultListener().onFaceScanResult(scanData);
                    AppEnv.putMapping(scanData.getTag(), scanData.getTitle());
                }
            }
            scanStateManager.sendMessage(3);
            GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "stopRecord path:" + scanData.getTitle() + " fileId:" + (fileId.length > 0 ? fileId[0] : null) + " ValidFrames:" + scanData.getIds() + " status:" + scanData.getSelectedIndex());
        } else {
            GalleryLogger.d(HY_MEDIA_RECORDER_TAG, "stopRecord scanData null");
        }

        if (faceScanner != null) {
            // Resumes detection stopped by stopRecord, unless releaseResources has already nulled
            // the detector.
            faceScanner.start(this);//重新开启处理
        }
    }

    public final void showScanSuccessViews() {
        // Every view is null-checked, so this is harmless before setContentView has bound them.
        if (scanSuccessMaskImage != null) {
            scanSuccessMaskImage.setVisibility(View.VISIBLE);
        }
        if (scanSuccessImage != null) {
            scanSuccessImage.setVisibility(View.VISIBLE);
        }
        //显示扫脸成功
        if (scanSuccessText != null) {
            scanSuccessText.setVisibility(View.VISIBLE);
        }
        //隐藏提示
        if (actionSuccessTipsText != null) {
            actionSuccessTipsText.setVisibility(View.GONE);
        }
        //隐藏动作提示图
        if (actionFaceTipImage != null) {
            actionFaceTipImage.setVisibility(View.GONE);
        }
    }

    public final void scheduleFinishScanDelayed() {
        runDelayed(() -> saveRecordedFile(), 1000L);
    }

    public final void runDelayed(Runnable r, long delay) {
        // Recreates the handler if the field was cleared. A handler created here binds to the
        // calling thread's looper.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.postDelayed(r, delay);
    }
    //#endregion

    //#region Control UI

    public final void updateTipViews(String actionTypeDescText, int actionTypeRes, int result, String finalTxtInfo) {
        // 显示提示语和动作说明文案
        tipsText.setText(actionTypeDescText);
        // 更改中间的提示图片
        if (actionTypeRes != -1) {
            actionFaceTipImage.setImageResource(actionTypeRes);
        }

        if (scanStateManager == null) {
            return;
        }
        MediaInfo2 scanData = scanStateManager.getCurrentStateData();
        // Selected indexes 0 and 1 mark a completed scan or action. In any other state the praise
        // text is cleared and hidden.
        if (scanData != null && scanData.getSelectedIndex() != 1 && scanData.getSelectedIndex() != 0) {
            // 其他状态就隐藏
            actionSuccessTipsText.setText("");
            actionSuccessTipsText.setVisibility(View.GONE);
        }

        // 检测结果异常时显示异常提示
        if (scanData != null && scanData.getSelectedIndex() != 1 && scanData.getSelectedIndex() != 0
                && result != FaceDetectResult.SUCCESS.getValue()) {
            // The exception tip is only updated when ClickThrottle.isFastClick(1000L) returns
            // false. Otherwise the views keep their current state.
            if (!ClickThrottle.isFastClick(1000L)) {
                exceptionTipsText.setVisibility(View.VISIBLE);
                exceptionTipsIcon.setVisibility(View.VISIBLE);
                exceptionTipsText.setText(finalTxtInfo);
            }
        } else {
            exceptionTipsText.setVisibility(View.GONE);
            exceptionTipsIcon.setVisibility(View.GONE);
            exceptionTipsText.setText("");
        }
    }

    /**
     * Delivered on the main thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCloseEvent(CloseEvent closeEvent) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryLogger.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used when opening the app settings page from the denial
            // dialog.
            case 1002:
                // 再次检查权限
                boolean hasPermission = PermissionChecker2.hasPermissions(FaceDetectActivity.this, new String[]{Manifest.permission.CAMERA});
                if (!hasPermission) {
                    ToastUtil.showToast(FaceDetectActivity.this, "");
                } else {
                    initMediaClient();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Resources are released before the default back handling closes the screen.
        releaseResources();
        super.onBackPressed();
        if (recording) {
            HYMediaRecorder.getInstance().stop();
        }
        // 删除用户已经识别成功过的残留文件
        if (scanConfig != null && scanConfig.scanResults != null) {
            for (MediaInfo2 scanData : scanConfig.scanResults) {
                String path = scanData.getTitle();
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // app层返回
        MediaInfo2 scanData = new MediaInfo2();
        // A fresh record with selected index 2 tells the app listener the user backed out.
        scanData.setSelectedIndex(2);
        SimpleFaceScan.create().getFaceScanResultListener().onFaceScanResult(scanData);
    }

    public void setStatusBarColors(int color) {
        // Drawing system bar backgrounds and clearing the translucent flags are needed for the
        // colors set below to show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);

        // setSystemUiVisibility replaces the whole flag set. A light color gets dark status bar
        // icons and anything else gets the default.
        if (this.isLightColor(color)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public final boolean isLightColor(int color) {
        // calculateLuminance returns a relative luminance from 0 to 1. White gives 1.0, so the
        // white status bar used in onCreate counts as light.
        double brightness = ColorUtils.calculateLuminance(color);
        return brightness >= 0.5;
    }
    //#endregion

    public static void scheduleFinishScan(FaceDetectActivity faceScanActivity) {
        faceScanActivity.scheduleFinishScanDelayed();
    }

    public static void stopRecordStatic(FaceDetectActivity faceScanActivity) {
        faceScanActivity.stopRecord();
    }

    public static void deleteRecorderFileStatic(FaceDetectActivity faceScanActivity) {
        faceScanActivity.deleteRecorderFile();
    }

    public static FaceActionStateMachine getScanStateManager(FaceDetectActivity faceScanActivity) {
        return faceScanActivity.scanStateManager;
    }
}
