/*
 * Streams the phone camera and microphone to an RTSP address passed in through start, showing a
 * local preview on a SurfaceView. All capture, encoding and upload work goes through one
 * PhoneCameraClient: the activity gives it a VideoEncodeParams built from the chosen size and
 * bitrate, then an audio config with the URL and transform type. The isPreviewing flag links the
 * surface callbacks to the client: a surfaceCreated while not previewing starts preview and
 * upload, and one while previewing only hands over the new surface. Picking a new definition in
 * the spinner stops the client and restarts both steps with the new values. The client's RTSP
 * start and stop results decide whether the screen closes, and whether it opens the failure
 * screen, shows a toast or shows a popup.
 */
package com.duowan.liveroom.live.phonecamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.systembar.tint.SystemBarTinter;
import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.common.LiveRoomCommon;
import com.duowan.liveroom.common.popup.PopupDialogData;
import com.dallevex.live.media.audio.AudioEncodeConfig;
import com.dallevex.live.media.audio.AudioRecordEvents;
import com.dallevex.live.media.client.PhoneCameraClient;
import com.dallevex.live.media.video.VideoEncodeParams;
import com.dallevex.live.media.video.encode.EncodeConfig;

import java.util.ArrayList;

public class PhoneCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, PhoneCameraClient.Listener {
    private static final String TAG = "phone_camera";
    private static final String RTSP_URL_KEY = "rtsp_url";
    private static final String RTSP_TRANSFORM_TYPE = "transform_type";

    /**
     * One client per activity instance, used by every method; stopPreview calls its stop, and each
     * restart calls startPreview and then startUpload on it again.
     */
    private PhoneCameraClient client = new PhoneCameraClient();
    private String rtspUrl = "";
    private SurfaceView surfaceView = null;
    /**
     * Mirrors the spinner index (0 to 2) so that a repeat of the same selection can be dropped in
     * onItemSelected.
     */
    private int definitionPosition = 0;//默认标清
    /**
     * Replaced in onCreate by the stored preference, and toggled and saved back in switchCamera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;//默认前置摄像头
    private int transformType = 0;
    /**
     * Becomes true only after client.startPreview is called and false in stopPreview;
     * surfaceDestroyed leaves it set, which is how surfaceCreated tells a recreated surface from a
     * first one.
     */
    private boolean isPreviewing = false;

