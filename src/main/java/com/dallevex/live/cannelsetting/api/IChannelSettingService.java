/*
 * Defines the service contract for channel settings. It covers opening the settings screens,
 * showing resolution fragments through a FragmentManager, channel-type display queries, camera and
 * flash-light reporting, and access to the channel panel fragment with its tag and initial data.
 */
package com.dallevex.live.cannelsetting.api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.duowan.liveroom.LiveRoomBaseFragment;

public interface IChannelSettingService {

    /**
     * 开播设置跳转
     */
    void navigateToAnchorActivity();

    /**
     * 开播设置测试界面跳转
     */
    void startTestSettingActivity(Context context);

    /**
     * 分辨率设置界面
     */
    void showResolutionSetFragment(FragmentManager fragmentManager, boolean disableMirrorMode);

    /**
     * Game counterpart of the boolean overload above. Because showResolutionSetFragment also has
     * an int overload, a boolean or an int second argument decides which one is called.
     */
    void showGameResolutionSetFragment(FragmentManager fragmentManager, boolean disableMirrorMode);

    /**
     * 分辨率设置界面
     */
    void showResolutionSetFragment(FragmentManager fragmentManager, int type);

    /**
     * 是否显示频道类型
     */
    boolean isShowChannelType();

    /**
     * 获取频道类型的背景
     */
    String getChannelTypeBackground(long subChannelId);

    void reportCameraPreviewDraw();

    /**
     * 开启失败上报
     */
    void reportRestartCameraError(String message);

    /**
     * Takes four separate flags about the device state; each one is passed as the caller computed
     * it.
     */
    void reportHuwaiPortraitError(boolean deviceStateUnknown, boolean deviceUnsupport,
                                  boolean notHuawei, boolean notCheckZLConfig);

    void updateFlashLightNotice(boolean hidden);

    LiveRoomBaseFragment getChannelFragment();

    /**
     * 获取频道面板的 tag
     */
    String getChannelFragmentTag();

    String getChannelFragmentInitData();

}
