/*
 * Runs a panoramic camera live push from one screen with three ViewFlipper pages: setup (0), live
 * (1) and label picker (2). On create it holds a screen wake lock, fills the title and label from
 * ChannelSettingStore, and sends a check-only push-address request whose reply enables the start
 * button or asks to close a live that is already open. Starting runs joinChannel, openCamera, then
 * the service's OpenEvent, startCameraStream, requestRtmpAddr(false), and startLivePush with an
 * address/key URL, then shows page 1. Teardown is stopAllLive: it stops the push, then the stream,
 * closes the camera, sends end-live and shows page 0, and it runs from finish, from error dialogs
 * and on detach. The fields mOpenState, mCameraStreamStarted, mLivePushingState and mIsRtmpOpened
 * guard each step, so a repeated teardown redoes only what is still active.
 */
package com.dallevex.live.insta360;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melsatra.minicamera.MiniCamera;
import com.melsatra.minicamera.TimestampCarryOption;
import com.duowan.HUYA.OpenRtmpAddrReq;
import com.duowan.HUYA.OpenRtmpAddrRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.android.volley.VolleyError;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.channelsetting.ChannelSettingStore.ChannelLabelData;
import com.duowan.live.channelsetting.ChannelTypeList;
import com.duowan.live.channelsetting.data.ChannelAudioLiveType;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.api.ChannelInfoCallback;
import com.dallevex.live.channelinfo.api.ChannelInfoInterface;
import com.dallevex.live.insta360.moudel.settings.LiveQualitySettings;

import java.io.IOException;
import java.util.List;

