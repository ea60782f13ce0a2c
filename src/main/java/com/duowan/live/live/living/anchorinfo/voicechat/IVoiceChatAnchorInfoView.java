/*
 * Contract the voice-chat anchor header view fulfils on top of the base view: lock and mute
 * indicators, recommendation notifications, and ready-made live-time text.
 */
package com.duowan.live.live.living.anchorinfo.voicechat;

import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify;
import com.duowan.live.live.living.anchorinfo.manager.IBaseAnchorInfoView;

public interface IVoiceChatAnchorInfoView extends IBaseAnchorInfoView{

    void setRoomLockVisible(boolean show);

    void setMuteVisible(boolean isGagged);
    void onRcmdStatusChanged(HuYiLiveRcmdStatusChangeNotify notify);

    void setLiveTime(String showTime);
}
