/*
 * Holds the settings for one live stream as public fields: stream and channel identifiers, codec
 * and hardware flags, encode size, frame rate, bitrate limits and an RTMP URL. The encode size
 * getters orient the stored size by isLandscape, and cloneConfig copies all fields from another
 * config.
 */
package com.dallevex.live;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;

public final class MediaLiveConfig implements NoProguard {
    public boolean isLandscape;
    public long lMultiStreamFlag;
    public String streamName;
    public int streamType;
    public long gameId;
    public String liveStreamName;
    public String additionParam;
    public int appId;
    public long channelId;
    public long sid;
    public long subSid;
    public boolean liveAudioSydaLin;
    public boolean enableH265;
    public boolean enableHardware;
    public long mediaStartTime;
    public int encodeWidth;
    public int encodeHeight;
    public int videoFrameRate;
    public int maxVideoBitrate;
    public int videoBitrate;
    public int minVideoBitrate;
    public String rtmpUrl;

    /**
     * The stored width and height may be in either order; landscape takes the larger as width,
     * portrait the smaller. E.g. 720 and 1280 give 1280 in landscape and 720 in portrait.
     */
    public int getEncodeWidth() {
        if (this.isLandscape) {
            return Math.max(this.encodeWidth, this.encodeHeight);
        }
        return Math.min(this.encodeWidth, this.encodeHeight);
    }

    /**
     * Always the other dimension from getEncodeWidth, so the pair is 1280x720 in landscape and
     * 720x1280 in portrait for the example above.
     */
    public int getEncodeHeight() {
        if (this.isLandscape) {
            return Math.min(this.encodeWidth, this.encodeHeight);
        }
        return Math.max(this.encodeWidth, this.encodeHeight);
    }

    public void cloneConfig(MediaLiveConfig cloneCfg) {
        // A null source is logged and leaves this config unchanged.
        if (cloneCfg == null) {
            L.info("MediaLiveConfig is null when cloning config");
            return;
        }
        // Copies field by field, so a new field stays at its default after cloning unless added
        // here; String fields share the source's immutable references.
        this.additionParam = cloneCfg.additionParam;
        this.appId = cloneCfg.appId;
        this.channelId = cloneCfg.channelId;
        this.enableH265 = cloneCfg.enableH265;
        this.enableHardware = cloneCfg.enableHardware;
        this.encodeHeight = cloneCfg.encodeHeight;
        this.encodeWidth = cloneCfg.encodeWidth;
        this.gameId = cloneCfg.gameId;
        this.isLandscape = cloneCfg.isLandscape;
        this.liveAudioSydaLin = cloneCfg.liveAudioSydaLin;
        this.liveStreamName = cloneCfg.liveStreamName;
        this.lMultiStreamFlag = cloneCfg.lMultiStreamFlag;
        this.maxVideoBitrate = cloneCfg.maxVideoBitrate;
        this.mediaStartTime = cloneCfg.mediaStartTime;
        this.minVideoBitrate = cloneCfg.minVideoBitrate;
        this.rtmpUrl = cloneCfg.rtmpUrl;
        this.sid = cloneCfg.sid;
        this.streamName = cloneCfg.streamName;
        this.streamType = cloneCfg.streamType;
        this.subSid = cloneCfg.subSid;
        this.videoBitrate = cloneCfg.videoBitrate;
        this.videoFrameRate = cloneCfg.videoFrameRate;
    }
}
