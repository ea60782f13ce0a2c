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
        // A missing context map gives an empty name, but a map without the "streamName" key leaves
        // the field null.
        streamName = seat.getMpContext() == null ? "" : seat.getMpContext().get("streamName");
    }
}
