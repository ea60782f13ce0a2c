package com.duowan.liveroom.callback;

/**
 * 直播间外调接口
 */
public interface LiveRoomCallback {
}
