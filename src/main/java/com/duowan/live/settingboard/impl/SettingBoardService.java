/*
 * Implements the setting-board service interface by passing each call on to a dialog or fragment
 * class. Most methods fetch an instance for the given FragmentManager, attach the listener where
 * one is passed in, and show it on that manager. resetConfigIfNeed works differently: it measures
 * the time since the stored gift-config time against a configured period and, once that period is
 * reached, restores fixed login and gift display values. The class keeps no state of its own.
 */
package com.duowan.live.settingboard.impl;

import common.util.ConfigProperties;

import androidx.fragment.app.FragmentManager;

import app.gift.GiftConfig;
import app.gift.message.LoginSettings;

import com.duowan.live.music.fragment.audiocontrol.AudioControlFragment;
import com.duowan.live.settingboard.GameSettingBoardListener;
import com.duowan.live.settingboard.PcPlaySettingBoardFragment;
import com.duowan.live.settingboard.PublicScreenFragment;
import com.duowan.live.settingboard.SettingBoardDialogFragment;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.api.ISettingBoardService;
import com.duowan.live.settingboard.starshow.StarShowSettingBoardFragment;
import com.dallevex.live.pridator.widget.PridaTorNoticeDialog;
import com.dallevex.live.more.game.GameSettingBoardDialogFragment;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;

import setting.menu.SettingMenuItem;

@InitServiceType

public class SettingBoardService extends BaseService implements ISettingBoardService {

    @Override
    public void dismissPridaTorNoticeFragment(FragmentManager fm) {
        PridaTorNoticeDialog.checkAndDismiss(fm);
    }

    @Override
    public void resetConfigIfNeed() {
        long currentGiftTime = System.currentTimeMillis();
        // Elapsed milliseconds are divided by configInterval to count whole intervals, rounding
        // toward zero, so 2.9 intervals counts as 2; a stored time in the future gives a negative
        // count and no reset for any non-negative period.
        long diff = (long) ((currentGiftTime - GiftConfig.getGiftConfigTime()) / GiftConfig.configInterval);
        // Values are written only when the count reaches the configured period; this method does
        // not itself write the stored config time.
        if (diff >= ConfigProperties.giftConfigResetPeriod.get()) {
            LoginSettings.setLoginMode(0);
            LoginSettings.setStartupPage(1);

            GiftConfig.setGiftMessageStreamMode(0);
            GiftConfig.setGiftMessageStreamMoney(6);
            GiftConfig.setGiftBigEffectMode(0);
            GiftConfig.setGiftBigEffectMoney(300);
            GiftConfig.setGiftBigBannerMode(0);
            GiftConfig.setGiftBigBannerMoney(5000);
        }
    }

    @Override
    public void showAudioControlFragment(FragmentManager fm) {
        AudioControlFragment.getInstance(fm).show(fm);
    }

    @Override
    public void showPcPlaySettingBoardFragment(FragmentManager fm, int position, SettingMenuItem parentSettingItem, SettingBoardListener listener) {
        PcPlaySettingBoardFragment.getInstance(fm, listener).show(fm);
    }

    @Override
    public void showSettingBoardFragment(FragmentManager fm, boolean isLandscape, int position, SettingMenuItem parentSettingItem, SettingBoardListener listener) {
        // Landscape gets the generic setting dialog; portrait gets the star-show board, the same
        // one showStarShowSettingBoardFragment shows.
        if (isLandscape) {
            SettingBoardDialogFragment.getInstance(fm, listener).show(fm);
        } else {
            StarShowSettingBoardFragment.getInstance(fm, listener).show(fm);
        }
    }

    @Override
    public void showStarShowScreenFragment(FragmentManager fm, SettingBoardListener listener) {
        PublicScreenFragment.getInstance(fm, listener).show(fm);
    }

    @Override
    public void showStarShowSettingBoardFragment(FragmentManager fm, int position, SettingMenuItem parentSettingItem, SettingBoardListener listener) {
        StarShowSettingBoardFragment.getInstance(fm, listener).show(fm);
    }

    @Override
    public void updateResolution(FragmentManager fm) {
        // Only calls updateResolution on the instance returned for fm; nothing is shown here.
        GameSettingBoardDialogFragment.getInstance(fm).updateResolution();
    }

    @Override
    public void showSettingBoardFragment(FragmentManager fm, GameSettingBoardListener listener) {
        // Unlike the other show methods, the listener is set through a setter after the instance
        // is fetched, not passed to getInstance.
        GameSettingBoardDialogFragment dialogFragment = GameSettingBoardDialogFragment.getInstance(fm);
        dialogFragment.setListener(listener);
        dialogFragment.show(fm);
    }
}
