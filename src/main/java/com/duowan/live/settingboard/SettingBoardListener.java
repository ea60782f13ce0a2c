package com.duowan.live.settingboard;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.live.living.performance.PerformanceParams;

/**
 * 概述: 一些接口的回调管理
 */
public interface SettingBoardListener {
    /**
     * 切换像素改变
     */
    void onChangeDefinition(int position);

    /**
     * 切换闪光灯
     */
    void onSwitchFlashlight();

    /**
     * 切换摄像头
     */
    void onSwitchCamera();

    /**
     * 切换镜像
     */
    void onSwitchMirror();

    /**
     * 多设备直播
     */
    void onMultiDevice(FragmentActivity context);

    /**
     * 获取性能检测参数
     */
    PerformanceParams getPerformanceParams();
}
