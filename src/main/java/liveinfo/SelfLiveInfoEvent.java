package liveinfo;

import com.duowan.HUYA.GameLiveInfo;

/**
 * The anchor's own live as the server reports it on the channel setting page: an empty
 * GameLiveInfo (live id 0) when there is no unfinished live.
 */
public class SelfLiveInfoEvent {
    public final GameLiveInfo liveInfo;

    public SelfLiveInfoEvent(GameLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
