/*
 * Activity for live streaming in PC mode. On a fresh start, with no saved state and the tool
 * service not yet running, it may start LivePcToolService and overlays LivePcBeginContainer as a
 * landing page while the room view stays hidden. If the activity is recreated from saved state
 * while the service is not running, it treats the app as killed: it reports a reclaim metric and
 * shows a one-button alert. A FlagValue signal with enabled set swaps the landing page for the
 * room and sends the start-live reports. Ending goes through a confirm alert that posts
 * StopLiveServiceEvent. onStopLiveService then restores the config captured by onConfigReady and
 * finishes.
 */
package com.dallevex.live.pcplay;

import common.util.StatusBarUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.pcplay.screen.LivePcToolService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.FlagValue;
import app.data.LiveEndConfirmEvent;
import app.core.LiveConfigManager;
import app.live.LiveRoomState;
import app.live2.LiveTypeHelper;
import app.report4.ReportUtils2;
import app.screencast2.ScreenCastManager;

import avatar.AvatarConfig;

import metric.MetricReporter;

import model.StopLiveServiceEvent;

import bitmap.BitmapLoader;

import quadabex.LiveQuadaBex;

/**
 * PC模式直播页面
 */
public class LivingPcActivity extends BaseFragmentActivity implements View.OnClickListener, LivePcBeginContainer.ConfigCallback {

    private static final String TAG = "LivingPcActivity";

    private ArkView<Button> mLiveReturn;
    private ArkView<LinearLayout> mPcLiveRoom;
    private ArkView<FrameLayout> mPcLiveRoot;
    private ArkView<TextView> mTvGoDesktop;
    private ArkView<View> mLlLiveStatus;    //直播中的小背景

    private LivePcBeginContainer mLivePcBeginContainer;
    /**
     * Holds whichever alert was shown last, either the end-live confirm or the app-killed notice;
     * getLiveAlert reads it.
     */
    private LiveAlert mLiveAlert;   //退出提示弹框
    /**
     * Supplied by the landing page through onConfigReady and swapped back into LiveConfigManager
     * when the live service stops.
     */
    private LiveRoomState mOldLiveConfig;

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_living_pc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before any other setup and unregistered in onDestroy.
        ScreenCastManager.INSTANCE.register();
        boolean isStart = false;
        // Service state is read before super.onCreate, so the checks below can tell a fresh launch
        // from a restore after the app was killed.
        IToolMangerService service = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (service != null) {
            isStart = service.isLiveToolServiceStarted();
        }

