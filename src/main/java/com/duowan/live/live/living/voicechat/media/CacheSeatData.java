package com.duowan.live.live.living.voicechat.media;

import com.duowan.HUYA.MeetingSeat;

public class CacheSeatData {

    public long uid = 0;
    public String streamName = "";

    public CacheSeatData() { }

    public CacheSeatData(MeetingSeat seat){
        uid = seat.getLUid();
        // Stream name stays empty when the seat carries no mpContext map.
        streamName = seat.getMpContext() == null ? "" : (String) seat.getMpContext().get("streamName");
    }
}