    /**
     * Any exception from startActivity is printed and swallowed, so the caller gets no sign that
     * the screen did not open.
     */
    public static void start(Activity context, String rtspUrl, int transformType) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, PhoneCameraActivity.class);
            intent.putExtra(RTSP_URL_KEY, rtspUrl);
            intent.putExtra(RTSP_TRANSFORM_TYPE, transformType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onAudioRecordNoPermission receive its event; it is paired with
        // unregister in onDestroy.
        SignalCenter.register(this);
        rtspUrl = getIntent().getStringExtra(RTSP_URL_KEY);
        transformType = getIntent().getIntExtra(RTSP_TRANSFORM_TYPE, 0);
        client.setListener(this);

        cameraFacing = ChannelConfig.getCameraFacing();
        setContentView(R.layout.phone_camera_activity);
        surfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
        // Nothing is captured or streamed until surfaceCreated fires on this callback.
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);

        CheckBox cbNewBeauty = (CheckBox) findViewById(R.id.cb_new_beauty);
        cbNewBeauty.setChecked(ChannelConfig.isNewBeautyEnabled());
        cbNewBeauty.setOnCheckedChangeListener(this);

        Spinner spDefinition = (Spinner) findViewById(R.id.sp_definition);
        // The order of these labels must match the cases in onItemSelected: index 0 is 720p, 1 and
        // 2 are 1080p.
        String[] definitions = new String[]{"标清（720p 5M）", "高清（1080p 8M）", "超清（1080p 10M）"};
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.phone_camera_spinner_item, definitions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDefinition.setAdapter(adapter);
        // If the spinner reports its initial position 0, onItemSelected drops it because
        // definitionPosition is already 0, so no second restart happens.
        spDefinition.setOnItemSelectedListener(this);

        setTranslucentStatus(true);
        SystemBarTinter tintManager = new SystemBarTinter(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#20000000"));
    }

    /**
     * Only shows a dialog that cannot be canceled and has a single button; streaming is not
     * stopped here.
     */
    @IASlot(executorID = 1)
    public void onAudioRecordNoPermission(AudioRecordEvents.NoPermissionEvent event) {
        L.error(TAG, "no permission RECORD_AUDIO");
        new CommonDialog2.Builder(this)
                .setTitle("")
                .setMessage(R.string.phone_camera_no_audio_record_permission)
                .setPositiveText(R.string.alright)
                .setCancelable(false)
                .show();
    }

    protected void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
        // Stops the client even when the activity is closed without going through closeCamera.
        stopPreview();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing right away.
        showCloseDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            showCloseDialog();
        } else if (id == R.id.iv_switch_camera) {
            switchCamera();
        }
    }

    private void showCloseDialog() {
        new CommonDialog2.Builder(this)
                .setTitle("")
                .setMessage(R.string.do_you_close_camera)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.close)
                .setCancelable(false)
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button closes the camera; the negative button leaves
                        // streaming running.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            closeCamera();
                        }
                    }
                })
                .show();
    }

    private void closeCamera() {
        // The client is stopped before finish, and the exit event is reported afterwards.
        stopPreview();
        finish();
        Report.event("PageView/Setting/Qrcode/Softcam/Exit", "PV/配置页/扫一扫/虚拟摄像头/关闭");
    }

    private void switchCamera() {
        // The client switches the camera itself; the local value is toggled to match so that a
        // later startPreview after a definition change opens the same camera, and the choice is
        // stored for the next session.
        client.switchCamera();
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        ChannelConfig.setCameraFacing(cameraFacing);
        Report.event("PageView/Setting/Qrcode/Softcam/Exchange", "PV/配置页/扫一扫/虚拟摄像头/切换摄像头");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "surfaceCreated");
        // First creation, or creation after a stop: the definition is reset to index 0, then
        // preview starts at 1280x720 and 5_000_000 bit/s, followed by the upload.
        if (!isPreviewing) {
            definitionPosition = 0;//默认标清
            startPreview(1280, 720, 5_000_000);
            startUpload();
        } else {
            // Preview is still running in the client after surfaceDestroyed, so only the new
            // surface is attached.
            client.setSurface(holder.getSurface());
        }
    }

    private void startPreview(int width, int height, int bitrate) {
        // Each early return leaves isPreviewing false and does not call the client.
        if (surfaceView == null || surfaceView.getHolder() == null) {
            L.error(TAG, "startPreview, mSurfaceView or its holder is null.");
            return;
        }

        Surface surface = surfaceView.getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            L.error(TAG, "startPreview, surface is null or not valid.");
            return;
        }

        L.info(TAG, "startPreview, width=%d, height=%d, bitRate=%d", width, height, bitrate);
        VideoEncodeParams videoEncodeParams = new VideoEncodeParams();
        videoEncodeParams.context = PhoneCameraActivity.this;
        videoEncodeParams.captureType = 0;
        videoEncodeParams.surface = surface;
        videoEncodeParams.cameraFacing = cameraFacing;
        // Capture and encode sizes are the same, so for example index 1 captures and encodes
        // 1920x1080 at 8_000_000 bit/s.
        videoEncodeParams.captureWidth = width;
        videoEncodeParams.captureHeight = height;
        videoEncodeParams.encodeWidth = width;
        videoEncodeParams.encodeHeight = height;
        videoEncodeParams.bitRate = bitrate;
        videoEncodeParams.iFrameInterval = 1;
        videoEncodeParams.frameRate = 30;
        videoEncodeParams.codecType = EncodeConfig.CodecType.H264;
        videoEncodeParams.sydaLin = true;
        videoEncodeParams.captureCallback = null;
        videoEncodeParams.encodeCallback = null;
        client.startPreview(videoEncodeParams);
        isPreviewing = true;
        // Applied after each start so that a restarted preview picks up the stored beauty setting.
        client.setBeautyEnabled(ChannelConfig.isNewBeautyEnabled());
    }

    private void startUpload() {
        L.info(TAG, "startUpload");
        AudioEncodeConfig audioEncodeConfig = new AudioEncodeConfig();
        // 44100 Hz × 2 channels × 16 bits gives 1,411,200 bit/s of raw PCM, which is encoded at a
        // bitrate of 192000.
        audioEncodeConfig.sampleRate = 44100;
        audioEncodeConfig.bitRate = 192000;
        audioEncodeConfig.channelCount = 2;
        audioEncodeConfig.bitsPerSample = 16;
        client.startUpload(audioEncodeConfig, rtspUrl, transformType);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.info(TAG, "surfaceChanged, width=%d, height=%d", width, height);
        // Passes the new surface size to the client.
        client.onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");
        // Only the surface is released; the client is not stopped and isPreviewing stays true, so
        // the next surfaceCreated reattaches.
        client.releaseSurface();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_new_beauty) {
            // The setting is both stored and applied to the running client at once.
            ChannelConfig.setNewBeautyEnabled(isChecked);
            client.setBeautyEnabled(isChecked);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A repeat of the current position would restart the stream for no change, so it is
        // ignored.
        if (definitionPosition == position) {
            L.error(TAG, "same position, so drop it.");
            return;
        }

        definitionPosition = position;
        // A full restart runs in this order: stop, start preview with the new size, pass the
        // current view size, then start the upload again.
        stopPreview();

        int width = 0;
        int height = 0;
        int bitrate = 0;

        // Only positions 0 to 2 exist in the adapter; position 2, for example, gives 1920x1080 at
        // 10_000_000 bit/s.
        switch (position) {
            case 0://标清（720p 5M）
                width = 1280;
                height = 720;
                bitrate = 5_000_000;
                break;
            case 1://高清（1080p 8M）
                width = 1920;
                height = 1080;
                bitrate = 8_000_000;
                break;
            case 2://超清（1080p 10M）
                width = 1920;
                height = 1080;
                bitrate = 10_000_000;
                break;
        }

        startPreview(width, height, bitrate);
        // The surface itself does not change here, so surfaceChanged will not fire again; the
        // view's current size is passed by hand.
        client.onSurfaceChanged(surfaceView.getWidth(), surfaceView.getHeight());
        startUpload();
    }

    private void stopPreview() {
        client.stop();
        isPreviewing = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept on only while this activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRtspStartResult(int code) {
        if (code == 0) {
            Report.event("PageView/Setting/Qrcode/Softcam", "PV/配置页/扫一扫/虚拟摄像头");
        } else {
            L.error(TAG, "onRtspStartResult code=%d", code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RtspConnectFailActivity.start(PhoneCameraActivity.this);
                    stopPreview();
                    finish();
                }
            });
        }
    }

    @Override
    public void onRtspStopResult(int code) {
        // Code 0 is ignored; -1 is treated as a normal end, and any other non-zero code as an
        // error.
        if (code != 0) {
            L.error(TAG, "onRtspStopResult code=%d", code);
            switch (code) {
                case -1://正常结束
                    handleNormalStop();
                    break;
                default:
                    handleErrorStop();
                    break;
            }
        }
    }

    private void handleNormalStop() {
        ArkToast.show(R.string.phone_camera_normal_stop);
        // Shows the toast and then stops the client and finishes, the same as the user closing the
        // camera.
        closeCamera();
    }

    private void handleErrorStop() {
        PopupDialogData popupDialogData = new PopupDialogData();
        popupDialogData.setMessage(getString(R.string.phone_camera_error_stop));

        ArrayList<PopupButtonInfo> popupButtonInfos = new ArrayList<>();
        // The popup offers a single button with the "alright" text.
        popupButtonInfos.add(new PopupButtonInfo(getString(R.string.alright), "", 0));
        popupDialogData.setButtons(popupButtonInfos);

        LiveRoomCommon.showPopup(0, popupDialogData);
        closeCamera();
    }
}
