package com.duowan.live.settingboard.api;

/**
 * 设置面板的一些配置
 */
public class SettingBoardOption {
}
