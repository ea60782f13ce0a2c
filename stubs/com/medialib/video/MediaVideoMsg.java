package com.medialib.video;

/*
 * Stand-in for the message classes of the YY media SDK (com.medialib.video, the vendor's native
 * video library; no registry serves it). The SDK hands these objects to its message handlers in
 * msg.obj (YYMediaModule dispatches them by code); the app itself posts VideoPublishStatus. Only
 * the messages, fields and keys that the app reads or writes are here. The numbers of the key
 * constants are this stand-in's own: the native library that reads them is not rebuilt.
 */
public class MediaVideoMsg {

    /** Who a server-side recording started with startVideoServerRecord follows. */
    public static class ServerRecordMode {
        public static final int SRM_SPEAKER = 0;
    }

    /** Keys of the channel meta data map (byte key -> int value) sent with a live stream. */
    public static class ChannelMetaDataKey {
        public static final int MST_TRANS_CODE_RATE = 1;
        public static final int MST_TRANS_FRAME_RATE = 2;
        public static final int MST_TRANS_RESOLUTION = 3;
    }

    /** Whether the own stream is published: 1 published, 0 stopped. */
    public static class VideoPublishStatus {
        public int status;

        public VideoPublishStatus(int status) {
            this.status = status;
        }
    }

    /** A remote video stream of the channel: state 1 when it starts, 3 when it stops. */
    public static class VideoStreamInfo {
        public int state;
        public long userGroupId;
        public long streamId;
    }

    public static class VideoLinkInfo {
        public int state;
        public int appId;
        public int ip;
        public int port;
    }

    /** state 0: rendering started, 1: stopped. */
    public static class VideoRenderInfo {
        public int state;
    }

    /** hasVideo 0 or 1 for the given app id. */
    public static class VideoliveBroadcastInfo {
        public int appid;
        public int hasVideo;
    }

    public static class NoVideoInfo {
        public long streamId;
        public int reason;
    }

    public static class VideoUplinkLossRateInfo {
        public int lossRate;
        public int rtt;
    }

    /** The bit rate (kbps) the SDK suggests for the uplink. */
    public static class DynamicBitRateInfo {
        public int bitrate;
    }

    /** The answer of the RTMP stream server for the own stream. */
    public static class RtmpStreamResInfo {
    }
}
