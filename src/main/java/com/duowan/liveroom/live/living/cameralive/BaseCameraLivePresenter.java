/*
 * Runs the camera side of a live broadcast. It builds the stream options before a start, wires
 * link, PK, virtual, music and GL services in when a start succeeds or fails, and tears them down
 * on stop; it also handles camera, flashlight and mirror toggles. onCreate registers pushWatcher
 * for push URI 10021 and loads the boost service, and onDestroy undoes both. useVirtualLive is
 * fixed in the constructor and gates the virtual-service calls in startLive2,
 * handleStartLiveSuccess and stopLive2. liveTimer is shared by startVirtualLive and stopLive2, and
 * after stopLive2 nulls it the timer is never restarted.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.TransMsg;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.BeautyDialogs;
import com.duowan.live.beauty.config.BeautyDataSupport;
import com.duowan.live.beauty.makeup.MakeupReporter;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.gl.api.IGlService;
import com.duowan.live.music.IMusic;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.LiveLog;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.ciku.apm.util.CpuUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.anchor.lanlevia.api.IVideoEdit;
import com.dallevex.live.api.INewPkManager;
import com.dallevex.live.api.IRomBoostService;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.zennorio.IZennoRioService;
import com.dallevex.live.gesturemagic.report.GestureTriggerStats;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.OnLoadExtListListener;
import com.dallevex.live.talnoto.impl.TalnoToManager;
import com.dallevex.live.link.api.ILink;
import com.dallevex.live.link.api.IMultiVideo;
import com.dallevex.live.liveroom.baselive.BaseLivingPresenter;
import com.dallevex.live.liveroom.baselive.api.TransMsgApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.liveconfig.api.LiveProperties;
import com.hy.component.im.api.IIMLiving;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import decoder.DecoderMessage;

import livesettings.Action2;
import livesettings.MirrorChangedEvent;
import livesettings.PkModeEvent;
import livesettings.PreEndLiveEvent;
import livesettings.VideoSizeUpdateEvent;

import app.live.model3.EmptyModelF;
import app.live.model3.TimeRange;

import app.sticker.stats.EmptyMarker;
import app.sticker.stats.StickerStats;

import event.AutoRateResChange;
import app.beauty6.BeautyReporter;
import channel.ChannelTypeHelper;
import event.ClarityChangeEvent;
import app.config6.AppConfig;
import app.core.LiveConfigManager;
import app.director2.PridaTorOption;
import feedback.FeedbackCameraBitmapEvent;
import data.holder.StringHolder;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import com.duowan.live.one.module.yysdk.Properties;
import calrador.CalraDorState;
import app.live2.StreamNames;
import metric.MetricReporter;
import app.report4.ReportUtils2;
import util.SafeArrays;
import util.SafeLists;

/**
 * The presenter of camera living.
 *
 * @param <SubIView> view interface can be handled by this presenter.
 */
public class BaseCameraLivePresenter<SubIView extends ICameraLiveView> extends BaseLivingPresenter<CameraLiveManager, SubIView> implements ICameraLivePresenter {

    public static final String logTag = "com.duowan.liveroom.live.living.cameralive.BaseCameraLivePresenter";
    // 非L频道时启用虚拟直播相关逻辑
    public boolean useVirtualLive = true;
    /**
     * Set to null by stopLive2; startVirtualLive checks for null and returns early, so after a
     * stop the timer cannot be restarted on this presenter.
     */
    public EasyTimer liveTimer = new EasyTimer();

