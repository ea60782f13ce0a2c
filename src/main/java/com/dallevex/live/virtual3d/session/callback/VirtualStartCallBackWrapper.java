/*
 * Gives empty bodies for the four abstract callbacks, so a caller can subclass it and override
 * only the events it needs.
 */
package com.dallevex.live.virtual3d.session.callback;

import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import upstream.Virtual3DUpStreamEvent;

/**
 * 默认空实现
 */
public class VirtualStartCallBackWrapper extends IVirtualStartCallBack {
    @Override
    public void onHandleStartZennoRioSuccess(TelbeRaInterface.FlagHolder flagHolder) {

    }

    @Override
    public void onHandleStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent event) {

    }

    @Override
    public void onHandleUpStreamNotice(Virtual3DUpStreamEvent notice) {

    }

    @Override
    public boolean switchToHyUploadType(String type) {
        // Declines every upload type unless overridden.
        return false;
    }
}
