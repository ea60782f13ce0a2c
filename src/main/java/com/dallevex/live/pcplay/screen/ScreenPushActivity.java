/*
 * Runs while the device screen is being pushed as a live stream. onCreate reads the launch extras,
 * then builds new LivingParams into a fresh LiveRoomState and swaps it into LiveConfigManager. It
 * then starts the live tool service and shows a background with two buttons. The activity
 * registers with ArkUtils so that stop, finish and link-fail events reach its IASlot handlers, and
 * each handler ends by finishing the activity. onDestroy puts back the LivingParams saved before
 * the swap and stops the tool service. A recreation with saved state reports a reclaim and
 * finishes without pushing.
 */
package com.dallevex.live.pcplay.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.props.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.util.Locale;

import bitmap.BitmapLoader;
import avatar.AvatarConfig;
import app.core.LiveConfigManager;
import app.live.LiveRoomState;
import app.live2.LiveTypeHelper;
import metric.MetricReporter;
import model.LabelHolder;
import model.PushFinishedEvent;
import model.StopPushAndBackEvent;
import model.StopLiveServiceEvent;
import app.live.multilive.MultiLiveManager2;
import quadabex.LiveQuadaBex;
import live.stream.StreamSettings;

public class ScreenPushActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Used as the log tag in reportReclaim.
     */
    public static final String logTag = "ScreenPushActivity";
    /**
     * These keys are written by launchActivity and read back in onCreate; the push type and URL
     * keys are reused as extras for the tool service intent.
     */
    private static final String EXTRA_LANDSCAPE = "landscape";
    private static final String EXTRA_PUSH_URL = "push_url";
    private static final String EXTRA_PUSH_TYPE = "push_type";
    private static final String EXTRA_OPEN_AUDIO = "open_audio";
    private static final String EXTRA_PROJECTION_DATA = "projection_data";
    /**
     * onCreate overwrites this with getStringExtra, so it can become null if the extra was never
     * put.
     */
    public String pushUrl = "";
    /**
     * -3 is both the onCreate default and the value that selects the PC game resolution and an
     * explicit RTMP URL in startLivePush.
     */
    public int pushType;
    public boolean openAudio = true;
    public Intent projectionIntent;
    /**
     * Holds the LivingParams that LiveConfigManager had before startLivePush swapped the delegate,
     * so onDestroy can put them back; it stays null on the reclaim path.
     */
    public LivingParams livingParams;
    public ViewGroup rootView;
    public View goDesktopView;
    public ImageView backgroundView;
    public LiveAlert liveAlert;
    /**
     * Set once the link breaks or fails and never cleared, so every later touch is swallowed until
     * the activity finishes.
     */
    public boolean touchBlocked;
    /**
     * Copied from the main caster's isDisabled() in onCreate; it stays false when there is no main
     * caster.
     */
    public boolean audioEnabled;

    /**
     * The resolution comes from getPcGameLiveParam when pushType is -3 and from
     * getLiveResolution(6) for any other type.
     */
    private void startLivePush() {
        // Read before swapDelegate replaces the delegate; otherwise the previous params could not
        // be restored in onDestroy.
        livingParams = LiveConfigManager.getInstance().getLivingParams();
        LiveRoomState delegate = new LiveRoomState();
        delegate.setLiveType(10057);
        ResolutionParam resolutionParam;
        if (pushType == -3) {
            resolutionParam = ResolutionOptions.getInstance().getPcGameLiveParam();
        } else {
            resolutionParam = ResolutionOptions.getInstance().getLiveResolution(6);
        }
        LivingParams.ParamsBuilder builder = new LivingParams.ParamsBuilder();
        // With no resolution the builder is never built, so the delegate is swapped in without any
        // LivingParams.
        if (null != resolutionParam) {
            builder.setEnableHardware2(true);
            builder.setLandscape2(audioEnabled);
            builder.setResolutionParam2(resolutionParam);
            // Only push type -3 carries a caller-supplied RTMP URL; other types leave it unset on
            // the builder.
            if (pushType == -3) {
                builder.setRtmpUrl(pushUrl);
            }
            builder.setStreamType(pushType);
            builder.setCloseAudio(!openAudio);
            builder.setResultData2(projectionIntent);
            builder.setNeedMediaProjection2(CaptureIntentCache.isNeedMediaProjection());

            IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
            // Mic remix is turned on only when audio is open, the service exists and remix is
            // enabled; the audio feature number is turned into a string as the remix version.
            if (openAudio && null != remixService
                    && remixService.isEnableMicRemix()) {
                builder.setMicRemix2(true);
                builder.setRemixVersion2(remixService.getAudioFeature(this) + "");
            }
            delegate.setLivingParams(builder.build());
        }
        // Runs even when resolutionParam is null.
        LiveConfigManager.getInstance().swapDelegate(delegate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the event as consumed without passing it on, so no child view
        // reacts after a link break or fail.
        if (touchBlocked) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Every argument travels as an intent extra; onCreate falls back to landscape false, type -3
     * and open audio true when an extra is absent.
     */
    public static void launchActivity(Context context, boolean landscape, int screenPushType, String pushUrl, boolean openAudio, Intent projectionData) {
        Intent intent = new Intent(context, ScreenPushActivity.class);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_PUSH_TYPE, screenPushType);
        intent.putExtra(EXTRA_PUSH_URL, pushUrl);
        intent.putExtra(EXTRA_OPEN_AUDIO, openAudio);
        intent.putExtra(EXTRA_PROJECTION_DATA, projectionData);
        context.startActivity(intent);
    }

    /**
     * The background asset is picked from the orientation at the moment of the call.
     * onConfigurationChanged later changes only the button margin, not this image.
     */
    public void initView() {
        setContentView(R.layout.hyzs_screen_push_activity);
        rootView = findViewById(R.id.root);
        goDesktopView = findViewById(R.id.tv_go_desktop);
        goDesktopView.setOnClickListener(this);
        findViewById(R.id.tv_break_link).setOnClickListener(this);
        backgroundView = findViewById(R.id.iv_bg);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Bitmap bgFace = BitmapLoader.loadAsset(this, isLandscape ? "hyzs/toupin/hyzs_pub_live_bg_land.png" : "hyzs/toupin/hyzs_pub_live_bg.png");
        backgroundView.setImageBitmap(bgFace);
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog(getString(R.string.hyzs_device_confirm_end), true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_break_link) {
            showConfirmDialog(getString(R.string.hyzs_device_confirm_end), true);
        } else if (id == R.id.tv_go_desktop) {
            LiveQuadaBex.goToHome(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) goDesktopView.getLayoutParams();
        // The orientation is read from getResources(), which after super.onConfigurationChanged
        // matches newConfig. The margin is 64 dp in landscape and 80 dp in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.topMargin = DisplayUtil.dpToPx(64.0F);
        } else {
            params.topMargin = DisplayUtil.dpToPx(80.0F);
        }
        goDesktopView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first, so the reclaim path below is also registered; onDestroy
        // unregisters in both paths.
        ArkUtils.register(this);

        // nanoTime divided by 1,000,000 gives a monotonic millisecond count, not wall-clock time.
        long startTime = System.nanoTime() / 1000000;
        LiveProperties.mediaStartTime.set(startTime);
        Intent intent = getIntent();
        boolean landscape = intent.getBooleanExtra(EXTRA_LANDSCAPE, false);
        pushType = intent.getIntExtra(EXTRA_PUSH_TYPE, -3);
        pushUrl = intent.getStringExtra(EXTRA_PUSH_URL);
        openAudio = intent.getBooleanExtra(EXTRA_OPEN_AUDIO, true);
        projectionIntent = intent.getParcelableExtra(EXTRA_PROJECTION_DATA);

        // Read before the saved-state check, so it is set on the reclaim path too.
        StreamSettings streamSettings = MultiLiveManager2.getInstance().getMainCaster();
        if (null != streamSettings) {
            audioEnabled = streamSettings.isDisabled();
        }

        // Recreated after the process was reclaimed: report and close
        if (savedInstanceState != null) {
            reportReclaim();
            finish();
            return;
        }
        // Push params are swapped in before the tool service starts and before any view exists;
        // the requested orientation is applied only after initView.
        startLivePush();
        startToolService();
        initView();
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The chosen type and audio flag are saved only on a normal start, not after a reclaim.
        LiveSPConfig.setLastScreenType(pushType);
        LiveSPConfig.setLastOpenAudio(openAudio);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);

        // Null when startLivePush never ran, as on the reclaim path, so nothing is restored then;
        // the tool service stop below still runs.
        if (null != livingParams) {
            LiveConfigManager.getInstance().setLivingParams(livingParams);
        }
        IToolMangerService service = ServiceManager.getInstance().getService(IToolMangerService.class);

        if (service != null) {
            service.stopLiveToolService();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is kept awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @IASlot(executorID = 1)
    public void onStopLiveService(StopLiveServiceEvent event) {
        finish();
    }

    /**
     * The report carries the last login uid, a voice value of 1 or 0 from openAudio, the live type
     * mapped from pushType and the entertainment channel. It then logs, sends feedback and marks
     * the live as ended in LiveSPConfig.
     */
    private void reportReclaim() {
        long uid = LoginApi.getLastLoginUid();
        ReclaimData data = new ReclaimData();
        data.setReclaimType(ReclaimData.ReclaimType.RECLAIM)
                .setUid(uid + "")
                .setVoice(openAudio ? 1 : 0)
                .setLiveType(LiveTypeHelper.toLiveType(pushType))
                .setChannelType(ReclaimData.ChannelType.ENTERTAINMENT);
        MetricReporter.getInstance().reportReclaim(data);
        L.info(logTag, "onAppKilled: 回收voice = " + data.voice + ", liveType = " + data.liveType + ", channelType = " + data.channelType);
        LiveQuadaBex.sendFeedback("截屏推流回收上报", "zs");
        LiveSPConfig.liveEnd();
    }

    public final void startToolService() {
        // The service gets the same push type and URL keys as this activity's extras.
        Intent intent = new Intent(this, LivePcToolService.class);
        intent.putExtra(EXTRA_PUSH_TYPE, pushType);
        intent.putExtra(EXTRA_PUSH_URL, pushUrl);
        // For example, room 123, network "wifi", version code 5 and a device "Brand_Model_13" give
        // "zs[roomId:123|net:wifi|v:5|device:Brand_Model_13]". The fixed Locale keeps number
        // formatting independent of the device locale.
        String livetype = "zs" + (String.format(Locale.CHINA, "[roomId:%d|net:%s|v:%d|device:%s]", AvatarConfig.roomId.get(), DeviceUtil.getNetworkType(), ArkValue.versionCode(), SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel() + "_" + Build.VERSION.RELEASE));
        intent.putExtra("KEY_LIVE_TYPE", livetype);
        IToolMangerService service = ServiceManager.getInstance().getService(IToolMangerService.class);
        // Without the tool manager service the tool service is simply not started.
        if (service != null) {
            service.startLiveToolService(intent);
        }
    }

    @IASlot(executorID = 1)
    public void onDeviceLinkBreak(PushFinishedEvent event) {
        // Touches are blocked before the snack bar shows, so nothing can be tapped during the
        // 5-second notice.
        touchBlocked = true;
        showExitSnackBar(getText(R.string.hyzs_device_finish).toString());
    }

    @IASlot(executorID = 1)
    public void onDeviceLinkFail(LabelHolder labelHolder) {
        touchBlocked = true;
        showExitSnackBar(labelHolder.text);
    }

    private void showExitSnackBar(String text) {
        // Close right away if the snack bar could not be shown, otherwise when it hides
        if (!TopSnackBar.makeWithText(this, text, 5000).setListener(new TopSnackBar.SnackBarListener() {
            @Override
            public void changeStatusBarColor(int alpha) {

            }

            @Override
            public void onSnackBarHide() {
                finish();
            }
        }).setType(TopSnackBar.SnackBarType.TYPE_WARNING)
                .show()) {
            finish();
        }
    }


    /**
     * Both buttons dismiss the dialog. Only the positive one sends a StopPushAndBackEvent.
     */
    public void showConfirmDialog(String msg, boolean cancelable) {
        // Each call replaces liveAlert, and the listener dismisses whatever liveAlert holds when a
        // button is clicked. The dialog itself never finishes the activity.
        liveAlert = new LiveAlert.Builder(this)
                .setMessage(msg)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_exit)
                .setCancelable(cancelable)
                .setButtonListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ArkUtils.send(new StopPushAndBackEvent());
                    }
                    getLiveAlert(this).dismiss();
                }).show();
    }

    /**
     * Returns null until showConfirmDialog has run at least once.
     */
    public static LiveAlert getLiveAlert(ScreenPushActivity activity) {
        return activity.liveAlert;
    }
}
