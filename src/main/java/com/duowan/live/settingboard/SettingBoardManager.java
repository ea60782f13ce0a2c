package com.duowan.live.settingboard;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.duowan.live.settingboard.api.ISettingBoard;
import com.duowan.live.settingboard.api.ISettingBoardService;
import com.dallevex.ciku.reddot.RedDotView;
import com.dallevex.live.pridator.preference.PridaTorConfig;
import com.dallevex.live.service.BaseLiveService2;
import com.dallevex.live.service.ServiceManager;

import java.lang.ref.WeakReference;

import setting.menu.SettingMenuItem;

/**
 * The setting board of one live screen: opens the boards through ISettingBoardService in the
 * screen's fragment manager, hands mute-mode tips and the voice-chat board to the screen's
 * callback, and keeps the "more" button's red dot. Manager and callback are held weakly.
 */
public class SettingBoardManager extends BaseLiveService2 implements ISettingBoard {
    private static final String TAG = "SettingBoardManager";

    public final WeakReference<FragmentManager> fragmentManagerRef;
    public final WeakReference<Callback> callbackRef;
    public final RedDotHolder redDotHolder;
    public SettingBoardListener listener;
    public GameSettingBoardListener gameListener;

    /**
     * The red dot of the screen's "more" button; it may hold no view.
     */
    public static class RedDotHolder {
        public WeakReference<RedDotView> viewRef = new WeakReference<>(null);

        public RedDotHolder setView(RedDotView view) {
            viewRef = new WeakReference<>(view);
            return this;
        }

        public void show(boolean visible) {
            RedDotView view = viewRef.get();
            if (view != null) {
                view.applyVisibility(visible, 0);
            }
        }
    }

    public SettingBoardManager(FragmentManager fragmentManager, Callback callback, RedDotHolder redDotHolder) {
        this.fragmentManagerRef = new WeakReference<>(fragmentManager);
        this.callbackRef = new WeakReference<>(callback);
        this.redDotHolder = redDotHolder;
    }

    private ISettingBoardService service() {
        return ServiceManager.getInstance().getService(ISettingBoardService.class);
    }

    @Override
    public void setSettingBoardListener(SettingBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public void setGameSettingBoardListener(GameSettingBoardListener listener) {
        this.gameListener = listener;
    }

    @Override
    public void showMuteModeTips(boolean isMuteMode) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.showMuteModeTips(isMuteMode);
        }
    }

    @Override
    public void showSettingBoardFragment(boolean isFirst, int tabSetting, SettingMenuItem defaultSetting) {
        FragmentManager fm = fragmentManagerRef.get();
        ISettingBoardService service = service();
        if (fm != null && service != null) {
            service.showSettingBoardFragment(fm, isFirst, tabSetting, defaultSetting, listener);
        }
    }

    @Override
    public void showPcPlaySettingBoardFragment(int tabSetting, SettingMenuItem defaultSetting) {
        FragmentManager fm = fragmentManagerRef.get();
        ISettingBoardService service = service();
        if (fm != null && service != null) {
            service.showPcPlaySettingBoardFragment(fm, tabSetting, defaultSetting, listener);
        }
    }

    @Override
    public void showVoiceChatMoreSettingFragment() {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.showVoiceChatMoreSetting();
        }
    }

    @Override
    public void showGameSettingBoardFragment() {
        FragmentManager fm = fragmentManagerRef.get();
        ISettingBoardService service = service();
        if (fm != null && service != null) {
            service.showSettingBoardFragment(fm, gameListener);
        }
    }

    @Override
    public void showStarShowScreenFragment() {
        FragmentManager fm = fragmentManagerRef.get();
        ISettingBoardService service = service();
        if (fm != null && service != null) {
            service.showStarShowScreenFragment(fm, listener);
        }
    }

    /**
     * A game screen (one with a game listener) opens the game board; others open the board on the
     * service's default tab.
     */
    @Override
    public void onBtnToolMoreClick() {
        if (gameListener != null) {
            showGameSettingBoardFragment();
        } else {
            showSettingBoardFragment(true, -1, null);
        }
    }

    @Override
    public void onBtnToolPublicScreenClick() {
        showStarShowScreenFragment();
    }

    @Override
    public void updateResolution() {
        FragmentManager fm = fragmentManagerRef.get();
        ISettingBoardService service = service();
        if (fm != null && service != null) {
            service.updateResolution(fm);
        }
    }

    /**
     * The voice-chat board has no resolution entry, so only an unseen begin-live notice counts.
     */
    @Override
    public boolean updateVoiceChatMoreRedPoint() {
        boolean show = PridaTorConfig.isNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice);
        showRedDot(show);
        return show;
    }

    /**
     * The dot shows while the resolution entry or the begin-live notice has not been seen; a fast
     * live has no resolution entry.
     */
    @Override
    public boolean updateMoreRedPoint(boolean isFastLiving) {
        boolean resolutionNew = !isFastLiving && SettingBoardPrefs.isFirstResolutionShown();
        boolean noticeNew = PridaTorConfig.isNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice);
        L.info(TAG, "updateMoreRedPoint resolution:" + resolutionNew + ", notice:" + noticeNew);
        boolean show = resolutionNew || noticeNew;
        showRedDot(show);
        return show;
    }

    @Override
    public boolean isGameMoreRedPoint() {
        return updateMoreRedPoint(false);
    }

    private void showRedDot(boolean show) {
        if (redDotHolder != null) {
            redDotHolder.show(show);
        }
    }
}
