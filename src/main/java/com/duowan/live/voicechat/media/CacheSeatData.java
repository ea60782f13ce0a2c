/*
 * Holds a seat's user id and stream name, copied from a MeetingSeat; the stream name is read from
 * the seat's context map under STREAM_NAME, or left empty when that map is null.
 */
package com.duowan.live.voicechat.media;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.NoProguard;

import util.SafeMaps;

public class CacheSeatData implements NoProguard {
    public long uid = 0;
    public String streamName = "";

    public static final String STREAM_NAME = "streamName";

    public CacheSeatData() {

    }

    public CacheSeatData(MeetingSeat data) {
        uid = data.lUid;
        streamName = data.mpContext != null ? SafeMaps.get(data.mpContext, STREAM_NAME, "") : "";
    }
}
