package com.dallevex.live.virtual3d.session.callback;

import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import upstream.Virtual3DUpStreamEvent;

/**
 * SDK调用端的回调接口
 */
public interface IVirtualStartCallBackBase extends VirtualNoProguard {

    /**
     * 启动游戏失败回调
     */
    void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent event);

    /**
     * 虚拟形象上推流通知回调
     */
    void onHandleUpStreamNotice(Virtual3DUpStreamEvent notice);

    /**
     * UE数据处理
     */
    void onHandleUEImageData(TelbeRaInterface.TelbeRaDataEvent event);

}