        L.info(TAG, "isStart:%s,savedInstanceState %s", isStart, savedInstanceState);
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);

        // Only a fresh launch with no running service builds the landing page. A restore or an
        // already running service skips it.
        if (savedInstanceState == null && !isStart) {
            StatusBarUtils.setActivityStatusBarMode(this, true);
            Bundle args = getIntent().getExtras();
            // A missing device type defaults to 0, so the service starts when there are no extras
            // or the device type is 0, and not for any other type.
            if (args == null || args.getInt("key_device_type", 0) == 0) {
                startLiveToolService(args);
            }
            mLivePcBeginContainer = new LivePcBeginContainer(this);
            mLivePcBeginContainer.setConfigCallback(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPcLiveRoot.get().addView(mLivePcBeginContainer, params);
            mLivePcBeginContainer.attach(args, getSupportFragmentManager());

            // The room stays hidden until hideLivePcBeginContainer makes it visible when live
            // starts.
            mPcLiveRoom.get().setVisibility(View.GONE);
        }

        // Saved state with no running service means the process was recreated after being killed.
        if (savedInstanceState != null && !isStart) {
            L.error(TAG, "onCreate, Pc App killed");
            handleAppKilled();
        } else {
            boolean isOpenAudio = this.getIntent().getBooleanExtra("key_open_audio", true);
            // Stream type (-1 when absent) and audio flag (true when absent) are saved so that
            // handleAppKilled can report them after a later kill.
            LiveSPConfig.setLastScreenType(this.getIntent().getIntExtra("key_stream_type", -1));
            LiveSPConfig.setLastOpenAudio(isOpenAudio);
        }

        mLiveReturn.setOnClickListener(this);
        mTvGoDesktop.setOnClickListener(this);

        Configuration configuration = getResources().getConfiguration();
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The asset depends on orientation: landscape loads hyzs/toupin/hyzs_pub_live_bg_land.png
        // and portrait loads hyzs/toupin/hyzs_pub_live_bg.png.
        String bgPath = "hyzs/toupin/hyzs_pub_live_bg";
        if (isLandscape) {
            bgPath += "_land";
        }
        bgPath += ".png";

        Bitmap defaultBmp = BitmapLoader.loadAsset(LivingPcActivity.this, bgPath);
        Drawable d = new BitmapDrawable(getResources(), defaultBmp);
        mPcLiveRoom.get().setBackground(d);
    }

    private void handleAppKilled() {
        // The last live state is read before liveEnd() runs, and that earlier value is sent with
        // the feedback.
        final String recoverVoice = LiveSPConfig.getLastLiveState();
        LiveSPConfig.liveEnd();

        //回收数据上报
        long uid = LoginApi.getLastLoginUid();
        int streamType = LiveSPConfig.getLastScreenType();
        ReclaimData.LiveType liveType = LiveTypeHelper.toLiveType(streamType);
        boolean openAudio = LiveSPConfig.getLastOpenAudio();
        ReclaimData data = new ReclaimData();
        // Voice maps the saved audio flag to 1 or 0, and the live type comes from the saved stream
        // type.
        data.setReclaimType(ReclaimData.ReclaimType.RECLAIM)
                .setUid(String.valueOf(uid))
                .setVoice(openAudio ? 1 : 0)
                .setLiveType(liveType)
                .setChannelType(ReclaimData.ChannelType.GAME);
        MetricReporter.getInstance().reportReclaim(data);

        L.info(TAG, "onAppKilled: 回收voice = " + data.voice + ", liveType = " + data.liveType + ", channelType = " + data.channelType);

        LiveQuadaBex.sendFeedback(getString(R.string.hyzs_feedback_pcrestartappkill), recoverVoice);
        // The alert cannot be cancelled, so the user has to confirm. Confirming posts
        // StopLiveServiceEvent, which finishes the activity through onStopLiveService.
        mLiveAlert = new LiveAlert.Builder(this)
                .setMessage(R.string.hyzs_game_app_killed)
                .setPositiveButton(R.string.hyzs_ok)
                .setCancelable(false)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        L.info(TAG, "onAppKilled confirm...");
                        ArkUtils.send(new StopLiveServiceEvent());

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * 关闭开播落地页，显示直播房间
     */
    public final void hideLivePcBeginContainer() {
        // Room visibility and the status bar mode are set on every call, but the container is
        // released and removed only once because the reference is cleared.
        mPcLiveRoom.setVisibility(View.VISIBLE);
        StatusBarUtils.setActivityStatusBarMode(this, false);
        if (mLivePcBeginContainer != null) {
            mLivePcBeginContainer.release();
            mPcLiveRoot.get().removeView(mLivePcBeginContainer);
            mLivePcBeginContainer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IVideoSdk sdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (sdk != null) {
            // Receiving shared video is switched on again on every resume, tagged with this
            // activity's TAG.
            sdk.setEnableReceiveShareVideo(true, TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Signal slots are unregistered before the base teardown, so no StopLiveServiceEvent or
        // FlagValue is handled after destruction.
        ArkUtils.unregister(this);
        ScreenCastManager.INSTANCE.unregister();
        super.onDestroy();
    }

    public static LiveAlert getLiveAlert(LivingPcActivity activity) {
        // Static access lets the dialog listener dismiss the alert currently stored in the field.
        return activity.mLiveAlert;
    }

    @IASlot(executorID = 1)
    public void onLiveStatusChanged(FlagValue isLiving) {
        // Only the transition to live is handled; a disabled flag does nothing.
        if (isLiving.enabled) {  //直播中
            // The landing page is removed only if it still exists, so a repeated live signal does
            // not release it twice.
            if (mLivePcBeginContainer != null) {
                hideLivePcBeginContainer();
            }
            mLlLiveStatus.setVisibility(View.VISIBLE);

            LiveConfigManager liveConfig = LiveConfigManager.getInstance();
            ReportUtils2.reportStartLive(liveConfig.getSeqNo(), liveConfig.getRefreshInterval(), LoginApi.getUid(), DeviceUtil.getDeviceId());

            //统计上报
            JSONObject object = new JSONObject();
            try {
                object.put("touping" + "_", "true");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportUtils2.reportEventWithFieldsAndParams("SY/Status/Live/LiveStart", "手游/状态/直播间/开播结果", "成功", object.toString(), null);
            //投屏开播数据上报
            ReportUtils2.reportEventWithValues("sy/pv/scan/networksucceed/livestart", "手游/pv/扫码页/局域网检测成功/开播成功", "quality:" + ResolutionOptions.getInstance().getPcGameLiveParam().getVideoBitrate() / 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_return) {
            ReportUtils2.reportEventWithValue("sy/click/scan/networksucceed/livestart/end", "手游/点击/扫码页/局域网检测成功/开播成功/结束直播");

            // The return button's confirm alert can be cancelled.
            showEndLiveConfirm(getString(R.string.hyzs_confirm_end_pc_live), true);
        } else if (id == R.id.tv_go_desktop) {
            ReportUtils2.reportEventWithValue("sy/click/scan/networksucceed/livestart/backhome", "手游/点击/扫码页/局域网检测成功/开播成功/返回桌面");
            LiveQuadaBex.goToHome(this);
        }
    }

    public void showEndLiveConfirm(String message, boolean cancelable) {
        mLiveAlert = new LiveAlert.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_ok)
                .setCancelable(cancelable)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button ends the live: it posts the end confirmation
                        // first and then stops the service. Either button closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new LiveEndConfirmEvent());
                            ArkUtils.send(new StopLiveServiceEvent());
                        }
                        getLiveAlert(LivingPcActivity.this).dismiss();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it never finishes the activity directly. On the landing page
        // it exits the container with no prompt, and while live it asks for confirmation.
        if (mLivePcBeginContainer != null) { //落地页
            mLivePcBeginContainer.exit();
            // Clearing the reference makes a second back press go to the end-live confirm.
            mLivePcBeginContainer = null;
        } else { //直播中
            showEndLiveConfirm(getString(R.string.hyzs_pc_confirm_end_live), true);
        }
    }

    public final void startLiveToolService(Bundle args) {
        Intent intent = new Intent(this, LivePcToolService.class);
        if (args != null) {
            // Formatted with Locale.CHINA, this builds a bracketed tag of room id, network type,
            // version code and brand_model_release, prefixed with "sy" below. It is added only
            // when extras exist, and those extras are then copied onto the intent.
            String device = String.format(Locale.CHINA, "[roomId:%d|net:%s|v:%d|device:%s]", AvatarConfig.roomId.get(), DeviceUtil.getNetType(), ArkValue.versionCode(), SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel() + "_" + Build.VERSION.RELEASE);
            intent.putExtra("KEY_LIVE_TYPE", "sy" + device);
            intent.putExtras(args);
        }
        IToolMangerService service = ServiceManager.getInstance().getService(IToolMangerService.class);
        // Without the tool manager service, nothing is started.
        if (service != null) {
            service.startLiveToolService(intent);
        }
    }

    @IASlot(executorID = 1)
    public void onStopLiveService(StopLiveServiceEvent stopLive) {
        // The config from the landing page is restored only if onConfigReady ran; the activity
        // finishes either way.
        if (mOldLiveConfig != null) {
            LiveConfigManager.getInstance().swapDelegate(mOldLiveConfig);
        }
        finish();
    }

    @Override
    public void onConfigReady(LiveRoomState liveConfig) {
        // Only the reference is stored; it is used when the live service stops.
        mOldLiveConfig = liveConfig;

    }
}
