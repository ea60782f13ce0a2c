/*
 * Declares what PriraRia and ServerPriraRia must both provide so callers can hold either one as a
 * BasePriraRia: lifecycle (start, stop, restart), link info, render target, outgoing audio and
 * video frames, and network and link state callbacks.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.Message;

import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;

/**
 * 连麦控制基类
 */
public abstract class BasePriraRia
{

    public abstract void onNetworkStatusChanged(boolean isReConnect);


    public abstract void onLinkStateChange();

    /**
     * This hook and onHYPushSuccess are empty defaults, so a subclass overrides them only when it
     * reacts to these events; every other method is abstract.
     */
    public void onLiveNoVPAvailableImp()
    {
    }

    public abstract void setLinkRender(MediaTrans.IHuyaLinkData linkRender);

    public abstract void sendVideo(MediaTrans.VideoData data);

    public abstract void sendAudio(MediaTrans.AudioData data);

    public abstract void setLinkInfo(HuyaSdkInterface.StartAnchorLink linkInfo);

    public abstract void onOtherStreamNameCome(HuyaSdkInterface.LinkOutDataCome data);

    public abstract void setAudioPlayBufferTime(int timeMs);

    public abstract void start();

    public abstract void stop();

    public abstract void restart(HuyaSdkInterface.ReStartAnchorLink restartLink);

    public abstract void clearLinkInfo();

    public abstract void onVideoStreamInfoNotify(Message msg);

    public void onHYPushSuccess()
    {
    }
}