public class AirLiveActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "live:AirLiveActivity";

    /**
     * Camera stream sizes by resolution index: index 0 gives 2560x1280, and any other index gives
     * 1920x960, both 2:1.
     */
    private static final int[][] sResolution = new int[][]{
            new int[] { 2560, 1280 },
            new int[] { 1920, 960 },
    };

    /**
     * Push bitrates chosen by the bitrate index: 0 gives 3 * 1024 * 1024 = 3,145,728, and any
     * other index gives 2 * 1024 * 1024 = 2,097,152.
     */
    private static final int[] sBps = new int[]{
            3 * 1024 * 1024,
            2 * 1024 * 1024,
    };

    private ArkView<Button> mBtnJoinChannel;
    private ArkView<Button> mBtnEndLive;
    private ArkView<Button> mBtnChange;
    private ArkView<Button> mBtnDone;
    private ArkView<LinearLayout> mLlLiveType;
    private ArkView<TextView> mTvLiveType;
    private ArkView<EditText> mEtLiveTitle;
    private ArkView<TextView> mTvLiveRoom;
    private ArkView<SurfaceView> mSvPreview;

    private ArkView<RadioGroup> mRgResolution;
    private ArkView<RadioGroup> mRgBps;

    private ArkView<ChannelTypeList> mCommonListBlock;

    private ArkView<ViewFlipper> mVfMain;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    /**
     * Last confirmed live title; saveLiveTitle compares the edited text against it and restores it
     * when the input is empty or unchanged.
     */
    private String mLiveTitle;

    /**
     * Preview surface, tracked by the SurfaceHolder callbacks and null once destroyed; it is
     * handed to the camera service there and again at stream start.
     */
    private Surface mSurface;

    /**
     * Acquired in onCreate with no timeout and released only in onDestroy.
     */
    PowerManager.WakeLock mWakeLock;

    /**
     * service
     */
    private CameraService mCameraService;

    /**
     * Start at the index-0 size; startCameraStream overwrites width and height and startLivePush
     * reuses them, so the push must follow a stream start to get the chosen size.
     */
    private int mCameraStreamWidth = 2560;
    private int mCameraStreamHeight = 1280;
    private int mCameraStreamFps = 30;

    /**
     * Moves Idle to Opening in openCamera, Opening to Opened in onOpenEvent, and back to Idle in
     * closeCamera; open events that arrive outside Opening are ignored.
     */
    private enum OpenState {
        Idle,
        Opening,
        Opened,
    }

    private OpenState mOpenState;
    private boolean mCameraStreamStarted;
    /**
     * True only after a non-check address request returned both an address and a key; it gates the
     * end-live request and whether title edits go to the server.
     */
    private boolean mIsRtmpOpened = false;

    /**
     * startLivePush sets Pushing and stopLivePush sets Stopping until onRecordCompleteEvent
     * returns it to Idle; resetLivePush and closeCamera force Idle at once.
     */
    private enum LivePushingState {
        Idle,
        Pushing,
        Stopping,
    }

    private LivePushingState mLivePushingState;

    public AirLiveActivity() {
        mOpenState = OpenState.Idle;
        mLivePushingState = LivePushingState.Idle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.insta360_activity_air_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is fetched with the application context, so it does not hold on to this
        // activity.
        mCameraService = CameraService.getInstance(getApplicationContext());

        initView();

        PowerManager powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT keeps the screen on and bright during the live; ON_AFTER_RELEASE makes the
        // screen stay on a little longer after release.
        mWakeLock = powermanager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();

        Report.event("PageView/LiveType/Vrlive/Remote push/Insta360", "PV/直播类型页/VR全景直播页/远程推流页/Insta360开播页");
    }

    @Override
    public void onDestroy() {
        if(mWakeLock != null) {
            mWakeLock.release();
        }

        super.onDestroy();
    }

    /**
     * Wires the pages, title bar, fields, radio groups and preview, loads the label list, then
     * sends the check-only address request that decides whether starting is allowed.
     */
    private void initView() {
        showPage(0);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onclickRight2() {

            }

            // finish() here first runs stopAllLive, so the right menu also tears down any live.
            @Override
            public void onclickRightMenu() {
                finish();
            }
        });

        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        // A label is shown only if its name is non-empty and it is available for the current
        // portrait setting; joinChannel and onRefreshCurrentType use the same rule.
        if (!StringUtils.isNullOrEmpty(labelData.getLabelName()) &&
                labelData.isAvailable(ChannelInfoApi.isForcePortrait())) {
            mTvLiveType.get().setText(labelData.getLabelName());
        } else {
            mTvLiveType.get().setText(getString(R.string.insta360_no_label));
        }

        String liveTitle = ChannelSettingStore.getLiveTitle(LoginApi.getUid());
        // With no stored title, the nickname plus a fixed suffix becomes the title and is saved at
        // once, so joinChannel's empty-title check passes.
        if (StringUtils.isNullOrEmpty(liveTitle)) {
            liveTitle = com.dallevex.component.user.UserProperties.nickName.get() + "的直播间";
            ChannelSettingStore.saveLiveTitle(LoginApi.getUid(), liveTitle);
        }
        mLiveTitle = liveTitle;
        mEtLiveTitle.get().setText(liveTitle);
        // The title stays read-only until Change calls enterTitleEdit.
        mEtLiveTitle.setEnabled(false);

        // radio check mode
        mRgResolution.get().setOnCheckedChangeListener(this);
        mRgBps.get().setOnCheckedChangeListener(this);

        mBtnJoinChannel.setOnClickListener(this);
        mBtnEndLive.setOnClickListener(this);
        mBtnChange.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        mLlLiveType.setOnClickListener(this);

        // Disabled until the check-only request answers; both of its reply branches and its error
        // path enable it again.
        mBtnJoinChannel.setEnabled(false);
        // The listeners are already set, so these check() calls fire onCheckedChanged, which
        // writes the same stored index back.
        mRgResolution.get().check(LiveQualitySettings.getResolutionIndex() == 0 ? R.id.rb_2560 : R.id.rb_1920);
        mRgBps.get().check(LiveQualitySettings.getBpsIndex() == 0 ? R.id.rb_3m : R.id.rb_2m);

        // The preview starts hidden; while its surface exists, the callbacks below keep mSurface
        // and the service's surface in step with it.
        mSvPreview.setVisibility(View.GONE);
        mSvPreview.get().getHolder().addCallback(new SurfaceHolder.Callback() {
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
                mCameraService.setSurface(mSurface);
            }
        });

        // The listener is set before loadTypes so the load and refresh callbacks are not missed.
        mCommonListBlock.get().setListener(mChannelTypeListListener);
        mCommonListBlock.get().loadTypes();

        // only checks whether a push address is already open
        requestRtmpAddr(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored title on every resume so a title saved elsewhere appears; mLiveTitle
        // is not changed here.
        mEtLiveTitle.get().setText(ChannelSettingStore.getLiveTitle(LoginApi.getUid()));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Page 0 leaves the screen, page 1 (live) asks before ending, and page 2 (label picker)
        // goes back to setup without leaving.
        if (mVfMain.get().getDisplayedChild() == 0) {
            super.onBackPressed();
        } else if(mVfMain.get().getDisplayedChild() == 1) {
            showEndLiveConfirm();
        } else if (mVfMain.get().getDisplayedChild() == 2) {
            showPage(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Start only opens the camera; the push itself begins after the open event and a granted
        // address.
        int viewID = v.getId();
        if (viewID == R.id.btn_join_channel) {
            Report.event("Click/LiveType/VRLive/Remote push/Insta360/broadcast", "点击/直播类型页/VR直播/远程推流/Insta360开播页/开播");
            joinChannel();
        } else if (viewID == R.id.btn_end_live) {
            showEndLiveConfirm();
        } else if (viewID == R.id.ll_live_type) {
            showPage(2);
        } else if (viewID == R.id.btn_change) {
            enterTitleEdit();
        } else if (viewID == R.id.btn_done) {
            saveLiveTitle();
        }
    }

    private void openCamera() {
        L.info(TAG, "onOpenCamera() start");
        // Only an Idle camera is opened, so repeated taps while opening or opened do nothing;
        // success arrives later as OpenEvent.
        if (mOpenState == OpenState.Idle) {
            mCameraService.open(null);
            mOpenState = OpenState.Opening;
        }
        L.info(TAG, "onOpenCamera() end");
    }

    private void closeCamera() {
        L.info(TAG, "onCloseCamera() start");

        // Closing also clears the stream flag and the push state, since the camera owns both;
        // mIsRtmpOpened is left for requestEndLive.
        if (mOpenState != OpenState.Idle) {
            mCameraService.close();
            mOpenState = OpenState.Idle;

            mCameraStreamStarted = false;

            mLivePushingState = LivePushingState.Idle;
        }

        L.info(TAG, "onCloseCamera() end");
    }

    private void startCameraStream() {
        L.info(TAG, "onStartCameraStream() start");

        mCameraService.setSurface(mSurface);

        // Index 0 gives 2560x1280 and index 1 gives 1920x960; the fps stays at 30.
        mCameraStreamWidth = (LiveQualitySettings.getResolutionIndex() == 0 ? sResolution[0][0] : sResolution[1][0]);
        mCameraStreamHeight = (LiveQualitySettings.getResolutionIndex() == 0 ? sResolution[0][1] : sResolution[1][1]);

        mCameraService.setVideoParam(mCameraStreamWidth,
                mCameraStreamHeight,
                mCameraStreamFps,
                8,
                12 * 1024 * 1024,
                TimestampCarryOption.NOT_CONTROL);

        mCameraService.startStreaming();
        mCameraStreamStarted = true;

        L.info(TAG, "onStartCameraStream() end");
    }

    private void stopCameraStream() {
        // The flag makes repeated stopAllLive calls stop the stream only once.
        if (mCameraStreamStarted) {
            L.info(TAG, "onStopCameraStream() start");

            mCameraService.stopStreaming();
            mCameraStreamStarted = false;

            L.info(TAG, "onStartCameraStream() end");
        }
    }

    private void startLivePush(String rtmp_url) {
        L.info(TAG, "onStartLivePush() start");

        // The push uses the stream's width and height, 30 fps, the indexed bitrate and flv output
        // sent to the given URL, with audio recording on.
        int bps = (LiveQualitySettings.getBpsIndex() == 0 ? sBps[0] : sBps[1]);

        mCameraService.enableRecordAudio(true);
        mCameraService.startRecord(mCameraStreamWidth,
                mCameraStreamHeight, 30, bps, "flv", MiniCamera.VIDEO_TYPE_NORMAL, rtmp_url);
        mLivePushingState = LivePushingState.Pushing;

        L.info(TAG, "onStartLivePush() end");
    }

    private void stopLivePush() {
        // Only a Pushing session is stopped; Stopping then waits for onRecordCompleteEvent to
        // reach Idle.
        if (mLivePushingState == LivePushingState.Pushing) {
            L.info(TAG, "onStopLivePush() start");

            mCameraService.stopRecord();
            mLivePushingState = LivePushingState.Stopping;

            L.info(TAG, "onStopLivePush() end");
        }
    }

    /**
     * Resets the recorder whatever the state and forces Idle, so a later stopLivePush skips
     * stopRecord.
     */
    private void resetLivePush() {
        L.info(TAG, "onResetLivePush() start");

        mCameraService.resetRecord();
        mLivePushingState = LivePushingState.Idle;

        L.info(TAG, "onResetLivePush() end");
    }

    /**
     * Needs a non-empty stored title and a valid label, each failure showing its own toast; it
     * then only opens the camera.
     */
    private void joinChannel() {
        if (ChannelSettingStore.getLiveTitle(LoginApi.getUid()).isEmpty()) {
            ArkToast.show(R.string.insta360_no_channel_name);
            return;
        }
        ChannelLabelData labelData = ChannelSettingStore.getLabelData();
        if (StringUtils.isNullOrEmpty(labelData.getLabelName()) ||
                !labelData.isAvailable(ChannelInfoApi.isForcePortrait())) {
            ArkToast.show(R.string.insta360_thirdpush_no_label);
            return;
        }

        openCamera();
    }

    /**
     * Order is push, then stream, then camera; requestEndLive then sends only if an address was
     * opened, and it always shows page 0.
     */
    private void stopAllLive() {
        stopLivePush();
        stopCameraStream();
        closeCamera();

        requestEndLive(false);
    }

    /**
     * With justCheck the request's last field is 1 and only asks whether an address is already
     * open; with 0 it opens one for the stored title and label id.
     */
    private void requestRtmpAddr(boolean justCheck) {
        ChannelLabelData lableData = ChannelSettingStore.getLabelData();
        OpenRtmpAddrReq req = new OpenRtmpAddrReq(ChannelSettingStore.getLiveTitle(LoginApi.getUid()), lableData.getLabelId(), UserApi.getUserId(), 0, 1L, justCheck ? 1 : 0);
        com.dallevex.live.channelinfo.impl.request.ChannelInfoRequest.OpenRtmpAddr openRtmpAddrRequest = new com.dallevex.live.channelinfo.impl.request.ChannelInfoRequest.OpenRtmpAddr(req) {

            @Override
            public void onResponse(Object o, boolean b) {
                handleResponse((OpenRtmpAddrRsp) o, b);
            }

            @Override
            public void handleResponse(final OpenRtmpAddrRsp rsp, final boolean close) {
                super.handleResponse(rsp, close);
                // Reply handling is posted through runOnUiThread because it changes views and
                // starts the push.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.info(TAG, "onGetRtmpAddr[onResponse]->" + rsp);
                        // A null address or key means nothing is open: a check just enables start,
                        // while a real open shows a failure toast and closes the camera it opened.
                        if (rsp.getSRtmpAddr() == null ||
                                rsp.getSRtmpKey() == null) {
                            if (justCheck) {
                                mBtnJoinChannel.setEnabled(true);
                            } else {
                                ArkToast.show(R.string.insta360_rtmp_push_open_fail);
                                closeCamera();
                            }
                        } else {
                            mBtnJoinChannel.setEnabled(true);
                            // An address found by a check means a live is already running, so the
                            // user is asked to close it first.
                            if (justCheck) {
                                showAlreadyLiveDialog();
                            } else {
                                mIsRtmpOpened = true;
                                // The push URL is the address, a slash, then the key: address "A"
                                // and key "K" give "A/K".
                                String rtmpUrl = rsp.getSRtmpAddr() + "/" + rsp.getSRtmpKey();

                                startLivePush(rtmpUrl);

                                mTvLiveRoom.get().setText(String.format(getString(R.string.insta360_air_live_live_room), "dallevex.com/" + UserApi.getRoomid()));
                                showPage(1);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.info(TAG, "onGetRtmpAddr[onError]->");
                        // Any request error leaves no address open; only a real open needs the
                        // camera closed again.
                        mIsRtmpOpened = false;
                        if (!justCheck) {
                            ArkToast.show(R.string.insta360_rtmp_push_open_fail);
                            closeCamera();
                        } else {
                            mBtnJoinChannel.setEnabled(true);
                        }
                    }
                });
            }
        };
        openRtmpAddrRequest.execute();
    }

    /**
     * Confirm sends end-live with openVoice true, which forces the request even though this screen
     * never opened the address; any other button leaves the screen.
     */
    private void showAlreadyLiveDialog() {
        new CommonDialog2.Builder(this).message("请先关闭当前直播。")
                .positiveText("确定").negativeText("取消").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    requestEndLive(true);
                } else {
                    finish();
                }
            }
        }).show();
    }

    /**
     * Only the positive button tears the live down; the dialog is dismissed either way.
     */
    private void showEndLiveConfirm() {
        new CommonDialog2.Builder(this).message("确定要关闭直播吗？")
                .positiveText("确定").negativeText("取消").listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stopAllLive();
                }

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends only when forced or when an address is open, clearing the flag first so a repeat call
     * does not send again; the reply is only logged.
     */
    private void requestEndLive(final boolean openVoice) {

        if (openVoice || mIsRtmpOpened) {
            mIsRtmpOpened = false;
            com.dallevex.live.channelinfo.impl.request.ChannelInfoRequest.OpenRtmpEndLive request = new com.dallevex.live.channelinfo.impl.request.ChannelInfoRequest.OpenRtmpEndLive(new OpenRtmpEndLiveReq(UserApi.getUserId())) {

                @Override
                public void onResponse(Object o, boolean b) {
                    handleResponse((JceStruct) o, b);
                }

                @Override
                public void handleResponse(JceStruct rsp, boolean close) {
                    super.handleResponse(rsp, close);
                    L.info(TAG, "OpenRtmpEndLive[onResponse]->" + rsp);
                }

                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.info(TAG, "OpenRtmpEndLive[onError]->");
                }
            };
            request.execute();
        }
        showPage(0);
    }

    /**
     * Pages 0 and 1 share one title bar text and page 2 uses the label title; any other index only
     * switches the child.
     */
    private void showPage(int index) {
        mVfMain.get().setDisplayedChild(index);
        switch (index) {
            case 0:
            case 1:
                mCustomTitleBar.get().getTitle().setText(R.string.insta360_air_live_title);
                break;
            case 2:
                mCustomTitleBar.get().getTitle().setText(R.string.insta360_channel_type_title);
                break;
            default:
                break;
        }
    }


    /**
     * One listener serves both groups because their ids differ; the stored index is read only when
     * the stream or push next starts, not during a live.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_2560) {
            LiveQualitySettings.setResolutionIndex(0);
        } else if (checkedId == R.id.rb_1920) {
            LiveQualitySettings.setResolutionIndex(1);
        } else if (checkedId == R.id.rb_3m) {
            LiveQualitySettings.setBpsIndex(0);
        } else if (checkedId == R.id.rb_2m) {
            LiveQualitySettings.setBpsIndex(1);
        }
    }

    /**
     * Runs only for a pending open: it marks Opened, applies the camera's pano offset, starts the
     * stream, then asks for a real push address.
     */
    @IASlot(executorID = 1)
    public void onOpenEvent(CameraService.OpenEvent event) {
        if (mOpenState == OpenState.Opening) {
            try {
                mOpenState = OpenState.Opened;

                String offset = mCameraService.readCameraPanoOffset();
                mCameraService.updatePanoOffset(offset);

                startCameraStream();

                requestRtmpAddr(false);
            } catch (IOException e) {
                showErrorDialog("打开相机失败，请重试。");
                closeCamera();
            }
        }
    }

    /**
     * Not cancelable, so the user must press confirm, and that runs the full teardown.
     */
    private void showErrorDialog(String message) {
        new CommonDialog2.Builder(this).message(message).cancelable(false)
                .positiveText(R.string.confirm).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopAllLive();
            }
        }).show();
    }

    /**
     * Shows a fixed message whatever the code; confirm runs stopAllLive.
     */
    private void showRecordErrorDialog(int code) {
        new CommonDialog2.Builder(this).message(R.string.insta360_record_error_message).cancelable(false)
                .positiveText(R.string.confirm).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopAllLive();
            }
        }).show();
    }

    /**
     * Tears down at once; the dialog only informs and its button does nothing more.
     */
    @IASlot(executorID = 1)
    public void onDetachEvent(CameraService.DetachEvent event) {
        L.info(TAG, "camera has detached");
        new CommonDialog2.Builder(this).message(R.string.insta360_camera_detached_message).cancelable(false)
                .positiveText(R.string.confirm).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        stopAllLive();
    }

    @IASlot(executorID = 1)
    public void onErrorEvent(CameraService.ErrorEvent event) {
        // Errors while the camera is Idle are ignored; code -1 gets the not-attached text, any
        // other code is shown as a number, and teardown waits for confirm.
        if (mOpenState != OpenState.Idle) {
            L.info(TAG, "camera met error: " + event.errorCode);
            if (event.errorCode == -1) {
                showErrorDialog(getString(R.string.insta360_camera_not_attached));
            } else {
                showErrorDialog("Camera met error: " + event.errorCode);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onRecordCompleteEvent(CameraService.RecordCompleteEvent event) {
        // Only a stop this screen asked for is completed; completion events in other states change
        // nothing.
        if (mLivePushingState == LivePushingState.Stopping) {
            L.info(TAG, "live complete");
            mLivePushingState = LivePushingState.Idle;
        }
    }

    @IASlot(executorID = 1)
    public void onRecordErrorEvent(CameraService.RecordErrorEvent event) {
        L.info(TAG, "live error");
        // resetLivePush forces Idle before stopAllLive, so the stream and camera close without a
        // second stopRecord; the dialog's confirm later runs stopAllLive again, which by then only
        // shows page 0.
        if (mLivePushingState != LivePushingState.Idle) {
            showRecordErrorDialog(event.errorCode);
            resetLivePush();
            stopAllLive();
        }
    }

    @IASlot(executorID = 1)
    public void onRecordFpsEvent(CameraService.RecordFpsEvent event) {
        L.info(TAG, "fps: " + event.fps);
    }

    @Override
    public void finish() {
        // Teardown happens before the activity finishes, whatever path calls finish.
        stopAllLive();
        super.finish();
    }

    private ChannelTypeList.Listener mChannelTypeListListener = new ChannelTypeList.Listener() {

        @Override
        public void onRefreshCurrentType() {
            ChannelLabelData labelData = ChannelSettingStore.getLabelData();
            // The current label is shown by the same name and availability rule as in initView,
            // and the list marks its id as current.
            if (labelData != null) {
                if (!StringUtils.isNullOrEmpty(labelData.getLabelName()) &&
                        labelData.isAvailable(ChannelInfoApi.isForcePortrait())) {
                    mTvLiveType.get().setText(labelData.getLabelName());
                } else {
                    mTvLiveType.get().setText(getString(R.string.insta360_no_label));
                }
                mCommonListBlock.get().setCurrentType(labelData.getLabelId());
            }
        }

        @Override
        public boolean onTypeSelected(ChannelAudioLiveType channelAudioLiveType) {
            // A null selection clears the stored label to an empty name and id -1 and shows the
            // no-label text.
            if (channelAudioLiveType == null) {
                mTvLiveType.get().setText(getString(R.string.insta360_no_label));
                ChannelSettingStore.saveLabel("", -1, false);
                return false;
            }
            if (channelAudioLiveType.isValid()) {
                applyChannelType(channelAudioLiveType);
                return true;
            }
            return false;
        }

        @Override
        public boolean isTypeSelectable(ChannelAudioLiveType channelAudioLiveType) {
            // Types with id 0 cannot be picked.
            return channelAudioLiveType.getTypeId() != 0;
        }

        @Override
        public void onListLoaded(List<ChannelAudioLiveType> list) {
            // A null or empty list from the server clears the stored label, so joinChannel then
            // refuses to start.
            if (FP.empty(list)) {
                ChannelSettingStore.saveLabel("", -1, false);
                L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.");
            }
        }
    };


    /**
     * Receives the result of a title change sent by saveLiveTitle; null results and game-id
     * changes are ignored.
     */
    @IASlot(executorID = 1)
    public void onChangeLiveInfo(ChannelInfoCallback.ChangeLiveInfo changeLiveInfo) {
        if (changeLiveInfo == null) {
            return;
        }
        if (changeLiveInfo.changeGameId) {
            return;
        }
        if (changeLiveInfo.isSuccess) {
            // A success with a server message only shows that message and leaves the stored title
            // as it was.
            if (!TextUtils.isEmpty(changeLiveInfo.message)) {
                new CommonDialog2.Builder(this)
                        .message(changeLiveInfo.message)
                        .positiveText(R.string.confirm)
                        .cancelable(true)
                        .show();
            } else {
                // A plain success takes the trimmed field text as the new confirmed and stored
                // title.
                final String liveTitle = mEtLiveTitle.get().getText().toString().trim();
                mLiveTitle = liveTitle;
                ChannelSettingStore.saveLiveTitle(LoginApi.getUid(), liveTitle);
                ArkToast.show(R.string.insta360_anchor_title_release_success);
            }
        } else {
            // On failure editing reopens so the user can try again.
            enterTitleEdit();
            ArkToast.show(R.string.insta360_anchor_title_release_failed);
        }
    }

    /**
     * Makes the title editable, puts the cursor at the end, shows the keyboard and swaps Change
     * for Done.
     */
    private void enterTitleEdit() {
        mEtLiveTitle.setEnabled(true);
        mEtLiveTitle.get().requestFocus();
        mEtLiveTitle.get().setSelection(mEtLiveTitle.get().getText().length());
        UIUtils.showKeyBoard(mEtLiveTitle.get());
        mBtnChange.setVisibility(View.GONE);
        mBtnDone.setVisibility(View.VISIBLE);
    }

    private void saveLiveTitle() {
        String currentTitle = mEtLiveTitle.get().getText().toString().trim();
        // Empty or unchanged input restores the last confirmed title; a changed title during an
        // open live goes to the server, and onChangeLiveInfo handles the reply.
        if (StringUtils.isNullOrEmpty(currentTitle) || currentTitle.equals(mLiveTitle)) {
            mEtLiveTitle.get().setText(mLiveTitle);
        } else if (mIsRtmpOpened) {
            ArkUtils.send(new ChannelInfoInterface.ChangeLiveInfo(currentTitle));
        }

        // A non-empty title is stored locally at once only while no push address is open;
        // otherwise the server result decides.
        if (!StringUtils.isNullOrEmpty(currentTitle) && !mIsRtmpOpened) {
            ChannelSettingStore.saveLiveTitle(LoginApi.getUid(), currentTitle);
        }
        // Editing ends the same way on every path: read-only, no focus, keyboard hidden, Change
        // shown again.
        mEtLiveTitle.setEnabled(false);
        mEtLiveTitle.get().clearFocus();
        UIUtils.hideKeyboard(mEtLiveTitle.get());
        mBtnChange.setVisibility(View.VISIBLE);
        mBtnDone.setVisibility(View.GONE);
    }

    /**
     * A chosen type is shown, stored and marked in the refreshed list, and the screen returns to
     * setup.
     */
    private void applyChannelType(ChannelAudioLiveType channelAudioLiveType) {
        if (channelAudioLiveType == null) {
            L.error(TAG, "channelType == null");
        } else {
            mTvLiveType.get().setText(channelAudioLiveType.getName());
            ChannelSettingStore.saveChannelType(channelAudioLiveType);
            mCommonListBlock.get().refreshList();
            showPage(0);
        }
    }

}
