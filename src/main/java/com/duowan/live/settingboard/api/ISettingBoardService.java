/*
 * Declares a service that opens setting panels on a FragmentManager the caller passes in, with one
 * entry point per board variant: main game, general with live state, star show, PC play, star show
 * screen and audio control. It also closes the start notice dialog, refreshes resolution and
 * resets configuration on request. Every show method takes the FragmentManager first, and most
 * also take the listener the opened panel reports to.
 */
package com.duowan.live.settingboard.api;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.settingboard.GameSettingBoardListener;
import com.duowan.live.settingboard.SettingBoardListener;

import setting.menu.SettingMenuItem;

public interface ISettingBoardService {

    /**
     * 显示主游戏 更多面板
     */
    void showSettingBoardFragment(FragmentManager fragmentManager, final GameSettingBoardListener listener);

    /**
     * 显示更多面板
     *
     * @param isLiving        是否是已经开播
     */
    void showSettingBoardFragment(FragmentManager fragmentManager, final boolean isLiving, int tabSetting, SettingMenuItem defaultSetting, final SettingBoardListener listener);

    void showStarShowSettingBoardFragment(FragmentManager fragmentManager, int tabSetting, SettingMenuItem defaultSetting, final SettingBoardListener listener);


    void showPcPlaySettingBoardFragment(FragmentManager fragmentManager, int tabSetting, SettingMenuItem defaultSetting, final SettingBoardListener listener);

    /**
     * 关闭开播提示弹窗
     */
    void dismissPridaTorNoticeFragment(FragmentManager fragmentManager);

    void showStarShowScreenFragment(FragmentManager fragmentManager, SettingBoardListener listener);

    void showAudioControlFragment(FragmentManager fragmentManager);

    /**
     * 更新清晰度
     */
    void updateResolution(FragmentManager fragmentManager);

    void resetConfigIfNeed();
}
