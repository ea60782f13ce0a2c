/*
 * Declares what a setting board controller offers: registering the normal and game listeners,
 * opening each kind of setting panel, reacting to the more and public screen toolbar taps, and
 * refreshing resolution and red dot state. The nested Callback is the path by which the board
 * passes mute mode tips and voice chat more setting requests outward.
 */
package com.duowan.live.settingboard.api;

import com.duowan.live.settingboard.GameSettingBoardListener;
import com.duowan.live.settingboard.SettingBoardListener;

import setting.menu.SettingMenuItem;

public interface ISettingBoard {

    interface Callback {

        void showMuteModeTips(boolean isMuteMode);
        void showVoiceChatMoreSetting();

    }

    void setSettingBoardListener(SettingBoardListener Listener);

    void setGameSettingBoardListener(GameSettingBoardListener listener);

    void showMuteModeTips(boolean isMuteMode);

    void showSettingBoardFragment(boolean isFirst, int tabSetting, SettingMenuItem defaultSetting);

    void showPcPlaySettingBoardFragment(int tabSetting, SettingMenuItem defaultSetting);

    void showVoiceChatMoreSettingFragment();

    void showGameSettingBoardFragment();

	void showStarShowScreenFragment();

    void onBtnToolMoreClick();

    void onBtnToolPublicScreenClick();

    void updateResolution();

    boolean updateVoiceChatMoreRedPoint();

    /**
     * 更多的红点数据变化
     */
    boolean updateMoreRedPoint(boolean isFastLiving);

    boolean isGameMoreRedPoint();
}
