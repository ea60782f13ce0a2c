/*
 * Hosts a broadcaster's live room. It builds the default live configuration, sets the screen
 * orientation from the last saved channel label, and swaps one fragment at a time into the main
 * content area, starting with channel setup and moving to a living screen when a channel is
 * joined. Bus slots move it between these screens: joining picks a living fragment by takeover
 * session, virtual model and game type, and ending living returns to channel setup. The camera
 * preview container is shared by every screen and follows resume, pause, channel-type and config
 * events. mCurrFragment tracks the shown fragment and receives back presses, keys and activity
 * results.
 */
package com.duowan.live.liveroom;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.live.LiveApplication;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.popup.PopupData;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.channelsetting.ChannelSettingEvent;
import com.duowan.live.live.channelsetting.ChannelSettingFragment;
import com.duowan.live.live.living.LivingFragment;
import com.duowan.live.live.living.LivingLandFragment;
import com.duowan.live.live.living.anchorlink.LivingContainerLayout;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.duowan.live.live.living.media.cameralive.CameraLiveContainer;
import com.duowan.live.live.living.starshow.StarShowLivingFragment;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.VirtualModelMatrixManager;
import com.duowan.live.live.living.voicechat.living.VoiceChatLivingFragment;
import com.duowan.live.one.Ln;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.module.live.LiveDefine;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.props.PropsInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.uploadLog.FeedBackInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.PermissionTool;
import com.duowan.live.plugin.PluginEvent;
import com.duowan.live.upgrade.NewUpgradeDialog;
import upgrade.UpgradeShowEvent;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yy.hymedia.utils.Utils;

import java.util.ArrayList;

@IAActivity(R.layout.activity_live_room)
public class LiveRoomActivity extends BaseActivity implements View.OnClickListener {

    public static final int KEY_CHANNEL_ID = 201;
    public static final String KEY_CHANNEL_ID_RESULT = "channel_id_result";
    public static final String KEY_CHANNEL_NAME_RESULT = "channel_name_result";
    public static final String KEY_SWITCH_CHANNEL_TYPE = "switch_channel_type";
    /**
     * Intent extra read by showFailReasonTip; a non-empty value is shown to the user as an alert
     * or a queued popup.
     */
    public static final String KEY_FAIL_REASON = "fail_reason";
    private static String TAG = LiveRoomActivity.class.getSimpleName();
    /**
     * False until the first onResume with a logged-in user. It guards the one-time camera preview
     * setup and is passed to channel setup as "inited_data". Nothing here sets it back to false.
     */
    private boolean mInitedData = false;
    private SystemBarTintManager mTintManager;
    private ArkView<CameraLiveContainer> mCameraLiveContainer;
    private ArkView<LivingContainerLayout> mMain;
    private ArkView<FrameLayout> mWebviewLayout;
    /**
     * Fragment last placed into fl_main_content by showLiveRoomFragment; null until the first
     * onResume shows channel setup.
     */
    private LiveRoomBaseFragment mCurrFragment;
    private ArkView<FrameLayout> mFlMainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before the base onCreate runs, and the view work in init()
        // comes after it.
        setScreenOrienitation();
        setSignalRegisterLifeCycle(1);
        super.onCreate(savedInstanceState);

        initDefaultLiveConfig();
        adjustStatusBarStyle();
        init();

        BaseApp.runAsync(new Runnable() {

            @Override
            public void run() {
                showFailReasonTip(getIntent());
            }
        });

        // A non-empty saved live state means the previous session was not ended, so it is closed
        // and reported as feedback; otherwise only a log upload check is requested.
        final String lastLiveState = ChannelConfig.getLastLiveState();
        L.info(TAG, "lastLiveState %s ...", lastLiveState);
        if (!TextUtils.isEmpty(lastLiveState)) {
            ChannelConfig.liveEnd();
            LiveHelper.sendFeedback(getString(R.string.feedback_appkill), lastLiveState);
        } else {
            ArkUtils.send(new FeedBackInterface.IsNeedUploadLog());
        }

