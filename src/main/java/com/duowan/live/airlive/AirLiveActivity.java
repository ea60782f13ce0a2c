/*
 * A single-screen flow that pushes a panoramic camera's video to an RTMP server as a live
 * broadcast, with a form to set the title, channel type, resolution and bit rate. On start it asks
 * the server for a push address only as a probe; if an address already exists it offers to close
 * that live first. Pressing join opens the camera through the shared CameraService, and the
 * OpenEvent slot then starts the camera stream and asks the server again, this time for real,
 * before recording starts to the returned address. OpenState, LivePushingState,
 * mCameraStreamStarted and mIsRtmpOpened decide which steps of endAriLive actually run, so
 * teardown can be triggered from buttons, dialogs, camera events and finish().
 */
package com.duowan.live.airlive;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.melsatra.minicamera.MiniCamera;
import com.melsatra.minicamera.TimestampCarryOption;
import com.duowan.HUYA.OpenRtmpAddrReq;
import com.duowan.HUYA.OpenRtmpAddrRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.ChannelTypeList;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

import java.io.IOException;
import java.util.List;

/**
 * None of the ArkView fields is assigned in this class, yet initViews dereferences them straight
 * after super.onCreate, so they depend on the layout named in this annotation and on BaseActivity.
 */
@IAActivity(R.layout.activity_air_live)
public class AirLiveActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final static String TAG = "AirLiveActivity";
    /**
     * Resolution pairs as {width, height}, each 2:1; the saved air-live resolution 0 picks {2560,
     * 1280} and any other value picks {1920, 960}.
     */
    private final static int[][] sResolution = {
            {2560, 1280},
            {1920, 960},
    };
    /**
     * Push bit rates; the saved air-live bps 0 picks 3 * 1024 * 1024 = 3145728 and any other value
     * picks 2 * 1024 * 1024 = 2097152.
     */
    private final static int[] sBps = {
            3 * 1024 * 1024,
            2 * 1024 * 1024,
    };

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<ViewFlipper> mVfMain;

    // init view
    private ArkView<SurfaceView> mSvPreview;
    private ArkView<TextView> mTvLiveRoom;
    private ArkView<TextView> mTvLiveType;
    private ArkView<EditText> mEtLiveTitle;
    private ArkView<Button> mBtnEndLive;
    private ArkView<Button> mBtnChange;
    private ArkView<Button> mBtnDone;
    private ArkView<Button> mBtnJoinChannel;
    private ArkView<RadioGroup> mRgResolution;
    private ArkView<RadioGroup> mRgBps;
    private ArkView<ChannelTypeList> mCommonListBlock;
    private ArkView<LinearLayout> mLlLiveType;

    private ChannelSettingModule channelSettingModule;

    private CameraService mCameraService;
    /**
     * Held from onCreate until onDestroy so the screen stays bright for the whole session.
     */
    PowerManager.WakeLock mWakeLock;

    /**
     * Kept in step with the preview by mSurfaceHolderCallback; null while no surface exists.
     */
    private Surface mSurface;

    /**
     * Last title accepted for this screen; onEditTitleDone restores the field to it when the edit
     * is empty or unchanged.
     */
    private String mLiveTitle;
    /**
     * Lets onStopCameraStream call stopStreaming only once per started stream.
     */
    private boolean mCameraStreamStarted;
    /**
     * Start at index 0 and are overwritten by onStartCameraStream; onStartLivePush reuses them so
     * the recorded size always matches the camera stream size.
     */
    private int mCameraStreamWidth = sResolution[0][0];
    private int mCameraStreamHeight = sResolution[0][1];
    private int mCameraStreamFps = 30;

    /**
     * Set only when a real open (request false) returns both address and key; it decides whether
     * onRtmpClose tells the server and whether a title change goes to the server.
     */
    private boolean mIsRtmpOpened = false;

    /**
     * Idle becomes Opening in onOpenCamera, Opening becomes Opened in onOpenEvent, and
     * onCloseCamera returns any state to Idle; an OpenEvent that arrives outside Opening is
     * ignored.
     */
    private enum OpenState {
        Idle,
        Opening,
        Opened,
    }

    private OpenState mOpenState = OpenState.Idle;

    /**
     * Idle becomes Pushing in onStartLivePush, Pushing becomes Stopping in onStopLivePush, and
     * Stopping returns to Idle on RecordCompleteEvent; onResetLivePush and onCloseCamera force
     * Idle directly.
     */
    private enum LivePushingState {
        Idle,
        Pushing,
        Stopping,
    }

    private LivePushingState mLivePushingState = LivePushingState.Idle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraService = CameraService.instance(getApplicationContext());
        channelSettingModule = Helper.getModule(ChannelSettingModule.class);

        initViews();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE keeps the screen on for a short while after release instead of dimming
        // at once.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();

        Report.event("PageView/LiveType/Vrlive/Remote push/Insta360", "PV/直播类型页/VR全景直播页/远程推流页/Insta360开播页");
    }

    @Override
    public void onDestroy() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        super.onDestroy();
    }

    /*Init view*/
    private void initViews() {
        // Flipper pages: 0 is the setup form, 1 the live view, 2 the channel type list.
        setDisplayedChild(0);

        // custom title bar
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                AirLiveActivity.this.onBackPressed();
            }

            @Override
            public void onclickRightMenu() {
                finish();
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickLeft2() {
            }
        });

        // The saved channel label is shown only when it has a game name and is marked landscape;
        // otherwise the no-label text is shown.
        ChannelConfig.LabelData label = ChannelConfig.getLastChannelLabelData();
        if (!StringUtils.isNullOrEmpty(label.getGameName()) && label.getLandscape()) {
            mTvLiveType.get().setText(label.getGameName());
        } else {
            mTvLiveType.get().setText(getString(R.string.channel_setting_no_label));
        }
        // A missing name defaults to the nickname plus "的直播间" and is saved at once, so
        // startAriLive finds a non-empty name.
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (StringUtils.isNullOrEmpty(liveName)) {
            liveName = Properties.nickName.get() + "的直播间";
            ChannelConfig.setLastLiveName(Properties.uid.get(), liveName);
        }
        mLiveTitle = liveName;
        mEtLiveTitle.get().setText(liveName);
        // The title stays read-only until the change button calls onEditTitle.
        mEtLiveTitle.setEnabled(false);

        mRgResolution.get().setOnCheckedChangeListener(this);
        mRgBps.get().setOnCheckedChangeListener(this);

        mBtnJoinChannel.setOnClickListener(this);
        mBtnEndLive.setOnClickListener(this);
        mBtnChange.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        mLlLiveType.setOnClickListener(this);

        // Stays disabled until the probe in onGetRtmpAddr(true) answers; every branch of that
        // probe, success, empty answer or error, enables it again.
        mBtnJoinChannel.setEnabled(false);

        // The listener is already set, so this check calls onCheckedChanged, which writes back 0
        // for 2560 or 1 for 1920; a stored value other than 0 or 1 is thus normalised to 1.
        int resolution = ChannelConfig.getAirLiveResolution();
        mRgResolution.get().check(resolution == 0 ? R.id.rb_2560 : R.id.rb_1920);

        int bps = ChannelConfig.getAirLiveBps();
        mRgBps.get().check(bps == 0 ? R.id.rb_3m : R.id.rb_2m);

        // The preview starts hidden, but its surface callback is still registered so the camera
        // service receives the surface whenever one is created.
        mSvPreview.setVisibility(View.GONE);
        mSvPreview.get().getHolder().addCallback(mSurfaceHolderCallback);

        mCommonListBlock.get().setListener(mChannelTypeListListener);
        // Loading results come back through mChannelTypeListListener, where onFinish re-syncs the
        // label text.
        mCommonListBlock.get().refresh();

        // Probe only: a returned address means a live is already open and triggers alertLiving.
        onGetRtmpAddr(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved name each time the screen returns, replacing whatever text the field
        // holds.
        mEtLiveTitle.get().setText(ChannelConfig.getLastLiveName(Properties.uid.get()));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen from the form, asks before ending from the live page, and returns
        // from the channel list to the form.
        if (mVfMain.get().getDisplayedChild() == 0) {
            super.onBackPressed();
        } else if (mVfMain.get().getDisplayedChild() == 1) {
            alertEndliving();
        } else if (mVfMain.get().getDisplayedChild() == 2) {
            setDisplayedChild(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                onEditTitle();
                break;
            case R.id.btn_done:
                onEditTitleDone();
                break;
            case R.id.ll_live_type:
                setDisplayedChild(2);
                break;
            case R.id.btn_join_channel:
                Report.event("Click/LiveType/VRLive/Remote push/Insta360/broadcast", "点击/直播类型页/VR直播/远程推流/Insta360开播页/开播");
                startAriLive();
                break;
            case R.id.btn_end_live:
                alertEndliving();
                break;
            default:
                break;
        }
    }

    /**
     * Only acts from Idle, so repeated join taps cannot open the camera twice; success arrives
     * later as an OpenEvent.
     */
    private void onOpenCamera() {
        L.info(TAG, "onOpenCamera() start");
        if (mOpenState == OpenState.Idle) {
            mCameraService.open(null);
            mOpenState = OpenState.Opening;
        }
        L.info(TAG, "onOpenCamera() end");
    }

    /**
     * Closing the camera resets all three flags at once, including the stream and push states,
     * without calling stopStreaming or stopRecord itself; endAriLive runs those first.
     */
    private void onCloseCamera() {
        L.info(TAG, "onCloseCamera() start");
        if (mOpenState != OpenState.Idle) {
            mCameraService.close();
            mOpenState = OpenState.Idle;
            mCameraStreamStarted = false;
            mLivePushingState = LivePushingState.Idle;
        }
        L.info(TAG, "onCloseCamera() end");
    }

    /**
     * Resolution is read from config at each start, so a radio change applies to the next session
     * and not to a running one.
     */
    private void onStartCameraStream() {
        L.info(TAG, "onStartCameraStream() start");
        mCameraService.setSurface(mSurface);
        mCameraStreamWidth = ChannelConfig.getAirLiveResolution() == 0 ? sResolution[0][0] : sResolution[1][0];
        mCameraStreamHeight = ChannelConfig.getAirLiveResolution() == 0 ? sResolution[0][1] : sResolution[1][1];
        mCameraService.setVideoParam(mCameraStreamWidth, mCameraStreamHeight,
                mCameraStreamFps, 8,
                12582912,
                TimestampCarryOption.NOT_CONTROL);
        mCameraService.startStreaming();
        mCameraStreamStarted = true;
        L.info(TAG, "onStartCameraStream() end");
    }

    private void onStopCameraStream() {
        if (mCameraStreamStarted) {
            L.info(TAG, "onStopCameraStream() start");
            mCameraService.stopStreaming();
            mCameraStreamStarted = false;
            L.info(TAG, "onStartCameraStream() end");
        }
    }

    /**
     * Bit rate is chosen the same way as resolution, and the push uses the camera stream's width
     * and height at 30 fps in "flv" format to the given address.
     */
    private void onStartLivePush(String rtmpAddr) {
        L.info(TAG, "onStartLivePush() start");
        int bps = ChannelConfig.getAirLiveBps() == 0 ? sBps[0] : sBps[1];

        mCameraService.enableRecordAudio(true);
        mCameraService.startRecord(mCameraStreamWidth, mCameraStreamHeight, 30, bps, "flv", MiniCamera.VIDEO_TYPE_NORMAL, rtmpAddr);

        mLivePushingState = LivePushingState.Pushing;
        L.info(TAG, "onStartLivePush() end");
    }

    /**
     * Only a Pushing session is stopped; it stays in Stopping until onRecordCompleteEvent sees the
     * record finish.
     */
    private void onStopLivePush() {
        if (mLivePushingState == LivePushingState.Pushing) {
            L.info(TAG, "onStopLivePush() start");
            mCameraService.stopRecord();

            mLivePushingState = LivePushingState.Stopping;
            L.info(TAG, "onStopLivePush() end");
        }
    }

    /**
     * Forces Idle without waiting for a completion event; onRecordErrorEvent uses this before
     * endAriLive so onStopLivePush then skips stopRecord.
     */
    private void onResetLivePush() {
        L.info(TAG, "onResetLivePush() start");
        mCameraService.resetRecord();
        mLivePushingState = LivePushingState.Idle;
        L.info(TAG, "onResetLivePush() end");
    }

    /**
     * Passes the preview surface to the camera service as it appears and null when it is
     * destroyed, so the service is never left holding a destroyed surface.
     */
    private final SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurface = holder.getSurface();
            mCameraService.setSurface(mSurface);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurface = null;
            mCameraService.setSurface(null);
        }
    };

    /**
     * Fits the video aspect inside the view's current size. Example: view 1080x1920, video
     * 2560x1280: 1080*1280 = 1382400 is not greater than 1920*2560 = 4915200, so height becomes
     * 1080*1280/2560 = 540, giving 1080x540.
     */
    private void setSurfaceViewSize(int videoWidth, int videoHeight) {
        int width = mSvPreview.get().getWidth();
        int height = mSvPreview.get().getHeight();
        if (width * videoHeight > height * videoWidth) {
            width = height * videoWidth / videoHeight;
        } else {
            height = width * videoHeight / videoWidth;
        }
        ViewGroup.LayoutParams lp = mSvPreview.get().getLayoutParams();
        lp.width = width;
        lp.height = height;
        mSvPreview.get().setLayoutParams(lp);
    }

    /**
     * A non-empty saved live name is required before the camera is opened; the rest of the start
     * sequence continues in onOpenEvent.
     */
    private void startAriLive() {
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        if (liveName.isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
        } else {
            onOpenCamera();
        }
    }

    /**
     * Teardown in reverse order of start: push, stream, camera, then the server. Each step checks
     * its own state, so calling this again after a session has ended only returns to page 0.
     */
    private void endAriLive() {
        onStopLivePush();
        onStopCameraStream();
        onCloseCamera();
        onRtmpClose(false);
    }

    /**
     * With request true this is the startup probe; with false it runs after the camera opened and
     * starts pushing. The last request argument carries the flag as 1 or 0.
     */
    private void onGetRtmpAddr(final boolean request) {
        ChannelConfig.LabelData label = ChannelConfig.getLastChannelLabelData();
        OpenRtmpAddrReq req = new OpenRtmpAddrReq(
                ChannelConfig.getLastLiveName(Properties.uid.get()),
                label.getGameId(),
                WupHelper.getUserId(),
                0, 1L, request ? 1 : 0);

        new GameLiveWupFunction.GetOpenRtmpAddr(req) {
            @Override
            public void onResponse(OpenRtmpAddrRsp openRtmpAddrRsp, boolean isFromCache) {
                super.onResponse(openRtmpAddrRsp, isFromCache);
                L.info(TAG, "onGetRtmpAddr[onResponse]->" + openRtmpAddrRsp);
                // A null address or key counts as failure: like onError, a probe then enables
                // joining and a real open closes the camera that was opened for it.
                if (openRtmpAddrRsp.getSRtmpAddr() == null || openRtmpAddrRsp.getSRtmpKey() == null) {
                    if (request) {
                        mBtnJoinChannel.setEnabled(true);
                    } else {
                        ArkToast.show(R.string.rtmp_push_open_fail);
                        onCloseCamera();
                    }
                } else {
                    mBtnJoinChannel.setEnabled(true);
                    if (request) {
                        alertLiving();
                    } else {
                        mIsRtmpOpened = true;
                        // The push target joins address and key with a slash: address A and key K
                        // give "A/K".
                        String rtmpAddr = openRtmpAddrRsp.getSRtmpAddr() + "/" + openRtmpAddrRsp.getSRtmpKey();
                        onStartLivePush(rtmpAddr);
                        mTvLiveRoom.get().setText(String.format(getString(R.string.air_live_live_room), "dallevex.com/" + YY.getYY()));
                        // The live page is shown only after recording has been started to the
                        // returned address.
                        setDisplayedChild(1);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.info(TAG, "onGetRtmpAddr[onError]->");
                // Any failure clears the opened flag, so a later endAriLive will not send an
                // end-live request.
                mIsRtmpOpened = false;
                if (!request) {
                    ArkToast.show(R.string.rtmp_push_open_fail);
                    onCloseCamera();
                } else {
                    mBtnJoinChannel.setEnabled(true);
                }
            }
        }.execute();
    }

    /**
     * Shown when the probe found an open address: the positive button forces an end-live request
     * through onRtmpClose(true) even though mIsRtmpOpened is false, and any other button leaves
     * the screen.
     */
    private void alertLiving() {
        new LiveAlert.Builder(this).
                message("请先关闭当前直播。").
                positive("确定").negative("取消").
                onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onRtmpClose(true);
                        } else {
                            finish();
                        }
                    }
                }).show();
    }

    private void alertEndliving() {
        new LiveAlert.Builder(this).
                message("确定要关闭直播吗？").
                positive("确定").negative("取消").
                onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button ends the live; the dialog is dismissed in
                            // either case.
                            endAriLive();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The server is told only when forced by the caller or when this screen opened the RTMP
     * address; the flag is cleared before sending, and the reply is only logged. Page 0 is shown
     * in every case.
     */
    private void onRtmpClose(boolean requestStartLive) {
        if (requestStartLive || mIsRtmpOpened) {
            mIsRtmpOpened = false;
            OpenRtmpEndLiveReq req = new OpenRtmpEndLiveReq(WupHelper.getUserId());
            new GameLiveWupFunction.OpenRtmpEndLive(req) {
                @Override
                public void onResponse(JceStruct object, boolean cache) {
                    super.onResponse(object, cache);
                    L.info(TAG, "OpenRtmpEndLive[onResponse]->" + object);
                }

                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.info(TAG, "OpenRtmpEndLive[onError]->");
                }
            }.execute();
        }
        setDisplayedChild(0);
    }

    /**
     * Pages 0 and 1 share one title; an index other than 0 to 2 flips the page but leaves the
     * title alone.
     */
    private void setDisplayedChild(int index) {
        mVfMain.get().setDisplayedChild(index);
        switch (index) {
            case 0:
                mCustomTitleBar.get().getTitle().setText(R.string.air_live_title);
                break;
            case 1:
                mCustomTitleBar.get().getTitle().setText(R.string.air_live_title);
                break;
            case 2:
                mCustomTitleBar.get().getTitle().setText(R.string.channel_type_title);
                break;
        }
    }

    /*Event from framework*/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Persists the choice only; onStartCameraStream reads the resolution and onStartLivePush
        // reads the bit rate when the next session starts.
        switch (checkedId) {
            case R.id.rb_2560:
                ChannelConfig.setAirLiveResolution(0);
                break;
            case R.id.rb_1920:
                ChannelConfig.setAirLiveResolution(1);
                break;
            case R.id.rb_3m:
                ChannelConfig.setAirLiveBps(0);
                break;
            case R.id.rb_2m:
                ChannelConfig.setAirLiveBps(1);
                break;
            default:
                break;
        }
    }

    /*Event from sdk*/
    private void showCameraError(String message) {
        // Cannot be cancelled, so the only way out is confirm, which tears the live down through
        // endAriLive.
        new LiveAlert.Builder(this).
                message(message).
                cancelable(false).
                positive(R.string.confirm).
                onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        endAriLive();
                    }
                }).show();
    }

    private void showRecordError(int error) {
        // The error code is not part of the message shown; confirming ends the live.
        new LiveAlert.Builder(this).
                message(R.string.record_error_message).
                cancelable(false).
                positive(R.string.confirm).
                onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        endAriLive();
                    }
                }).show();
    }

    /**
     * Only the first OpenEvent while Opening continues the start sequence: the panorama offset is
     * read and applied, the stream starts, then the real RTMP open is requested.
     */
    @IASlot(executorID = 1)
    public void onOpenEvent(CameraService.OpenEvent event) {
        if (mOpenState == OpenState.Opening) {
            mOpenState = OpenState.Opened;
            try {
                String offset = mCameraService.readCameraPanoOffset();
                mCameraService.updatePanoOffset(offset);

                onStartCameraStream();
                onGetRtmpAddr(false);
            } catch (IOException e) {
                showCameraError("打开相机失败，请重试。");
                onCloseCamera();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDetachEvent(CameraService.DetachEvent event) {
        // The live is ended straight away; the dialog's button does nothing beyond closing it.
        L.info(TAG, "camera has detached");
        new LiveAlert.Builder(this).
                message(R.string.camera_detached_message).
                cancelable(false).
                positive(R.string.confirm).
                onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
        endAriLive();
    }

    @IASlot(executorID = 1)
    public void onErrorEvent(CameraService.ErrorEvent event) {
        // Errors are reported only while the camera is opening or open; error -1 gets the
        // not-attached message, any other code is shown as a number.
        if (mOpenState != OpenState.Idle) {
            L.info(TAG, "camera met error: " + event.error);
            if (event.error == -1) {
                showCameraError(getString(R.string.camera_not_attached));
            } else {
                showCameraError("Camera met error: " + event.error);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onRecordCompleteEvent(CameraService.RecordCompleteEvent event) {
        // A completion that arrives in any state other than Stopping is ignored.
        if (mLivePushingState == LivePushingState.Stopping) {
            L.info(TAG, "live complete");
            mLivePushingState = LivePushingState.Idle;
        }
    }

    @IASlot(executorID = 1)
    public void onRecordErrorEvent(CameraService.RecordErrorEvent event) {
        L.info(TAG, "live error");
        // A record error while Pushing or Stopping shows the error, forces the push state to Idle,
        // and then tears everything down.
        if (mLivePushingState != LivePushingState.Idle) {
            showRecordError(event.error);
            onResetLivePush();
            endAriLive();
        }
    }

    @IASlot(executorID = 1)
    public void onRecordFpsEvent(CameraService.RecordFpsEvent event) {
        L.info(TAG, "fps: " + event.fps);
    }

    /**
     * Every way of leaving the screen that goes through finish, such as the title bar's right menu
     * or the alertLiving dialog, ends the live first.
     */
    @Override
    public void finish() {
        endAriLive();
        super.finish();
    }

    /**
     * Handles the result of the ChangeLiveInfo request that onEditTitleDone sends while RTMP is
     * open. Results for a game id change are ignored; success with a message only shows it;
     * success without a message saves the field's text; failure reopens editing.
     */
    @IASlot(executorID = 1)
    public void onChangeLiveInfo(AnchorCallback.ChangeLiveInfo changeLiveInfo) {
        if (changeLiveInfo != null) {
            if (changeLiveInfo.changeGameId) {
                return;
            } else {
                if (changeLiveInfo.isSuccess) {
                    if (!TextUtils.isEmpty(changeLiveInfo.message)) {
                        new LiveAlert.Builder(this).message(changeLiveInfo.message).positive(R.string.confirm).cancelable(true).show();
                    } else {
                        String title = mEtLiveTitle.get().getText().toString().trim();
                        mLiveTitle = title;
                        ChannelConfig.setLastLiveName(Properties.uid.get(), title);
                        ArkToast.show(R.string.anchor_title_release_success);
                    }
                } else {
                    onEditTitle();
                    ArkToast.show(R.string.anchor_title_release_failed);
                }
            }
        }
    }

    /**
     * Enables the field, puts the cursor at the end of the text, shows the keyboard, and swaps the
     * change button for done.
     */
    private void onEditTitle() {
        mEtLiveTitle.setEnabled(true);
        mEtLiveTitle.get().requestFocus();
        mEtLiveTitle.get().setSelection(mEtLiveTitle.get().getText().length());
        UIUtils.showKeyBoard(mEtLiveTitle.get());

        mBtnChange.setVisibility(View.GONE);
        mBtnDone.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or unchanged title restores the last accepted text; a new title goes to the server
     * only while RTMP is open, and the reply comes back in onChangeLiveInfo.
     */
    private void onEditTitleDone() {
        String title = mEtLiveTitle.get().getText().toString().trim();
        if (StringUtils.isNullOrEmpty(title) || title.equals(mLiveTitle)) {
            mEtLiveTitle.get().setText(mLiveTitle);
        } else {
            if (mIsRtmpOpened) {
                ArkUtils.send(new AnchorInterface.ChangeLiveInfo(title));
            }
        }

        // A non-empty title is saved locally at once only while RTMP is closed; otherwise the
        // server's answer decides.
        if (!StringUtils.isNullOrEmpty(title) && !mIsRtmpOpened) {
            ChannelConfig.setLastLiveName(Properties.uid.get(), title);
        }

        mEtLiveTitle.setEnabled(false);
        mEtLiveTitle.get().clearFocus();
        UIUtils.hideKeyboard(mEtLiveTitle.get());

        mBtnChange.setVisibility(View.VISIBLE);
        mBtnDone.setVisibility(View.GONE);

    }

    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {
        @Override
        public boolean onClickItem(ChannelType labelItem) {
            if (null != labelItem) {
                if (labelItem.isAllowCheck()) {
                    onChangeChannelType(labelItem);
                    return true;
                } else {
                    return false;
                }
            } else {
                mTvLiveType.get().setText(getString(R.string.channel_setting_no_label));
                ChannelConfig.setLastChannelLabelData("", -1, false);
                return false;
            }
        }

        @Override
        public boolean onFilterItem(ChannelType labelItem) {
            // Returns true for each item whose screen type is non-zero; items with screen type 0
            // are the ones onChangeChannelType saves as landscape.
            return labelItem.getiScreenType() != 0;
        }

        @Override
        public void onGetChannelTypeList(List<ChannelType> channelTypeList) {
            // An empty server list resets the saved label to the same empty values used for a null
            // item.
            if (FP.empty(channelTypeList)) {
                String gameName = "";
                int gameId = -1;
                boolean isLandscape = false;
                ChannelConfig.setLastChannelLabelData(gameName, gameId, isLandscape);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }
        }

        @Override
        public void onFinish() {
            // Re-applies the saved label after loading, using the same landscape rule as
            // initViews, and marks its game id as current in the list.
            ChannelConfig.LabelData label = ChannelConfig.getLastChannelLabelData();
            if (null != label) {
                if (!StringUtils.isNullOrEmpty(label.getGameName()) && label.getLandscape()) {
                    mTvLiveType.get().setText(label.getGameName());
                } else {
                    mTvLiveType.get().setText(getString(R.string.channel_setting_no_label));
                }
                mCommonListBlock.get().setCurrentType(label.getGameId());
            }
        }
    };

    /**
     * Screen type 0 is saved as landscape, which is what initViews and onFinish require before
     * showing the label's name; choosing a type returns to the form.
     */
    private void onChangeChannelType(ChannelType labelItem) {
        if (labelItem == null) {
            L.error(TAG, "channelType == null");
            return;
        }

        mTvLiveType.get().setText(labelItem.getsChineseName());
        boolean landscape = false;
        if (labelItem.getiScreenType() == 0) {
            landscape = true;
        }
        ChannelConfig.setLastChannelLabelData(labelItem.getsChineseName(), labelItem.getiGameId(), landscape);
        mCommonListBlock.get().notifyDataSetChange();
        setDisplayedChild(0);
    }
}
