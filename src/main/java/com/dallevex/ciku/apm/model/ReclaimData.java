package com.dallevex.ciku.apm.model;

import java.util.Map;

/**
 * What is reported when a live session ended without the streamer stopping it: how it ended
 * (system reclaim, kill, crash), who was live, with or without audio, in which kind of live and
 * channel, plus free extra values. The nested types also carry the live-count report.
 */
public class ReclaimData {

    public enum ReclaimType {
        NONE, RECLAIM, KILL, CRASH
    }

    public enum LiveType {
        NONE, NORMAL
    }

    public enum ChannelType {
        NONE, GAME, ENTERTAINMENT
    }

    public enum TotalLiveType {
        NORMAL, SCREEN
    }

    /**
     * One started live session, counted by channel and kind of live.
     */
    public static class ReclaimParams {
        public ChannelType channelType = ChannelType.NONE;
        public TotalLiveType totalLiveType = TotalLiveType.NORMAL;
    }

    public static class LiveCountInfo extends ReclaimParams {
    }

    public ReclaimType reclaimType = ReclaimType.NONE;
    public String uid = "";
    public int voice;
    public LiveType liveType = LiveType.NONE;
    public ChannelType channelType = ChannelType.NONE;
    public Map<String, String> extraMap;

    public ReclaimData setReclaimType(ReclaimType reclaimType) {
        this.reclaimType = reclaimType;
        return this;
    }

    public ReclaimData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public ReclaimData setVoice(int voice) {
        this.voice = voice;
        return this;
    }

    public ReclaimData setLiveType(LiveType liveType) {
        this.liveType = liveType;
        return this;
    }

    public ReclaimData setChannelType(ChannelType channelType) {
        this.channelType = channelType;
        return this;
    }

    public ReclaimData setExtra(Map<String, String> extra) {
        this.extraMap = extra;
        return this;
    }
}
