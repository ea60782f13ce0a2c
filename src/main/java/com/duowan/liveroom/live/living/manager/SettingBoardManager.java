/*
 * Setting-board service for a live room. It opens setting, screen and voice-chat dialogs through
 * ISettingBoardService, and it reacts to setting and mute events received through ArkUtils. The
 * fragment manager and callback are held weakly, so each entry point first checks that the
 * referent is still present and does nothing otherwise. onCreate registers for events and, in a
 * camera live, reports the mirror state at start. onDestroy unregisters, dismisses the notice
 * fragment and reports the mirror state again at the end.
 */
package com.duowan.liveroom.live.living.manager;

import android.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.settingboard.SettingBoardConfig;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.event.SettingEvent;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.live.settingboard.api.ISettingBoardService;
import com.duowan.live.settingboard.constants.SettingBoardConstants;
import com.duowan.liveroom.live.living.voicechat.setting.VoiceChatMoreSettingDialogFragment;
import com.dallevex.live.service.BaseLiveService2;
import com.dallevex.live.service.ServiceManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SettingBoardManager extends BaseLiveService2 implements ISettingBoard {
    /**
     * These are weak references, so this service does not keep the host's fragment manager or
     * callback alive. Any use after they are collected is silently skipped.
     */
    private WeakReference<FragmentManager> fragmentManager;
    private WeakReference<Callback> callback;
    /**
     * This is a strong reference, set by setSettingBoardListener, and it is passed to every
     * fragment this class shows. It may still be null if the listener was never set.
     */
    private SettingBoardListener listener;

    @Override
    public void setSettingBoardListener(SettingBoardListener listener) {
        this.listener = listener;
    }

    public SettingBoardManager(FragmentManager fragmentManager, Callback callback) {
        this.fragmentManager = new WeakReference<>(fragmentManager);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes the @IASlot methods below receive SettingEvent and MuteModeEvent.
        // onDestroy unregisters to match.
        ArkUtils.register(this);
        if (LiveConfig.getInstance().isCameraLive()) {
            reportMirrorStatus(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        dismissNoticeFragment();
        if (LiveConfig.getInstance().isCameraLive()) {
            reportMirrorStatus(false);
        }
    }

    /**
     * Does nothing if the fragment manager has been collected or the settings service is not
     * available.
     */
    private void dismissNoticeFragment() {
        if (fragmentManager.get() != null) {
            ISettingBoardService ISettingBoard = com.dallevex.live.service.ServiceManager.getInstance().getService(ISettingBoardService.class);
            if (ISettingBoard != null) {
                ISettingBoard.dismissPridaTorNoticeFragment(fragmentManager.get());
            }
        }
    }

    @Override
    public void showSettingBoardFragment(boolean isGameLive, int defaultTab, SettingBoardConstants defaultType) {
        // Like the other show methods, this looks up the service on each call and quietly returns
        // if either the manager or the service is missing.
        if (fragmentManager.get() != null) {
            ISettingBoardService ISettingBoard = com.dallevex.live.service.ServiceManager.getInstance().getService(ISettingBoardService.class);
            if (ISettingBoard != null)
                ISettingBoard.showSettingBoardFragment(fragmentManager.get(), isGameLive, defaultTab, defaultType, listener);
        }
    }

    @Override
    public void showStarShowSettingBoardFragment(int defaultTab, SettingBoardConstants defaultType) {
        if (fragmentManager.get() != null) {
            ISettingBoardService ISettingBoard = com.dallevex.live.service.ServiceManager.getInstance().getService(ISettingBoardService.class);
            if (ISettingBoard != null)
                ISettingBoard.showStarShowSettingBoardFragment(fragmentManager.get(), defaultTab, defaultType, listener);
        }
    }

    @Override
    public void showStarShowScreenFragment() {
        if (fragmentManager.get() != null) {
            ISettingBoardService ISettingBoard = com.dallevex.live.service.ServiceManager.getInstance().getService(ISettingBoardService.class);
            if (ISettingBoard != null)
                ISettingBoard.showStarShowScreenFragment(fragmentManager.get(), listener);
        }
    }


    @Override
    public void onBtnToolPublicScreenClick() {
        showStarShowScreenFragment();
    }

    @Override
    public void onBtnToolMoreClick() {
        if (fragmentManager.get() != null) {
            // The values -1 and null are passed through unchanged as the default tab and type.
            showStarShowSettingBoardFragment(-1, null);
        }
    }

    /**
     * This repeats showStarShowSettingBoardFragment, but takes the default tab and type from the
     * event.
     */
    @IASlot(executorID = 1)
    public void onShowStarShowSettingEvent(SettingEvent event) {
        if (fragmentManager.get() != null) {
            ISettingBoardService ISettingBoard = com.dallevex.live.service.ServiceManager.getInstance().getService(ISettingBoardService.class);
            if (ISettingBoard != null)
                ISettingBoard.showStarShowSettingBoardFragment(fragmentManager.get(), event.defaultTab, event.defaultType, listener);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchMuteMode(MuteModeEvent event) {
        // The event is ignored when the host callback has been collected or the event is null.
        if (callback.get() != null && event != null) {
            callback.get().showMuteModeTips(event.muteMode);
        }
    }

    @Override
    public boolean updateMoreRedPoint(int noticeMsgCount) {
        boolean isFirstResolutionShow = SettingBoardConfig.isFirstResolutionShow();
        //virtual
        boolean isVirtualShow = SettingConfig.isNewFlag(SettingConfig.NewFlag.Virtual_Model_New) && !LiveConfig.getInstance().isLandscape();
        //notice
        boolean isNoticeShow = SettingConfig.isNewFlag(SettingConfig.NewFlag.Begin_Live_Notice);
        boolean isAdPluginNotClicked = com.duowan.live.ad.AdPluginManager.getInstance().isAdPluginEnabled() && !com.duowan.live.ad.AdPluginManager.getInstance().isAdPluginClicked() && LiveConfig.getInstance().isLandscape();
        //notice
        boolean isNeedShowMessageRed = noticeMsgCount > 0;
        L.info("SettingBoardManager", "isFirstResolutionShow:" + isFirstResolutionShow + ",isVirtualShow:" + isVirtualShow + ",hasMsg:" + isNeedShowMessageRed + ",isAdPluginNotClicked:" + isAdPluginNotClicked);
        return (isFirstResolutionShow ||
                isVirtualShow ||
                isNoticeShow ||
                isNeedShowMessageRed ||
                isAdPluginNotClicked);
    }

    @Override
    public void showVoiceChatMoreSettingFragment() {

        // A session id of 0 means there is no active session, so the dialog is not shown.
        if (LiveConfig.getInstance().getSessionId() == 0) {
            L.info("SettingBoardManager", "showMoreSettingFragment VoiceChatLiveConfig is null or getSessionId == 0");
            return;
        }
        if (fragmentManager.get() == null) {
            L.info("SettingBoardManager", "showVoiceChatMoreSettingFragment fragmentManager is null");
            return;
        }

        // The same fragment manager is used both to get the dialog instance and to show it.
        VoiceChatMoreSettingDialogFragment
                .getInstance(fragmentManager.get())
                .show(fragmentManager.get());
    }

    /**
     * 控制面板上镜像开关状态
     */
    private void reportMirrorStatus(boolean isBegin) {
        // Builds the rotate (H for landscape, V otherwise), gid and action fields. The event name
        // depends on whether this is the start or the end of the live. Any exception is logged,
        // not thrown, so lifecycle callbacks are never interrupted.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rotate", LiveConfig.getInstance().isLandscape() ? "H" : "V");
            jsonObject.put("gid", LiveConfig.getInstance().getGameId());
            // action is "on" when mirroring is not turned off, and "off" otherwise.
            jsonObject.put("action", LiveConfig.getInstance().isMirrorOff() == false ? "on" : "off");
            if (isBegin) {
                Report.event("Sys/Status/Mirror/Livestart",
                        "\u7cfb\u7edf/\u72b6\u6001/\u955c\u50cf\u5f00\u5173/\u5f00\u64ad\u65f6", jsonObject.toString());
            } else {
                Report.event("Sys/Status/Mirror/Liveend",
                        "\u7cfb\u7edf/\u72b6\u6001/\u955c\u50cf\u5f00\u5173/\u5173\u64ad\u65f6", jsonObject.toString());
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