    public BaseCameraLivePresenter(SubIView view, Bundle savedInstanceState) {
        super(view,savedInstanceState);

        // Checked once from the last label id; a later change of channel label does not update
        // this flag for the presenter's lifetime.
        useVirtualLive = !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId());
        if(useVirtualLive) {
            final IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
        }
    }

    /**
     * Filled lazily by loadRomBoostService from onCreate; it stays null if no IRomBoostService is
     * registered, which stopTurboBoost tolerates.
     */
    public IRomBoostService romBoostService;
    /**
     * @param signal : QoS  flow resolution notify
     */
    @IASlot(executorID = 1)
    public void RalmeNexResChange(AutoRateResChange signal) {
        // A QoS-driven resolution change is routed through the same handler as a user clarity
        // change, so link and PK streams refresh in both cases.
        onChangeClarity(new ClarityChangeEvent());
    }

    private void loadRomBoostService() {
        // Keeps the first lookup if onCreate runs again, so the same service instance is used for
        // turboEnd later.
        if (romBoostService == null) {
            romBoostService = ServiceManager.getInstance().getService(IRomBoostService.class);
        }
    }

    @Override
    public CameraLiveManager createLiveManager() {
        return new CameraLiveManager();
    }

    @Override
    public boolean isBackPressIntercepted() {
        // 当前直播处于视频连线状态时，点击返回键，直接调起下播的dialog
        if (LinkSwitch.getInstance().isLinking()) {
            // The back press is still reported as intercepted even when the view is gone, so
            // leaving the room is blocked while a link is active.
            if (viewRef.get() != null) {
                viewRef.get().showEndAnchorVideoConfirm();

            }
            return true;
        }
        return false;
    }

    /**
     * 停止直播前发送通知
     */
    @Override
    public void endLive(final String reason) {
        // PreEndLiveEvent goes out only when a live manager exists, but super.endLive always runs,
        // even without one.
        if (liveManager != null) {
            ArkUtils.send(new PreEndLiveEvent());
        }
        super.endLive(reason);
    }

    @Override
    public int getEndLiveDelay() {

        // Returns 2000 after pausing music that is playing, giving a longer end delay than the
        // default 1; with no IMusic API, or with music stopped, the result is 1.
        if(hasApi(IMusic.class)) {
            IMusic music = apiContainer.getApi(IMusic.class);
            if(music != null && music.isPlaying()) {
                music.pause();
                return 2000;
            }
        }
        return 1;
    }

    @Override
    public ResolutionParam getResolutionParam(long sourceType, boolean isSupportHd) {
        // Resolution choice is delegated entirely to CameraResolutionSelector with the same
        // arguments.
        return CameraResolutionSelector.selectResolution(sourceType, isSupportHd);
    }

    @Override
    public PridaTorOption getLiveParam() {
        // screenType is 1 for landscape or audio-live sessions and 0 otherwise; for example, a
        // portrait audio live still gets 1.
        int screenType = LiveConfigManager.getInstance().isLandscape() || com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(LiveConfigManager.getInstance().getSeqNo()) ? 1 : 0;
        IVirtualService vservice = ServiceManager.getInstance().getService(IVirtualService.class);
        boolean enable3D = vservice != null && vservice.isVirtual3DMode();
        int labelId = ChannelTypeHelper.getChannelTabIndex(LiveConfigManager.getInstance().getSeqNo(), LiveConfigManager.getInstance().isLandscape());
        // For an L channel the tab index is replaced by 14 and 3D is forced on, whatever the
        // virtual service reports.
        if (ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            labelId = 14;
            enable3D = true;
        }
        // The bitrate mode is set as a side effect, from the same labelId later passed as the
        // source type.
        LiveConfigManager.getInstance().setBitrateMode(labelId);
        // Present type is 3 for special channel types, else 0; HD is requested only when the
        // channel is a colour channel and high-definition mode is on.
        return new PridaTorOption().setForceStreamType(enable3D)
                .setNickName(UserApi.getNickname())
                .setUserId(UserApi.getPridaTorUserId())
                .setPresentType(ChannelTypeHelper.isSpecialChannelType(LiveConfigManager.getInstance().getSeqNo()) ? 3 : 0)
                .setScreenType(screenType)
                .setSourceType(labelId)
                .setHd(ChannelTypeHelper.isColorChannel(LiveConfigManager.getInstance().getSeqNo()) && ChannelInfoConfig.isHighDefinitionMode());
    }

    @Override
    public void handleStartLiveFail(ErrorCode error) {
        super.handleStartLiveFail(error);
        // Turbo boost is ended after the base failure handling runs, so the boost started for this
        // attempt does not outlive it.
        stopTurboBoost();
    }

    private void stopTurboBoost() {
        // turboEnd is called only when the turbo property equals 1, the service was loaded and the
        // device reports boost support.
        if (LiveProperties.turboLiveOpen.get() == 1) {
            if (romBoostService != null && romBoostService.isBoostSupport()) {
                romBoostService.turboEnd();
            }
        }
    }

    @Override
    public void handleStartLiveSuccess() {
        super.handleStartLiveSuccess();

        // Despite its name, this value is simply true for every non-audio live and is passed on as
        // the sticker live status.
        boolean enable3D = !com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(LiveConfigManager.getInstance().getSeqNo());
        StickerStats.INSTANCE.reportLiveStatus(enable3D);

        if (hasApi(ILink.class)) {
            apiContainer.getApi(ILink.class).setLiveStatus(true);
        }
        IReactService extService = ServiceManager.getInstance().getService(IReactService.class);
        if(extService != null) {
            // The extension list loads asynchronously; onLoaded re-checks liveStartSucceeded and
            // skips link info creation and the multi-video start if that flag is false when the
            // callback arrives.
            extService.requestAndStartExtList(new OnLoadExtListListener() {

                @Override
                public void onError(String msg) {
                    ArkToast.show(msg);
                }

                @Override
                public void onLoaded() {
                    if (!liveStartSucceeded) {
                        L.info(logTag, "requestExtList onLoaded,but mHasLiveBegin is false..");
                        return;
                    }
                    if (hasApi(ILink.class)) {
                        apiContainer.getApi(ILink.class).createSollaVoInfo();
                    }

                    if (ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
                        ArkUtils.send(new IMultiVideo.Start());
                    }
                }
            });
        }
        // The same TimeRange built from the login uid twice is also sent at the end of startLive2,
        // so it is sent both on start request and on start success.
        ArkUtils.send(new TimeRange(LoginApi.getUid(),LoginApi.getUid()));
        if (useVirtualLive) {
            // The virtual-live timer and attribute start happen only for non-L channels, as
            // decided in the constructor.
            startVirtualLive();
            IVirtualService vircharService = ServiceManager.getInstance().getService(IVirtualService.class);
            if(vircharService != null) {
                vircharService.startLiveSuccess();
            }
            BeautyDataSupport.INSTANCE.reportBeautyStatus();
        }

        if (hasApi(IVideoEdit.class)) {
            // Resets the last edit time to 0 at every successful start.
            apiContainer.getApi(IVideoEdit.class).setLastLanleViaTime(0);
        }

        //used by turbolive.
        CalraDorState.getInstance().setTurboStartCup(0, CpuUtil.getLastCpuRate(), false);
        initGlService();
    }

    /**
     * Static and tolerant of a missing IGlService; it is safe to call whether or not GL support is
     * registered.
     */
    public static void initGlService() {
        IGlService glService = ServiceManager.getInstance().getService(IGlService.class);
        if (glService != null) {
            glService.init();
        }
    }

    @Override
    public void showLivingShare(final FragmentManager fragmentManager) {
        //这个不需要弹出了
    }

    @Override
    public void onDirectorRestart() {
        super.onDirectorRestart();
        // After the base restart, a fresh DecoderMessage is broadcast so that decoder listeners
        // reinitialise.
        DecoderMessage msg = new DecoderMessage();
        ArkUtils.send(msg);
    }

    @Override
    public void onUserNumChanged(int userNum) {
        super.onUserNumChanged(userNum);
        // Keeps the web viewer count in step with every user-count change, after the base class
        // has handled it.
        TalnoToManager.get().setLiveWebTotalCount(userNum);
    }

    @Override
    public void exitWithLogoutMessage(int from) {
        // EmptyModelF is broadcast before the base exit runs, so listeners see it while the
        // presenter is still active.
        ArkUtils.send(new EmptyModelF());
        super.exitWithLogoutMessage(from);
    }

    @Override
    public void setLiveState(int liveState) {
        L.info(logTag, "onEndLiveConfirm: " + liveState);
        //close link
        if (liveState == 2 || LinkSwitch.getInstance().anchorLink.get() || LinkSwitch.getInstance().layerLink.get()) {
            if (apiContainer.getApi(ILink.class) != null) {
                apiContainer.getApi(ILink.class).onCloseLink();
            }
        }

        // Unlike start and stop, this close notice to the virtual service is not gated by
        // useVirtualLive.
        IVirtualService vclient = ServiceManager.getInstance().getService(IVirtualService.class);
        if(vclient != null)
            vclient.onClickCloseLive();

        super.setLiveState(liveState);
    }

    /**
     * Final so subclasses cannot replace it. Virtual attributes start first, then the timer is
     * reset and started with 5000; each time the task runs it re-checks that a virtual model is
     * live before sending message 1000114 to viewers, tagged with the uid as a string.
     */
    public final void startVirtualLive() {
        IVirtualService vclient = ServiceManager.getInstance().getService(IVirtualService.class);
        if(vclient != null)
            vclient.startVirtualLiveAttribute();

        if(liveTimer == null)
            return;

        liveTimer.resetAndStart(5000, new Runnable() {
            @Override
            public void run() {
                IVirtualService vclient = ServiceManager.getInstance().getService(IVirtualService.class);
                if(vclient != null
                        && vclient.isVirtualModelLiving()) {
                    L.info(logTag, "startTransMsgToViewerTimer");
                    if (hasApi(TransMsgApi.class)) {
                        apiContainer.getApi(TransMsgApi.class).transMsgToViewer(String.valueOf(LoginApi.getUid()), 1000114);
                    }
                }
            }
        });
    }

    @Override
    public void startLive2() {

        // The link flag and H.265 setting are written under lock before the base start reads them.
        // The link flag is true only when the current sequence number, cast to int, is in the
        // configured list. H.265 stays enabled only if it was already on and hardware encoding is
        // enabled, so once cleared it stays off for later starts.
        synchronized (lock) {

            long sessionId = LiveConfigManager.getInstance().getSeqNo();
            List list = AppConfig.pcLinkGameIds.get();

            LinkConfig.linkFlagR.set(list != null && SafeLists.contains(list, (int) sessionId));
            final boolean isSurport = LiveConfigManager.getInstance().isHardwareEnabled();
            LiveProperties.enableH265.set(LiveProperties.enableH265.get() && isSurport);
        }
        // Runs after the flags above are set, so the base start sees the updated link and codec
        // settings.
        super.startLive2();

        if (useVirtualLive) {
            IVirtualService vservice = ServiceManager.getInstance().getService(IVirtualService.class);
            if(vservice != null)
                vservice.startLive();
            BeautyReporter.reportLiveStart();
            MakeupReporter.reportMakeupLive();
            GestureTriggerStats.getInstance().enable();
        }

        ArkUtils.send(new TimeRange(LoginApi.getUid(),LoginApi.getUid()));
    }

    @Override
    public void stopLive2() {

        // The link module is told the live ended before the base stop, so it does not act on a
        // stream that is being torn down.
        if (hasApi(ILink.class)) {
            apiContainer.getApi(ILink.class).setLiveStatus(false);
        }

        // Stopping and clearing the timer here is what stops the periodic message to viewers
        // started in startVirtualLive.
        if(liveTimer != null) {
            liveTimer.stop();
            liveTimer = null;
        }

        super.stopLive2();

        // These link flags are reset after the base stop, so the next live starts from their
        // default values.
        LinkConfig.linkFlagP.reset();
        LinkConfig.enableAnchorLink.reset();

        if(useVirtualLive) {
            IVirtualService vservice = ServiceManager.getInstance().getService(IVirtualService.class);
            if(vservice != null) {
                vservice.stopVirtualLiveAttribute();
                vservice.stopLive();
            }
            BeautyReporter.reportLiveEnd();
            BeautyReporter.reportStyleSwitch();
            GestureTriggerStats.getInstance().disable();
        }

        // Live-delay popups are closed and the IZennoRioService live is ended on every stop, each
        // skipped only if its service is absent.
        ILiveService service = ServiceManager.getInstance().getService(ILiveService.class);
        if (service != null) {
            service.closeLiveDelayPopups();
        }

        final IZennoRioService cgs = ServiceManager.getInstance().getService(IZennoRioService.class);
        if(cgs != null) {
            cgs.endLive();
        }
    }

    @Override
    public String linkStreamName() {
        // Multi-link or flag Q uses this order: local mix gives the play name plus
        // "-second-flow-code"; then a non-empty mix name; then the whiteboard name when extra
        // switch 9 is on; then the recording name when recording is enabled; else the plain play
        // name. For example, with multi-link on and every other option off, the play name is
        // returned. Without either flag the stored link name is used.
        if(LinkConfig.isMultiLink.get() || LinkConfig.linkFlagQ.get()) {
            if (LinkConfig.otherLocalMix.get())
                return StreamNames.getPlayStreamName() + "-second-flow-code";
            if(!TextUtils.isEmpty(LiveProperties.zennoRioMixStreamName.get())){
                return LiveProperties.zennoRioMixStreamName.get();
            }
            if (LinkSwitch.getInstance().extraSwitch9.get() && !TextUtils.isEmpty(LiveProperties.whiteBoardStreamName.get())) {
                return LiveProperties.whiteBoardStreamName.get();
            } else if (LiveConfigManager.getInstance().isRecordingEnabled() && !TextUtils.isEmpty(LiveProperties.leafProcessorStreamName.get())) {
                return LiveProperties.leafProcessorStreamName.get();
            } else {
                return StreamNames.getPlayStreamName();
            }
        } else {
            return Properties.linkStreamName.get();
        }

    }

    @IASlot(executorID = 1)
    public void onChangeClarity(ClarityChangeEvent event) {
        //update link stream
        if (LinkSwitch.getInstance().anchorLink.get() && apiContainer.getApi(ILink.class) != null) {
            apiContainer.getApi(ILink.class).onClarityChange();
        }
        //update pk
        if (apiContainer.getApi(INewPkManager.class) != null) {
            apiContainer.getApi(INewPkManager.class).onStreamInfoChange();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The URI here must match the one passed to unregisterWatcher in onDestroy and the one
        // checked in pushWatcher; pushWatcher is already set because field initialisers run before
        // any lifecycle call.
        TransmitService.getInstance().registerWatcher(pushWatcher, 10021);
        loadRomBoostService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any turbo boost still running before the push watcher is removed.
        stopTurboBoost();
        TransmitService.getInstance().unregisterWatcher(pushWatcher, 10021);
    }

    @IASlot(executorID = 1)
    public void onLiveStreamNameChange(StringHolder streamName) {
        // A stream name change only needs the PK manager to refresh its stream info; the link
        // module is not notified here.
        if (apiContainer.getApi(INewPkManager.class) != null) {
            apiContainer.getApi(INewPkManager.class).onStreamInfoChange();
        }
    }

    @IASlot
    public void onFeedbackCameraBitmap(FeedbackCameraBitmapEvent signal) {
        File cacheFile = BeautyDialogs.getBeautyCacheFile();
        ArrayList pics = new ArrayList<>();
        if (cacheFile != null && cacheFile.exists()) {
            SafeLists.add(pics, cacheFile.getAbsolutePath());
        }
        throw null;
    }

    @IASlot(executorID = 1)
    public void onSetMirror(Action2 event) {
    }

    public IPushWatcher pushWatcher = new IPushWatcher() {
        @Override
        public void onCastPush(int uri, byte[] data) {
            // The watcher filters on the same URI again and passes only that payload to
            // handleTransMsg.
            if (uri == 10021) {
                handleTransMsg(data);
            }
        }
    };

    /**
     * Decodes a TransMsg from JCE bytes and splits sBuffer on "&". With at least two parts, the
     * first two are reported with a count of 1; for example "a&b&c" reports "a" and "b". An empty
     * buffer or one with no "&" reports nothing.
     */
    public void handleTransMsg(byte[] data) {
        TransMsg transMsg = new TransMsg();
        transMsg.readFrom(new JceInputStream(data));
        LiveLog.info(logTag, "TransMsg, %s", transMsg.toString());
        String msg = transMsg.sBuffer;
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        String[] baseInfo = msg.split("&");
        if (baseInfo != null && baseInfo.length >= 2) {
            MetricReporter.getInstance().report(SafeArrays.getString(baseInfo, 0, ""), SafeArrays.getString(baseInfo, 1, ""), 1);
        }
    }

    @Override
    public void onSwitchCamera() {
        // Front switches to back. Back switches to front and also turns the flash off, both in the
        // view and in the locked flag, which holds the flash state here.
        boolean isFrontCamera = LiveConfigManager.getInstance().isFrontCamera();
        LivingParams.CameraType cameraType;
        if (isFrontCamera) {
            cameraType = LivingParams.CameraType.FACING_BACK;
        } else {
            //如果闪光灯打开了，那么强制关闭它
            cameraType = LivingParams.CameraType.FACING_FRONT;
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setFlashlightOn(false, false);
            }
            LiveConfigManager.getInstance().setLocked(false);
        }
        if (viewRef != null && viewRef.get() != null) {
            // The view receives the facing after the switch: true means the front camera is now in
            // use.
            viewRef.get().setSwitchCamera(!isFrontCamera);
        }

        // The new camera type is stored before the beauty stream event is sent, so listeners read
        // the new facing.
        LiveConfigManager.getInstance().setCameraType3(cameraType);
        ArkUtils.send(new BeautyStreamEvent.EmptyEvent());

        // The report key follows the facing before the switch: leaving the front camera reports
        // the FrontCamera event.
        if(isFrontCamera)
            ReportUtils2.reportEventWithValue("Status/Live2/More/FrontCamera", "点击/直播间/更多/前置摄像头");
        else
            ReportUtils2.reportEventWithValue("Status/Live2/More/RearCamera", "点击/直播间/更多/后置摄像头");
    }

    @Override
    public void onSwitchFlashlight() {
        boolean isFrontCamera = LiveConfigManager.getInstance().isFrontCamera();
        // The front camera has no flash, so a toast is shown and no state changes.
        if(isFrontCamera) {
            ArkToast.show(R.string.hyzs_front_camera_can_not_use_flash_light);
            return;
        }

        // The locked flag holds the flash state: it is flipped and stored, then pushed to the view
        // and announced through SwitchEvent.
        boolean isFlashLightOn = !LiveConfigManager.getInstance().isLocked();
        LiveConfigManager.getInstance().setLocked(isFlashLightOn);
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setFlashlightOn(isFlashLightOn, true);
        }

        ArkUtils.send(new StreamSettingCallback.SwitchEvent(isFlashLightOn));

        if(isFlashLightOn)
            ReportUtils2.reportEventWithValue("Click/Live/FlashlightOn", "点击/直播间/打开手电筒");
        else
            ReportUtils2.reportEventWithValue("Click/Live/FlashlightOff", "点击/直播间/关闭手电筒");
    }

    @IASlot(executorID = 1)
    public void onUpdateMorePointVisible(EmptyMarker event) {
        if(hasApi(IIMLiving.class)) {
            // The red dot on the "more" entry tracks unread IM messages and is updated only when
            // the IM API exists.
            boolean hasUnread = apiContainer.getApi(IIMLiving.class).isHaveUnread();
            viewRef.get().updateMoreRedPoint(hasUnread);
        }
    }

    @Override
    public void onSwitchMirror() {
        // Without living params the toggle is dropped with an error log; otherwise the current
        // mirror state is inverted.
        if (!LiveConfigManager.getInstance().hasLivingParams()) {
            L.error(logTag, "mLiveConfig == null || mLiveConfig.getResolutionParam() == null");
            return;
        }
        setMirrorEnabled(!LiveConfigManager.getInstance().isMirror2());
    }


    public void setMirrorEnabled(boolean isOpenMirror) {
        // Repeats the check because this public method can be called directly, not only through
        // onSwitchMirror.
        if (!LiveConfigManager.getInstance().hasLivingParams()) {
            L.error(logTag, "mLiveConfig == null || mLiveConfig.getResolutionParam() == null");
            return;
        }

        // Requesting the current state is a no-op, so MirrorChangedEvent fires only on a real
        // change.
        if (isOpenMirror == LiveConfigManager.getInstance().isMirror2()) {
            return;
        }

        LiveConfigManager.getInstance().setMirror(isOpenMirror);
        ArkUtils.send(new MirrorChangedEvent());
    }

    @IASlot(executorID = 1)
    public void onUpdateVideoSize(PkModeEvent event) {
        // Any PK mode change is forwarded as a VideoSizeUpdateEvent, without reading the event's
        // content.
        ArkUtils.send(new VideoSizeUpdateEvent());
    }
}
