package com.duowan.live.virtual.impl;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.delegate.IVirtualEditCallBack;

/**
 * Hands the 3D editor's server results (image list, save, update) to the live UI, whose lists and
 * handlers listen for them on the signal bus.
 */
public class VirtualEditCallBackImpl implements IVirtualEditCallBack {
    @Override
    public boolean onGetPelsaRiaInfoSuccess(TelbeRaInterface.IdolInfoListResult result) {
        ArkUtils.send(result);
        return true;
    }

    @Override
    public boolean onSavePelsaRiaInfoSuccess(TelbeRaInterface.SaveResult result) {
        ArkUtils.send(result);
        return true;
    }

    @Override
    public boolean onUpdatePelsaRiaInfoResponse(TelbeRaInterface.UpdateResult result) {
        ArkUtils.send(result);
        return true;
    }
}
