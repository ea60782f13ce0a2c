/*
 * Full-screen activity that streams the phone camera through PhoneCameraClient. Once the
 * SurfaceView's surface exists, it starts a camera preview and then uploads audio and video to the
 * RTSP URL passed in the intent. The definition spinner restarts the whole pipeline at a new size
 * and bit rate, the checkbox toggles beauty, and the switch button flips camera facing; facing and
 * beauty are saved in ChannelConfig. mPreviewStarted decides whether a new surface triggers a
 * fresh start or is just handed to the running client. RTSP start and stop callbacks end the
 * activity, and failures go through StartActivity.rtspConnectFailActivity or a queued popup.
 */
package com.duowan.live.live.phonecamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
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

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.utils.PermissionTool;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.media.audio.AudioConfig;
import com.dallevex.live.media.audio.AudioEvent;
import com.dallevex.live.media.client.PhoneCameraClient;
import com.dallevex.live.media.video.VideoConfig;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class PhoneCameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, PhoneCameraClient.Listener {
    private static final String TAG = "phone_camera";

    /**
     * Intent extra keys read in onCreate: RTSP_URL is the upload target, and TRANSFORM_TYPE
     * defaults to 0 and is passed on to startUpload.
     */
    public static final String RTSP_URL = "rtsp_url";

    public static final String TRANSFORM_TYPE = "transform_type";

    /**
     * One client serves the activity's whole life; stop() is called on it before every restart and
     * again on destroy.
     */
    private PhoneCameraClient mPhoneCameraClient = new PhoneCameraClient();
	
	private String mRtspUrl = "";

    private SurfaceView mSurfaceView = null;

    /**
     * Spinner index currently in use; onItemSelected compares against it to ignore reselecting the
     * same definition, and a fresh surfaceCreated resets it to 0 to match the 720p start.
     */
    private int mPosition = 0;

    /**
     * Camera facing, 1 or 0; onCreate replaces the default with the saved value and onSwitchCamera
     * toggles it.
     */
    private int mCameraFacing = 1;

    private int mTransformType = 0;

    /**
     * Set after the client's startPreview call and cleared by stopMedia; surfaceCreated uses it to
     * tell a first start from a re-created surface.
     */
    private boolean mPreviewStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with unregister in onDestroy, so the @IASlot handler below gets audio
        // permission events only while this activity is alive.
        SignalCenter.register(this);
		mRtspUrl = getIntent().getStringExtra(RTSP_URL);
        mTransformType = getIntent().getIntExtra(TRANSFORM_TYPE, 0);
        // The listener is attached before the surface callback can start streaming, so RTSP start
        // and stop results reach this activity.
        mPhoneCameraClient.setListener(this);
        // Restores the last used facing, so startPreview opens the same camera as the previous
        // session.
        mCameraFacing = ChannelConfig.getPhoneCameraType();
        setContentView(R.layout.phone_camera_activity);
        mSurfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
        // Adding the callback drives startup: surfaceCreated starts preview and upload once the
        // surface is ready, not onCreate.
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);

        CheckBox cbNewBeauty = (CheckBox) findViewById(R.id.cb_new_beauty);
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged.
        cbNewBeauty.setChecked(ChannelConfig.getPhoneCameraBeautyOn());
        cbNewBeauty.setOnCheckedChangeListener(this);

        Spinner spinner = (Spinner) findViewById(R.id.sp_definition);
        // Entries map by index to the presets in onItemSelected: 0 is 1280x720 at 5,000,000 bps, 1
        // is 1920x1080 at 8,000,000 bps, and 2 is 1920x1080 at 10,000,000 bps.
        String [] list = { "标清（720p 5M）", "高清（1080p 8M）", "超清（1080p 10M）" };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.phone_camera_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Spinner reports its initial selection, position 0, through onItemSelected; because
        // mPosition is already 0, that call returns early and does not restart media.
        spinner.setOnItemSelectedListener(this);
        // A translucent status bar with a low-alpha black tint lets the preview sit under the
        // status bar while keeping it readable.
        setStatusBarTranslucent(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#20000000"));
    }

    /**
     * Called through SignalCenter for AudioRecordNoPermission events; it shows a non-cancelable
     * alert with one acknowledge button and does not stop streaming.
     */
    @IASlot(executorID = 1)
    public void onAudioRecordNoPermission(AudioEvent.AudioRecordNoPermission event) {
        L.error(TAG, "no permission RECORD_AUDIO");
        new LiveAlert.Builder(this)
                .title("")
                .message(R.string.phone_camera_no_audio_record_permission)
                .positive(R.string.alright)
                .cancelable(false)
                .show();
    }

    private void checkAudioRecordPermission() {
        new AsyncTask<Void, Long, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return PermissionTool.checkAVPermission();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (!aBoolean.booleanValue()) {
                    L.error(TAG, "no permission RECORD_AUDIO");
                    new LiveAlert.Builder(PhoneCameraActivity.this)
                            .title("")
                            .message(R.string.phone_camera_no_audio_record_permission)
                            .positive(R.string.alright)
                            .cancelable(false)
                            .show();
                }
            }
        }.execute();
    }

    /**
     * Adds or clears FLAG_TRANSLUCENT_STATUS on the window; onCreate only ever passes true.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
        SignalCenter.unregister(this);
        // Stops the client even when onBackImpl already did, so a finish from an RTSP callback or
        // a system destroy still ends the session.
        stopMedia();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation dialog as the back icon rather than
        // finishing directly.
        onBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            onBack();
            break;
        case R.id.iv_switch_camera:
            onSwitchCamera();
            break;
        default:
            break;
        }
    }

    private void onBack() {
        // Non-cancelable confirmation: only the positive button stops media and finishes, while
        // cancel just dismisses the dialog.
        new LiveAlert.Builder(this)
                .title("")
                .message(R.string.do_you_close_camera)
                .negative(R.string.cancel)
                .positive(R.string.close)
                .cancelable(false)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onBackImpl();
                        }
                    }
                })
                .show();
    }

    /**
     * Shared exit path for the confirmation dialog and both RTSP stop outcomes: stop media first,
     * then finish and report the exit event.
     */
    private void onBackImpl() {
        stopMedia();
        finish();
        Report.event("PageView/Setting/Qrcode/Softcam/Exit", "PV/配置页/扫一扫/虚拟摄像头/关闭");
    }

    /**
     * Asks the client to swap cameras without restarting preview, then flips mCameraFacing (1
     * becomes 0, anything else becomes 1) and saves it, so the next start opens the same side.
     */
    private void onSwitchCamera() {
        mPhoneCameraClient.switchCamera();
        if (mCameraFacing == 1) {
            mCameraFacing = 0;
        } else {
            mCameraFacing = 1;
        }
        ChannelConfig.setPhoneCameraType(mCameraFacing);
        Report.event("PageView/Setting/Qrcode/Softcam/Exchange", "PV/配置页/扫一扫/虚拟摄像头/切换摄像头");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "surfaceCreated");
        // With no preview running, a full start at the 720p preset (spinner index 0) begins,
        // followed by upload. Otherwise, for example when the surface comes back after
        // surfaceDestroyed, the new surface is only handed to the running client.
        if (!mPreviewStarted) {
            mPosition = 0;
            startPreview(1280, 720, 5000000);
            startUpload();
        } else {
            mPhoneCameraClient.surfaceCreated(holder.getSurface());
        }
    }

    /**
     * Returns without touching the client or mPreviewStarted when the holder or a valid surface is
     * missing, which is logged as an error.
     */
    private void startPreview(int width, int height, int bitRate) {
        if (null == mSurfaceView || null == mSurfaceView.getHolder()) {
            L.error(TAG, "startPreview, mSurfaceView or its holder is null.");
            return;
        }
        Surface surface = mSurfaceView.getHolder().getSurface();
        if (null == surface || false == surface.isValid()) {
            L.error(TAG, "startPreview, surface is null or not valid.");
            return;
        }

        L.info(TAG, "startPreview, width=%d, height=%d, bitRate=%d", width, height, bitRate);
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.context = this;
        videoConfig.liveMode = 0;
        videoConfig.previewSurface = surface;
        videoConfig.cameraFacing = mCameraFacing; 
        videoConfig.previewWidth = width;
        videoConfig.previewHeight = height;
        // Encode size equals preview size, so the chosen preset sets both the local preview and
        // the streamed resolution.
        videoConfig.encodeWidth = width;
        videoConfig.encodeHeight = height;
        videoConfig.bitRate = bitRate;
        videoConfig.bitRateMode = 1;
        videoConfig.frameRate = 30;
        videoConfig.codecType = EncodeConfig.CodecType.H264;
        // No watermark or draw overlays are applied to either the preview or the encoded frames.
        videoConfig.disableWatermark = true;
        videoConfig.previewDrawData = null;
        videoConfig.encodeDrawData = null;
        mPhoneCameraClient.startPreview(videoConfig);
        // The flag is set once the client call returns, and beauty is then re-applied from the
        // saved setting, so every restart keeps the user's choice.
        mPreviewStarted = true;
        mPhoneCameraClient.setBeautyOn(ChannelConfig.getPhoneCameraBeautyOn());
    }

    /**
     * Audio is fixed at 44,100 Hz, 192,000 bps, 2 channels and 16 bits per sample, and is sent to
     * the client together with mRtspUrl and mTransformType.
     */
    private void startUpload() {
        L.info(TAG, "startUpload");
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.sampleRate = 44100;
        audioConfig.bitrate = 192000;
        audioConfig.channels = 2;
        audioConfig.bitsPerSample = 16;
        mPhoneCameraClient.startUpload(audioConfig, mRtspUrl, mTransformType);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.info(TAG, "surfaceChanged, width=%d, height=%d", width, height);
        // Passes the new surface size to the client; onItemSelected sends the view's size itself
        // after a restart.
        mPhoneCameraClient.updatePreviewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");
        // Only detaches the surface; mPreviewStarted stays true, so the next surfaceCreated
        // reattaches instead of restarting.
        mPhoneCameraClient.surfaceDestroyed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.cb_new_beauty:
            // The choice is saved before it is applied, so startPreview re-applies the same value
            // after every restart.
            ChannelConfig.setPhoneCameraBeautyOn(isChecked);
            mPhoneCameraClient.setBeautyOn(isChecked);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Repeats of the current index are dropped, which also filters the spinner's initial
        // callback for position 0.
        if (mPosition == position) {
            L.error(TAG, "same position, so drop it.");
            return;
        }
        mPosition = position;
        // Restart sequence: stop the running session, start preview at the new preset, push the
        // view's size, then start upload again. For example, picking index 2 restarts at 1920x1080
        // with 10,000,000 bps.
        stopMedia();
        int width = 0;
        int height = 0;
        int bitRate = 0;
        switch (position) {
        case 0:
            width = 1280;
            height = 720;
            bitRate = 5000000;
            break;
        case 1:
            width = 1920;
            height = 1080;
            bitRate = 8000000;
            break;
        case 2:
            width = 1920;
            height = 1080;
            bitRate = 10000000;
            break;
        // An index outside 0 to 2 leaves width, height and bit rate at 0, and these are passed on
        // as they are.
        default:
            break;
        }
        startPreview(width, height, bitRate);
        // Restarting media does not fire surfaceChanged, so the view's current size is sent
        // explicitly.
        mPhoneCameraClient.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        startUpload();
    }

    /**
     * Clearing mPreviewStarted makes the next surfaceCreated do a full start rather than a
     * reattach.
     */
    private void stopMedia() {
        mPhoneCameraClient.stop();
        mPreviewStarted = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen awake only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Code 0 counts as a successful start and only reports a page view. Any other code opens the
     * connect-failure screen, stops media and finishes, wrapped in runOnUiThread so this UI work
     * runs on the main thread whatever thread reports the result.
     */
    @Override
    public void onRtspStartResult(int code) {
        if (0 == code) {
            Report.event("PageView/Setting/Qrcode/Softcam", "PV/配置页/扫一扫/虚拟摄像头");
        } else {
            L.error(TAG, "onRtspStartResult code=%d", code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StartActivity.rtspConnectFailActivity(PhoneCameraActivity.this);
                    stopMedia();
                    finish();
                }
            });
        }
    }

    @Override
    public void onRtspStopResult(int code) {
        if (0 != code) {
            L.error(TAG, "onRtspStopResult code=%d", code);
        } else {
            return;
        }
        switch (code) {
            case -1:
                onNormalStop();
                break;
            default:
               onErrorStop();
        }
    }

    private void onNormalStop() {
        ArkToast.show(R.string.phone_camera_normal_stop);
        onBackImpl();
    }

    private void onErrorStop() {
        // Builds a popup with the error text and one acknowledge button, and queues it through
        // LIVE.addPopupData under key 0 before onBackImpl finishes the activity.
        PopupData popupData = new PopupData();
        popupData.setSContent(getString(R.string.phone_camera_error_stop));
        ArrayList<PopupButtonInfo> buttonInfos = new ArrayList<>();
        buttonInfos.add(new PopupButtonInfo(getString(R.string.alright), "", 0));
        popupData.setVButtonInfo(buttonInfos);
        LIVE.addPopupData(0, popupData);
        onBackImpl();
    }
}
