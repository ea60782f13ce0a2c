package com.yyproto.outlet;

import android.os.Handler;

import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.YSpVideoView;

import java.util.Map;

/*
 * Stand-in for the media side of the signal SDK (com.yyproto; no registry serves it): the channel's
 * video streams and the media config (key -> value, set per config topic).
 */
public interface IMediaVideo {

    int getConfig(int key);

    void setConfigs(int appId, Map<Integer, Integer> configs);

    void startVideo(long groupId, long streamId);

    void stopVideo(long groupId, long streamId);

    void addSpVideoView(YSpVideoView view);

    void removeSpVideoView(YSpVideoView view);

    /** A running figure of the media link (e.g. 100: the uplink rate). */
    int getRunningData(int key);

    void setExtraMetaData(Map<Byte, Integer> metaData);

    /** The metadata of each transcoded channel (channel id -> its metadata) of the app's stream. */
    void setChannelMetaData(int appId, Map<Long, MediaInvoke.ChannelMetaData> channelsMetaData);

    /** Opens / closes the microphone of the channel's media. */
    void openMic();

    void closeMic();

    boolean isMicOpen();

    /** Leaves the channel's media: the started streams stop. */
    void leave();

    /** Media events (Message.what = event id) go to every handler added here. */
    void addMsgHandler(Handler handler);

    void removeMsgHandler(Handler handler);
}
