package com.duowan.live.live.living.voicechat.media;

import com.duowan.HUYA.MeetingSeat;

public class CacheSeatData {

    public long uid = 0;
    public String streamName = "";

    public CacheSeatData() { }

    public CacheSeatData(MeetingSeat seat){
        uid = seat.getLUid();
        // Stream name stays empty when the seat carries no mpContext map or no streamName entry.
        String name = seat.getMpContext() == null ? null : seat.getMpContext().get("streamName");
        streamName = name == null ? "" : name;
    }
}
