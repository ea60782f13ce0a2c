/*
 * Drives a game live session on top of the base living presenter. onCreate loads the user's push
 * settings and the ROM boost service. getLiveParam picks the stream source and screen type. The
 * start and stop hooks broadcast live state, arm or tear down a delayed "3D" message to viewers,
 * and end cloud gaming and ROM turbo mode. stopLive2 nulls transMsgTimer, so a later
 * startTransMsgTimer call returns early. attachView rebinds a view and restarts the live timer
 * from the stored start time.
 */
package com.dallevex.live.living.game;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.room.api.ILiveService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.api.IRomBoostService;
import com.dallevex.live.assist.report.AssistReporter;
import com.dallevex.live.game.media.IGameLiveMediaView;
import com.dallevex.live.liveroom.baselive.BaseLivingPresenter;
import com.dallevex.live.liveroom.baselive.api.LiveTimeApi;
import com.dallevex.live.living.game.manager.privatemode.PrivateManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.api.IShareService;
import app.live2.StreamNames;
import androidx.fragment.app.FragmentManager;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import app.director2.PridaTorOption;
import com.duowan.live.live.living.emoticon.EmoticonDownloaderManager;
import app.assist2.SmartFigureHelper;
import com.duowan.live.receiver.event.HeadsetPlugEvent;
import app.data.LiveEndConfirmEvent;
import livestate.LiveStateEvent;
import metric.MetricReporter;
import app.payload.NamedBlob;
import pushdata.PushSettingsHelper;
import push.settings.PushSettings;
import rules.RulesDialogDismissedEvent;
import live.speech.SpeechReporter;
import app.sticker7.StickerPrefs;
import stream.config.StreamProperties;
import theme.report.ThemeReporter;
import util.SafeMaps;

public class GameLivePresenter extends BaseLivingPresenter<GameLiveManager, IGameLiveMediaView> implements IGameLivePresenter {

    /**
     * Cleared at the start of handleStartLiveSuccess and set back to true by every setLiveState
     * call.
     */
    public boolean livePushing;
    /**
     * Fetched lazily by initBoostService; while it is null, stopTurboLive does nothing.
     */
    public IRomBoostService boostService;
    /**
     * 负责发送 3D 云游的透传消息
     */
    public EasyTimer transMsgTimer = new EasyTimer();
    /**
     * Set once onLivePushFinish runs and never cleared in this class; exposed through
     * getLivePushFinished.
     */
    public boolean livePushFinished = false;

    public GameLivePresenter(IGameLiveMediaView view) {
        super(view);
    }

    /**
     * Copies the stored push preferences, keyed by the logged-in uid, into the shared PushSettings
     * properties. Then, if the view provides a PrivateManager, it restores the headset-dependent
     * audio level.
     */
    private void initPushSettings() {
        PushSettings.enableGamePush.set(PushSettingsHelper.isGamePushEnabled(LoginApi.getUid()));
        PushSettings.disableFreePush.set(PushSettingsHelper.isGiftPushDisabled(LoginApi.getUid()));
        PushSettings.disableUserPush.set(PushSettingsHelper.isUserPushDisabled(LoginApi.getUid()));
        PushSettings.disableEnterPush.set(PushSettingsHelper.isUserEnterPushDisabled(LoginApi.getUid()));
        PushSettings.enablePushHide.set(PushSettingsHelper.isPushHidden(LoginApi.getUid()));

        if (isViewAvailable()) {
            PrivateManager manager = viewRef.get()
                    .getLiveOption().getApi(PrivateManager.class);
            if (manager != null) {
                manager.applyHeadsetAudio();
            }
        }
    }

    private void initBoostService() {

        // Only an empty field triggers a lookup, so a null result is retried on the next call.
        if (boostService == null) {
            boostService = ServiceManager.getInstance().getService(IRomBoostService.class);
        }
    }

    /**
     * 5 秒后在云游开启时向观众端发送 "3D" 透传消息
     */
    private void startTransMsgTimer() {
        // After stopLive2 has nulled the timer, this never arms it again.
        if (transMsgTimer == null) {
            return;
        }
        // The cloud-gaming check runs when the 5000 ms delay fires, not when the timer is armed.
        transMsgTimer.resetAndStart(5000, new Runnable() {
            @Override
            public void run() {
                ISolriDexService vgService = ServiceManager.getInstance().getService(ISolriDexService.class);
                // With no service, or with cloud gaming not started, no message goes out.
                if (vgService == null || !vgService.isStartCloudGaming()) {
                    return;
                }
                L.info("GameLivePresenter", "startTransMsgToViewerTimer");
                // The message is keyed by the uid as text, carries the bytes of "3D", and uses the
                // constant 1000114 as given.
                ArkUtils.send(new NamedBlob(String.valueOf(LoginApi.getUid()),
                        1000114).setData("3D".getBytes()));
            }
        });
    }

