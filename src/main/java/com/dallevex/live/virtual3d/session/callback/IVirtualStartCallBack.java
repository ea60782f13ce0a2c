/*
 * Defines the callbacks a caller supplies to learn how a started game ends up: success, failure,
 * up-stream notices and upload-type switching. Four methods are abstract, and the other three have
 * empty default bodies.
 */
package com.dallevex.live.virtual3d.session.callback;

import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import upstream.Virtual3DUpStreamEvent;

/**
 * Subclasses must implement the four abstract methods; the rest are optional hooks.
 */
public abstract class IVirtualStartCallBack implements VirtualNoProguard {

    /**
     * 启动游戏成功回调
     */
    public abstract void onHandleStartZennoRioSuccess(TelbeRaInterface.FlagHolder flagHolder);

    /**
     * 启动游戏失败回调
     */
    public abstract void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent event);

    /**
     * 虚拟形象上推流通知回调
     */
    public abstract void onHandleUpStreamNotice(Virtual3DUpStreamEvent notice);

    /**
     * 切换获取虚拟形象上行类型
     */
    public abstract boolean switchToHyUploadType(String type);

    /**
     * 坏网络处理
     */
    public void onHandleBadNetWork(TelbeRaInterface.ShowResult event) { }

    /**
     * UE数据处理
     */
    public void onHandleUEImageData(TelbeRaInterface.TelbeRaDataEvent event) { }

    /**
     * 重启游戏回调
     */
    public void onHandleReStartZennoRio(TelbeRaInterface.DismissResult event) { }
}
