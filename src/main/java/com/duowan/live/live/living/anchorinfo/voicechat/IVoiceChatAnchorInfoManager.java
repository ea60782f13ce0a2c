package com.duowan.live.live.living.anchorinfo.voicechat;

import com.duowan.live.live.living.anchorinfo.manager.IBaseAnchorInfoManager;

/**
 * Anchor info setters for voice chat; setLiveTime takes a raw int duration.
 */
public interface IVoiceChatAnchorInfoManager extends IBaseAnchorInfoManager {

    void setOnlineCount(int count);

    void setRoomLockVisible(boolean show);

    void setMuteVisible(boolean isGagged);

    void setLiveTime(int duration);

    /** The meeting mode of MeetingStat.iMode; the anchor's user card opens with it. */
    void setMeetingMode(int mode);
}