    /**
     * 尝试关闭 ROM 极速模式
     */
    private void stopTurboLive() {
        // Turbo end is requested only when turbo is flagged open (value 1), the service was found
        // and the ROM reports support. It runs on start failure and on destroy.
        if (LiveProperties.turboLiveOpen.get() == 1 && boostService != null && boostService.isBoostSupport()) {
            boostService.turboEnd();
        }
    }

    @Override
    public ResolutionParam getResolutionParam(long sharedBitRate, boolean shouldApplySharedBitRate) {
        // Both arguments are ignored; the game live always takes resolution option 6.
        return ResolutionOptions.getInstance().getLiveResolution(6);
    }

    @Override
    public PridaTorOption getLiveParam() {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        // Present type is 3 for special channel types and 0 otherwise; HD and forced stream type
        // are always off.
        PridaTorOption option = new PridaTorOption()
                .setForceStreamType(false)
                .setNickName(UserApi.getNickname())
                .setUserId(UserApi.getPridaTorUserId())
                .setPresentType(ChannelTypeHelper.isSpecialChannelType(configManager.getSeqNo()) ? 3 : 0)
                .setHd(false);
        Property<HashMap<Long, Integer>> gameSourceMap = StreamProperties.gameSourceMap;

        // The first match wins. A gameSourceMap entry for the config's seq number sets the source,
        // and orientation sets the screen. Otherwise landscape gives source 6 on screen 1.
        // Otherwise, if all source types are enabled, the configured source type goes on screen 0.
        // Otherwise source 6 goes on screen 1. Example: portrait, no map entry and
        // enableAllSourceType false give source 6, screen 1.
        if (gameSourceMap.get() != null && SafeMaps.containsKey(gameSourceMap.get(), configManager.getSeqNo(), false)) {
            option.setSourceType(SafeMaps.get(gameSourceMap.get(), configManager.getSeqNo(), null));
            option.setScreenType(configManager.isLandscape() ? 1 : 0);
        } else if (configManager.isLandscape()) {
            option.setSourceType(6);
            option.setScreenType(1);
        } else if (StreamProperties.enableAllSourceType.get()) {
            option.setSourceType(StreamProperties.sourceType.get());
            option.setScreenType(0);
        } else {
            option.setSourceType(6);
            option.setScreenType(1);
        }
        // Every call to getLiveParam also sets the global bitrate mode from the chosen source
        // type.
        LiveConfigManager.getInstance().setBitrateMode(option.getSourceType());

        return option;
    }

    @Override
    public void handleStartLiveFail(ErrorCode errorCode) {
        super.handleStartLiveFail(errorCode);
        stopTurboLive();
    }

    @Override
    public void handleStartLiveSuccess() {
        // The flag is cleared before the base handling runs; setLiveState later sets it back.
        livePushing = false;
        super.handleStartLiveSuccess();
        ArkUtils.send(new LiveStateEvent());

        if (isViewAvailable()) {
            // Start type 1 is passed to the view as given.
            viewRef.get().setStartLiveType(1);
        }

        int cid = ChannelInfoConfig.getLastLabelId();
        SpeechReporter.reportLiveStart(cid);

        startTransMsgTimer();

        // The theme start report goes out only when sticker preferences are compatible for this
        // uid and the last game's orientation (1 landscape, 0 portrait).
        if (StickerPrefs.isCompat(LoginApi.getUid(), ChannelInfoConfig.isLastGameLandscape() ? 1 : 0)) {
            ThemeReporter.reportLiveStart(cid);
        }
    }

    @Override
    public void onDirectorRestart() {
        super.onDirectorRestart();
        ArkUtils.send(new LiveStateEvent());
    }

    @Override
    public void setLiveState(int state) {
        super.setLiveState(state);
        // Every state change marks the live as pushing.
        livePushing = true;
        // The start report repeats on each state change, so it can be sent more than once per
        // session.
        SpeechReporter.reportLiveStart(ChannelInfoConfig.getLastLabelId());
    }

    @Override
    public void startLive2() {
        super.startLive2();

        // After the base start, the virtual-game service, if registered, gets reportPridaTor.
        ISolriDexService vgService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (vgService != null) {
            vgService.reportPridaTor();
        }
    }

