package com.duowan.liveroom.api;

import android.util.ArrayMap;

/**
 * What the channel-setting screens ask of the live room activity that holds them.
 */
public interface ILiveRoomListener {

    ArrayMap<String, Object> onChangeChannelTypes(boolean changeLivePushLevel, boolean needFixCamera);

    ArrayMap<String, Object> onChangeScreenOrientations();

    void onJoinChannel(String password, long takeOverSessionId);

    void onChangeChangeCamera(boolean front);
}
