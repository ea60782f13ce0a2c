/*
 * Shared option handler for the screen-cast and phone live modes. It holds the beauty, music and
 * setting-board managers, and each bind method wires one of them in. Each bind method stores the
 * manager, registers this object as its callback where one applies, and adds it to the inherited
 * children map. Music loading state is turned into an EnabledState signal, and onSwitchMuteMode
 * turns that signal into setting-board mute tips. Atmosphere playback is gated on the
 * virtual-model and sticker-background state. The remaining callbacks report stats or return fixed
 * answers.
 */
package com.dallevex.live.pcplay;

import app.event.EnabledState;
import app.event.LockState;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.music.IMusic;
import com.duowan.live.music.MusicManager;
import com.duowan.live.music.atmosphere.AtmosphereCallback;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.callback.IMusicCallback;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.settingboard.SettingBoardManager;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.beauty.provider.api.IBeautyCallback;
import com.dallevex.live.beauty.provider.iinterface.ILiveBeauty;
import com.dallevex.live.gesturemagic.report.GestureReport;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.textwidget.bean.StickerBean;

import app.base.LifecycleComponentGroup;

import org.json.JSONObject;

import app.sticker.stats.ResetPluginEvent;

import app.core.LiveConfigManager;

import util.SafeMaps;

import app.report4.ReportUtils2;

import sticker.StickerEditChecker;

import app.sticker7.StickerRepository;

import app.sticker7.StickerPrefs;

import app.beauty12.BaseBeautyPresenter;

/**
 * 屏幕和手机共用的相关配置
 */
public class LiveCastScreenOption extends LifecycleComponentGroup implements IBeautyCallback, IMusicCallback, AtmosphereCallback {
    public BaseBeautyPresenter beautyManager;
    public MusicManager musicManager;
    public SettingBoardManager settingBoardManager;

    public LiveCastScreenOption(LifecycleOwner lifecycle, FragmentActivity activity) {
        super(lifecycle, activity);
    }

    public ILiveBeauty getLiveBeauty() {
        return beautyManager;
    }

    public IMusic getMusic() {
        return musicManager;
    }

    public ISettingBoard getSettingBoard() {
        return settingBoardManager;
    }

    /**
     * 绑定美颜管理。
     */
    public LiveCastScreenOption bindBeautyManager(BaseBeautyPresenter manager) {
        // The manager is kept and also added to children under BaseBeautyPresenter's simple name.
        // Returning this lets the bind calls be chained.
        this.beautyManager = manager;
        // Registering this object is what routes the beauty callbacks (canOpen, isImageLive and
        // the rest) to this class.
        manager.setBeautyCallback(this);
        SafeMaps.put(children, BaseBeautyPresenter.class.getSimpleName(), manager);
        return this;
    }



    public LiveCastScreenOption bindMusicManager(MusicManager manager) {
        this.musicManager = manager;
        manager.setCallback(this);
        // The same object serves as both the music callback and the atmosphere callback, so
        // canPlay gates atmosphere effects for this manager.
        manager.setAtmosphereCallback(this);
        SafeMaps.put(children, MusicManager.class.getSimpleName(), manager);
        return this;
    }

    public LiveCastScreenOption bindSettingBoardManager(SettingBoardManager manager) {
        this.settingBoardManager = manager;
        // No callback is set here; the setting board only receives mute tips pushed from the music
        // callbacks.
        SafeMaps.put(children, SettingBoardManager.class.getSimpleName(), manager);
        return this;
    }

    @Override
    public void showIxnoVanDialogFragment(FragmentActivity activity) {
        // The special effect (IxnoVan AI widget) panel has no class in the app yet, so nothing
        // opens, as on the go-live screen (CameraChannelContainer.showIxnoVanDialog).
        L.info("LiveCastScreenOption", "showIxnoVanDialogFragment: no special effect panel to open");
    }

    @IASlot(executorID = 1)
    public void onSwitchMuteMode(EnabledState enabledState) {
        // Both the board and the event may be absent, and either one makes this a no-op. The board
        // is null until bindSettingBoardManager has run.
        if (getSettingBoard() == null || enabledState == null) {
            return;
        }
        getSettingBoard().showMuteModeTips(enabledState.value);
    }

    @IASlot
    public void onSwitchMuteModeEventFromMusic(LockState event) {
        // Forwards a music LockState as a loading change, which rebroadcasts it as an
        // EnabledState.
        onLoadingChanged(event.value);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Broadcasts rather than updating the board directly; onSwitchMuteMode picks the signal up
        // and shows the mute tips with the same flag.
        ArkUtils.send(new EnabledState(isLoading));
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (getSettingBoard() == null) {
            return;
        }
        // Tips are shown with the inverse of playback: playing music passes false, and stopped
        // music passes true.
        getSettingBoard().showMuteModeTips(!isPlaying);
    }

    @Override
    public void startTextWidgetActivity(Activity activity, boolean isLandscape) {
        if (activity == null) {
            return;
        }
        // Editing may be refused by the checker, and then no reset event is sent.
        if (!StickerEditChecker.canStartEdit("贴纸")) {
            return;
        }
        // Rather than opening an activity, this only posts a ResetPluginEvent once both guards
        // pass.
        ArkUtils.send(new ResetPluginEvent());
    }

    @Override
    public void reportImageLive() {
        try {
            // Looks up the background sticker for the current orientation; with no sticker
            // background, nothing is reported.
            StickerBean bean = StickerPrefs.getLivingBgType(LiveConfigManager.getInstance().isLandscape());
            if (bean == null) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("gid", LiveConfigManager.getInstance().getSeqNo());
            // A sticker with an empty name is reported as "自定义".
            object.put("name", TextUtils.isEmpty(bean.pasterName) ? "自定义" : bean.pasterName);
            ReportUtils2.reportEventWithFields(
                    "sys/status/dorvinor/livestart",
                    "系统/状态/背景图开播/开播时",
                    "",
                    object.toString());
        } catch (Exception e) {
            // Any failure, including a JSON error, is logged and swallowed, so reporting never
            // interrupts the caller.
            L.error(e.getMessage());
        }
    }

    @Override
    public void reportGestureMagic() {
        GestureReport.reportLiveSelected();
    }

    @Override
    public boolean isImageLive() {
        return StickerRepository.hasStickerBg();
    }

    @Override
    public boolean isVirtualModelLiving() {
        // Always answers false in this mode, unlike canPlay, which asks IVirtualService directly.
        return false;
    }

    @Override
    public boolean is3DVirtualModelLiving(boolean isHint) {
        return false;
    }

    @Override
    public boolean canOpen(String type, boolean isAutoOpen) {
        // Every type may open, whether or not it was opened automatically.
        return true;
    }

    @Override
    public boolean canPlay(Atmosphere atmosphere) {
        if (atmosphere == null) {
            return false;
        }
        // Only effect atmospheres are checked further. A non-null, non-effect atmosphere always
        // plays.
        if (atmosphere.isEffect() && ServiceManager.getInstance().getService(IVirtualService.class).isVirtualModelLiving(true)) {
            return false;
        }
        if (atmosphere.isEffect() && StickerRepository.hasStickerBg()) {
            // Unlike the virtual-model block above, the sticker-background block tells the user
            // why with a toast.
            ToastHelper.getToastApi().setType(1).showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip));
            return false;
        }
        return true;
    }
}