    @Override
    public void stopLive2() {
        super.stopLive2();

        // Stopping and dropping the timer means no "3D" message fires after the live ends.
        if (transMsgTimer != null) {
            transMsgTimer.stop();
            transMsgTimer = null;
        }

        // The end confirmation is broadcast, then each registered service is told: the
        // virtual-game live ends and live-delay popups close.
        ArkUtils.send(new LiveEndConfirmEvent());

        ISolriDexService vgService = ServiceManager.getInstance().getService(ISolriDexService.class);
        if (vgService != null) {
            vgService.endLive();
        }

        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        if (liveService != null) {
            liveService.closeLiveDelayPopups();
        }
    }

    @Override
    public GameLiveManager createLiveManager() {
        return new GameLiveManager();
    }

    public int getSharedCount() {
        // Returns 0 while no manager exists.
        return liveManager == null ? 0 : liveManager.getSharedCount();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPushSettings();
        AssistReporter.reportLiveStart();

        // Fetching the boost service here lets stopTurboLive reach it on a start failure or on
        // destroy.
        initBoostService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All teardown steps run after the base destroy: turbo end, metrics release, clearing the
        // started flag, the assistant end report and clearing the figure cache.
        stopTurboLive();
        MetricReporter.getInstance().release();
        LiveConfigManager.getInstance().setStarted(false);

        AssistReporter.reportLiveEnd();
        SmartFigureHelper.INSTANCE.clearCache();
    }

    @IASlot
    public void onHeadsetPlug(HeadsetPlugEvent event) {
        // The changeAudio level comes from the headset value when plugged and from the plain value
        // otherwise; PrivateManager listens to changeAudio.
        if (event.plugged) {
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChangeWithHeadSet());
        } else {
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChange());
        }
    }

    @Override
    public void onLivePushFinish() {
        // The flag is set before the base handling runs, and the view is told afterward if it is
        // still available.
        livePushFinished = true;
        super.onLivePushFinish();
        if (isViewAvailable()) {
            viewRef.get().onLivePushFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EmoticonDownloaderManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EmoticonDownloaderManager.getInstance().onResume();
    }

    @IASlot(executorID = 1)
    public void onRulesDialogFragmentDismissed(RulesDialogDismissedEvent event) {
        // Null events are ignored; otherwise the live notice starts once the rules dialog is
        // dismissed.
        if (event == null) {
            return;
        }
        startLiveNotice();
    }

    /**
     * Refreshes the view's unread count, then sends the component time event for the current seq
     * number. The value is 5 when the last channel label is a legacy game id and 3 otherwise.
     */
    public void notifyComponentState() {
        if (isViewAvailable()) {
            viewRef.get().updateUnreadNumber();
        }
        ChannelInfoConfig.LastChannelLabel label = ChannelInfoConfig.getLastChannelLabelData();
        ArkUtils.send(new LiveComponentEvent.ComponentTimeEvent(LiveConfigManager.getInstance().getSeqNo(),
                ChannelTypeHelper.isGameIdLegacy(label.getLabelType(), label.getLabelId()) ? 5 : 3));
    }

    /** Linked anchors pull the game live's own play stream. */
    @Override
    public String linkStreamName() {
        return StreamNames.getPlayStreamName();
    }

    @Override
    public void showLivingShare(FragmentManager manager) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        // The share dialog needs a live view with an attached activity; otherwise nothing is
        // shown.
        if (shareService != null && isViewAvailable() && viewRef.get().getActivity() != null) {
            shareService.showLivingShareDialog(viewRef.get().getActivity(), manager);
        }
    }

    public boolean getLivePushFinished() {
        return livePushFinished;
    }


    /**
     * A null view is ignored. APIs are registered before the container creates its children. The
     * time API is used without a null check, so it must exist by then. The timer resumes from the
     * presenter's stored startTime, not from now.
     */
    public void attachView(IGameLiveMediaView view) {
        if (view == null) {
            return;
        }
        this.viewRef = new WeakReference<>(view);
        registerApis();
        apiContainer.createChildren();

        LiveTimeApi timeApi = apiContainer.getApi(LiveTimeApi.class);
        timeApi.setStartTime(startTime);
        timeApi.startLiveTimer();

        notifyComponentState();
        view.onLiveConfigValid();
        // Last, the view is told its config is valid and the subscribed count is requested.
        requestSubscribedCount();
    }
}