        VirtualModelMatrixManager.getInstance().setDisplaySize(this);
    }

    /**
     * Builds the preview-stage LiveConfig and stores it in LiveConfigManger. onCreate calls it
     * before any fragment is shown, so the first screen reads these defaults.
     */
    public void initDefaultLiveConfig() {
        final LiveConfig config = new LiveConfig();
        config.setAppId(ArkValue.debuggable() ? 10060 : 10057);
        config.setIsPraiseOn(ChannelConfig.getPraiseOn());
        config.setPreviewMode(false);
        config.setPrepareMode(true);
        //设置默认配置
        LivingParams livingParams = ResolutionOptions.getInstance().getLivingParams();
        // Falls back to medium defaults when no resolution params are available.
        if (livingParams == null) {
            L.info(TAG, "ResolutionOptions getLivingParams, LivingParams is null");
            livingParams = LivingOptions.defaultOptionsMedium();
        }
        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        // Landscape needs both a landscape label and no virtual model. For example, a landscape
        // game label with the virtual model enabled gives portrait with the front camera.
        // setScreenOrienitation and onChangeChannelType use the same rule, so the three must
        // change together.
        final boolean isLandscape = labelData.getLandscape()
                && !VirtualModelManager.isVirtualModelEnabled(labelData);

        Properties.isLandscape.set(isLandscape);
        livingParams.setCameraType(isLandscape ? LiveDefine.DEFAULT_CAMERA_TYPE : LivingParams.CameraType.FACING_FRONT);
        livingParams.setGameId(labelData.getGameId());
        //编码方式
        livingParams.setEnableHardware(ChannelConfig.getHardCodedStatus());
        //横屏
        livingParams.setLandscape(isLandscape);
        livingParams.setTransStrategy(ChannelConfig.isMirror() ? 2 : 0);
        //将sid,subsid信息设置到livingParams
        livingParams.setSid(config.getSid());
        livingParams.setSubSid(config.getSubSid());
        config.setLivingParams(livingParams);
        config.setGameId(labelData.getGameId());
        // onEndLiving sets this same step and preview flag when living ends, returning to this
        // state.
        config.setLiveStep(1);
        Properties.isLivePreviewMode.set(true);//预览
        LiveConfigManger.getInstance().setConfig(config);

    }

    private void init() {
        // Forwards each touch on the main container to the camera container.
        mMain.get().setOnTouchEvent(new LivingContainerLayout.OnTouchEvent() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                mCameraLiveContainer.get().dealTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Requests landscape or portrait from the last channel label, using the same landscape rule as
     * initDefaultLiveConfig. It returns true only when the requested orientation had to change;
     * onChangeChannelType passes that flag to the camera container.
     */
    private boolean setScreenOrienitation() {
        boolean orientaionChanged = false;
        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        boolean isLand = labelData.getLandscape()
                && !VirtualModelManager.isVirtualModelEnabled(labelData);

        if (isLand) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                orientaionChanged = true;
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientaionChanged = true;
            }
        }
        L.info(TAG, "qweqwe setScreenOrienitation isLand %b, %b", isLand, orientaionChanged);
        return orientaionChanged;
    }

    /**
     * Removes any fragment already under the tag, then replaces the content of fl_main_content.
     * commitAllowingStateLoss lets the swap run even after the activity has saved its state, where
     * commit would throw. Other failures are logged; if the replace throws, mCurrFragment keeps
     * its old value.
     */
    private void showLiveRoomFragment(final LiveRoomBaseFragment fragment, final String fragTag, final Bundle arguments) {
        FragmentManager fm = getFragmentManager();
        Fragment f = fm.findFragmentByTag(fragTag);
        if (f != null) {
            L.info(TAG, "remove fragment " + fragTag);
            try {
                fm.beginTransaction().remove(f).commitAllowingStateLoss();
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
        try {
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            fm.beginTransaction().replace(R.id.fl_main_content, fragment, fragTag).commitAllowingStateLoss();
            mCurrFragment = fragment;
        } catch (Exception e) {
            L.error(TAG, e);
        }
        L.info(TAG, "add live room fragment " + fragTag);
    }

    private void gotoChannelSetting() {
        ChannelSettingFragment channelSettingFragment = new ChannelSettingFragment();
        Bundle bundle = new Bundle();
        // On the first onResume this is false, since gotoChannelSetting runs before mInitedData is
        // set; after onEndLiving it is true.
        bundle.putBoolean("inited_data", mInitedData);
        showLiveRoomFragment(channelSettingFragment, "ChannelSettingFragment", bundle);
    }


    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest extras.
        setIntent(intent);

        BaseApp.runAsync(new Runnable() {

            @Override
            public void run() {
                showFailReasonTip(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.info(TAG, "onActivityResult :" + data);
        // Results are forwarded to the shown fragment; with none shown they are only logged.
        if (mCurrFragment != null) {
            mCurrFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LiveApplication.delayStartModule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user is sent to login and this activity finishes, so nothing below runs
        // without a session.
        if (!Ln.isUserLogined()) {
            StartActivity.login(this);
            finish();
        } else {
            // Re-applied on each resume so the orientation follows the current label.
            setScreenOrienitation();

            // Only a resume with no fragment shown yet lands on channel setup; later resumes keep
            // the current fragment.
            if (mCurrFragment == null) {
                gotoChannelSetting();
            }
            // The camera preview is set up once per activity instance.
            if (!mInitedData) {
                mInitedData = true;

                mCameraLiveContainer.get().setCameraPreview();
            }
            // An upgrade dialog flagged in Properties while the activity was away is shown here,
            // and onRequestShowNewUpgradeDialog resets the flag.
            if (Properties.showNewUpgradeDialog.get()) {
                L.info(TAG, "onResume() Properties.showNewUpgradeDialog.get()");
                onRequestShowNewUpgradeDialog(new UpgradeShowEvent());
            }
            mCameraLiveContainer.get().onResume();

            // The screen size is recorded after a 500 ms delay rather than during resume.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.setScreenSize(LiveRoomActivity.this);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the camera onResume call in onResume.
        mCameraLiveContainer.get().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Makes the status bar translucent and tints it fully transparent, since #00000000 has alpha
     * 0. onJoinChannel darkens the tint and onEndLiving restores this value.
     */
    private void adjustStatusBarStyle() {
        StatusBarHelper.setStatusBarTranslucent(this, true);
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the shown fragment first.
        if (mCurrFragment != null && mCurrFragment.onBackPressed()) {

        } else {


        }
    }

    @IASlot(executorID = 1)
    public void onChangeChannelType(ChannelSettingEvent.ChangeChannelType event) {
        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        boolean orientationChanged = setScreenOrienitation();
        boolean isLandscape = labelData.getLandscape()
                && !VirtualModelManager.isVirtualModelEnabled(labelData);
        LiveConfigManger.getInstance().setLandscape(isLandscape);
        LiveConfigManger.getInstance().setGameId(labelData.getGameId());
        LiveConfigManger.getInstance().setCameraType(isLandscape ? LiveDefine.DEFAULT_CAMERA_TYPE : LivingParams.CameraType.FACING_FRONT);

        // No switch toast is shown for voice chat or audio games, nor for an initial event. For
        // example, a non-initial switch to a landscape game shows the land tip formatted with the
        // game name.
        boolean isShowTips = true;
        if (ChannelTypeHelper.isVoiceChatLive(labelData.getGameId())) {
            isShowTips = false;
        } else if (ChannelTypeHelper.isAudioLive(labelData.getGameId())) {
            isShowTips = false;
        }
        if (isShowTips) {
            if (!event.isInit) {
                ArkToast.show(
                        String.format(
                                getString(isLandscape ? R.string.swtich_live_type_land_tip : R.string.swtich_live_type_tip),
                                labelData.getGameName()));
            }
        }

        mCameraLiveContainer.get().onChangeChannelType(orientationChanged);
    }

    /**
     * Picks the plugin image for the label's orientation (1 for landscape, 0 for portrait) and
     * game, then broadcasts it.
     */
    private void updateTextWidgetPreview() {
        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();

        String textWidgetPath = ChannelConfig.getPluginImgPath(labelData.getLandscape() ? 1 : 0, labelData.getGameId());
        ArkUtils.send(new PluginEvent.PluginUpdate(textWidgetPath));
    }

    @IASlot(executorID = 1)
    public void onJoinChannel(ChannelSettingEvent.JoinChannel evt) {
        L.info(TAG, "onJoinChannel ");
        // #70000000 is black at alpha 0x70, about 44 percent, behind the status bar while living.
        mTintManager.setStatusBarTintColor(Color.parseColor("#70000000"));
        gotoLiving(evt);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.info(TAG, "onConfigurationChanged newConfig " + newConfig.orientation);
    }

    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent show) {
        // Resetting the flag keeps onResume from showing the dialog again.
        NewUpgradeDialog.showInstance(this);
        Properties.showNewUpgradeDialog.reset();
    }

    @IASlot(executorID = 1)
    public void onSetLivingBackground(LiveRoomEvent.SetLivingBackground event) {
        mCameraLiveContainer.get().setLivingBackground(event.drawable);
    }

    /**
     * Without a YY login, a non-empty fail reason is queued as a popup with one confirm button;
     * otherwise it is shown at once as a cancelable alert. A null intent or an empty extra shows
     * nothing.
     */
    private void showFailReasonTip(Intent intent) {
        if (intent != null) {
            String failReason = intent.getStringExtra(KEY_FAIL_REASON);
            if (!TextUtils.isEmpty(failReason)) {
                if (!YY.isLogined()) {
                    PopupData data = new PopupData();
                    data.setSContent(failReason);
                    data.setSTitle(getString(R.string.tips));
                    ArrayList<PopupButtonInfo> buttonInfos = new ArrayList<>();
                    buttonInfos.add(new PopupButtonInfo(getString(R.string.confirm), "", 0));
                    data.setVButtonInfo(buttonInfos);
                    LIVE.addPopupData(3, data);
                } else {
                    LiveAlert alert = new LiveAlert.Builder(this)
                            .title(R.string.tips)
                            .message(failReason)
                            .cancelable(true)
                            .positive(R.string.confirm)
                            .create();
                    alert.show();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onEndLiving(LiveRoomEvent.EndLiving event) {
        // Returns the config to the preview step set by initDefaultLiveConfig before the camera
        // and channel setup switch back.
        LiveConfigManger.getInstance().setLiveStep(1);
        Properties.isLivePreviewMode.set(true);//预览
        mTintManager.setStatusBarTintColor(Color.parseColor("#00000000"));

        mCameraLiveContainer.get().onEndLiving();
        gotoChannelSetting();
    }

    /**
     * Chooses the living screen in a fixed order. A positive takeOverSessionId wins over
     * everything and enters voice chat with the fixed voice-chat game id and an empty name. Next,
     * an enabled virtual model gives star show, then a voice chat game gives voice chat. Otherwise
     * the camera living screen is shown.
     */
    private void gotoLiving(ChannelSettingEvent.JoinChannel evt) {

        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        int gameId = labelData.getGameId();
        String gameName = labelData.getGameName();
        // A null name becomes empty, so reports read "-5" for game 5 instead of "null-5".
        if (gameName == null) {
            L.error(TAG, "game label null");
            gameName = "";
        }

        if (evt.takeOverSessionId > 0) { //直接进入语音聊天
            final ChannelConfig.LabelData voiceChatLd = new ChannelConfig.LabelData("",
                    (int) ChannelTypeConstant.VOICE_CHAT_LIVE_GAME_ID, false);
            goVoiceChatLiving(voiceChatLd.getGameId(), "", evt.password, evt.takeOverSessionId);
        } else if (VirtualModelManager.isVirtualModelEnabled(labelData)) {
            goStarShowLiving(labelData, gameName);
        } else if (ChannelTypeHelper.isVoiceChatLive(gameId)) {
            goVoiceChatLiving(gameId, gameName, evt.password, evt.takeOverSessionId);
        } else {
            final long channelId = ChannelConfig.getLastChannel(Properties.uid.get());
            final String name = ChannelConfig.getLastLiveName(Properties.uid.get());
            // The raw label flag is enough here because labels with the virtual model enabled were
            // taken by the earlier branch.
            final boolean isLandscape = labelData.getLandscape();

            Bundle bundle = new Bundle();
            bundle.putString("live_name", name);
            // Both sid and subsid carry the last channel id.
            bundle.putLong("live_sid", channelId);
            bundle.putLong("live_subsid", channelId);
            bundle.putInt("live_gameid", gameId);
            bundle.putBoolean("live_enable_guess", true);
            bundle.putBoolean("live_enable_face_activity", Properties.enableFaceActivity.get());
            bundle.putBoolean("live_enable_hardware", ChannelConfig.getHardCodedStatus());
            bundle.putBoolean("live_landscape", isLandscape);
            bundle.putBoolean("is_own", true);
            bundle.putBoolean("key_is_front_camera", LiveConfigManger.getInstance().isFrontCamera());

            LiveRoomBaseFragment liveRoomBaseFragment;
            String fragTag;
            if (isLandscape) {
                liveRoomBaseFragment = new LivingLandFragment();
                fragTag = "LivingLandFragment";
            } else {
                liveRoomBaseFragment = new LivingFragment();
                fragTag = "LivingFragment";
            }
            showLiveRoomFragment(liveRoomBaseFragment, fragTag, bundle);
        }
    }

    /**
     * Star show takes its settings as one serialized LiveCreator under "LiveCreator" instead of
     * separate keys. It then refreshes props for the channel and reports direction, tag and
     * encoder.
     */
    private void goStarShowLiving(ChannelConfig.LabelData labelData, String gameName){
        final long channelId = ChannelConfig.getLastChannel(Properties.uid.get());
        final String name = ChannelConfig.getLastLiveName(Properties.uid.get());
        final boolean isLandscape = labelData.getLandscape();

        LiveCreator creator = new LiveCreator()
                .setTopic(name)
                .setEnableFaceActivity(Properties.enableFaceActivity.get())
                .setSid(channelId)
                .setSubId(channelId)
                .setEnableHardWare(ChannelConfig.getHardCodedStatus())
                .setGameId(labelData.getGameId())
                .setLandscape(labelData.getLandscape())
                .setOwn(true)
                .setPassWord("")
                .setFrontCamera(LiveConfigManger.getInstance().isFrontCamera());

        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveCreator", creator);

        StarShowLivingFragment livingFragment = new StarShowLivingFragment();

        showLiveRoomFragment(livingFragment, "StarShowLivingFragment", bundle);

        ArkUtils.send(new PropsInterface.UpdateProps(Properties.uid.get(), channelId, channelId, (int) creator.getGameId()));

        Report.event("Click/Setting/Direction", "",  isLandscape ? "horizontal" : "vertical");
        Report.event("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", gameName, creator.getGameId()));
        Report.event("Click/Setting/Encode", "", ChannelConfig.getHardCodedStatus() ? "hardware" : "software");
    }

    /**
     * Voice chat is always portrait, with guessing and face activity off. The password and
     * takeOverSessionId are passed through, and props and reports follow as in star show.
     */
    public void goVoiceChatLiving(int gameId, String gameName, String passWord, long takeOverSessionId) {
        final long channelId = ChannelConfig.getLastChannel(Properties.uid.get());
        final String name = ChannelConfig.getLastLiveName(Properties.uid.get());

        Bundle bundle = new Bundle();
        bundle.putString("live_name", name);
        bundle.putString("password", passWord);
        bundle.putLong("live_sid", channelId);
        bundle.putLong("live_subsid", channelId);
        bundle.putInt("live_gameid", gameId);
        bundle.putBoolean("live_enable_guess", false);
        bundle.putBoolean("live_enable_face_activity", false);
        bundle.putBoolean("live_enable_hardware", ChannelConfig.getHardCodedStatus());
        bundle.putBoolean("live_landscape", false);
        bundle.putBoolean("is_own", true);
        bundle.putLong("take_over_session_id", takeOverSessionId);
        VoiceChatLivingFragment livingFragment = new VoiceChatLivingFragment();
        showLiveRoomFragment(livingFragment, "VoiceChatLivingFragment", bundle);

        ArkUtils.send(new PropsInterface.UpdateProps(Properties.uid.get(), channelId, channelId, gameId));

        Report.event("Click/Setting/Direction", "",  "vertical");
        Report.event("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", gameName, gameId));
        Report.event("Click/Setting/Encode", "", ChannelConfig.getHardCodedStatus() ? "hardware" : "software");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCurrFragment != null) {
            mCurrFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @IASlot
    public void onCheckLivePermission(LiveRoomEvent.CheckLivePermission checkLivePermission) {
        boolean cameraPermission = !mCameraLiveContainer.get().isCameraOpenFailed();
        boolean recordAudioPermission = true;
        if (checkLivePermission.from == LiveRoomEvent.CheckLivePermission.FROM_START_LIVE) {
            recordAudioPermission = PermissionTool.checkAVPermission();
        }
        L.info(TAG, "onCheckLivePermission %b, %b", cameraPermission, recordAudioPermission);
        ArkUtils.send(new LiveRoomEvent.CheckLivePermissionCallback(checkLivePermission.from, cameraPermission, recordAudioPermission));
    }

    @IASlot(executorID = 1)
    public void onGetPresenterConfig(LiveCallback.GetPresenterConfig getConfig) {
    }

    @IASlot(executorID = 1)
    public void onGetChannelPresenterConfig(final LiveCallback.GetChannelConfig getConfig) {
        final ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        // Configs for any game other than the current label's are ignored.
        if (getConfig.gameId != labelData.getGameId()) {
            L.info(TAG, "onGetChannelPresenterConfig config.gameId != labelData.getGameId() return");
            return;
        }
        mCameraLiveContainer.get().onPresenterConfigChanged();
    }


}
