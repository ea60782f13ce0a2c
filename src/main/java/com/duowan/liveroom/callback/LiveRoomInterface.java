package com.duowan.liveroom.callback;

/**
 * 直播间响应外调接口
 */
public interface LiveRoomInterface {
}
