package com.duowan.live.audiokit;

/**
 * 刷新性别
 */
public class GenderRefreshEvent {
}
