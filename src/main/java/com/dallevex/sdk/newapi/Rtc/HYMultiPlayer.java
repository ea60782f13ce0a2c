package com.dallevex.sdk.newapi.Rtc;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.internal.HYMultiPlayerImp;

/**
 * Plays several streams of one link together; create() gives the SDK's implementation, which
 * hands each stream's player to the event handler as it is created.
 */
public abstract class HYMultiPlayer {

    public static HYMultiPlayer create(HYPlayerInitParam initParam) {
        return new HYMultiPlayerImp(initParam);
    }

    public abstract void setRtcEventHandler(IHYRtcEventHandler handler);

    public abstract void setStreamConfig(HYLiveStreamConfig config);

    public abstract void setPlayerConfig(HYPlayerConfig config);

    public abstract void startPlay(String[] streamNames, HYConstant.LINK_MIC_TYPE acc, String appSysName);

    public abstract void stopPlayOneStream(String streamName);

    public abstract void stopPlayAllStream();

    public abstract void muteAudio(String streamName, boolean bMute);

    public abstract void release();
}
