package com.duowan.liveroom.live.living.voicechat.media;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.NoProguard;

public class CacheSeatData implements NoProguard {

    public long uid = 0L;
    public String streamName = "";

    public CacheSeatData() {
    }

    public CacheSeatData(MeetingSeat seat) {
        uid = seat.getLUid();
        // A missing context map, or a map without the "streamName" key, gives an empty name.
        String name = seat.getMpContext() == null ? null : seat.getMpContext().get("streamName");
        streamName = name == null ? "" : name;
    }
}
