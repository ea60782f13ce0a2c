package com.duowan.live.settingboard;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.settingboard.api.ISettingBoardService;
import com.dallevex.live.service.ServiceManager;

import setting.menu.SettingMenuItem;

/**
 * Opens the setting boards again (e.g. when a sub-panel's back button is tapped) through the
 * registered ISettingBoardService; nothing opens while the service is absent.
 */
public class SettingBoardFragmentLauncher {

    public static void showSettingBoardDialog(FragmentManager fm, int tabSetting, SettingMenuItem defaultSetting, SettingBoardListener listener) {
        ISettingBoardService service = ServiceManager.getInstance().getService(ISettingBoardService.class);
        if (service != null) {
            service.showSettingBoardFragment(fm, true, tabSetting, defaultSetting, listener);
        }
    }

    public static void showStarShowSettingBoard(FragmentManager fm, int tabSetting, SettingMenuItem defaultSetting, SettingBoardListener listener) {
        ISettingBoardService service = ServiceManager.getInstance().getService(ISettingBoardService.class);
        if (service != null) {
            service.showStarShowSettingBoardFragment(fm, tabSetting, defaultSetting, listener);
        }
    }
}
