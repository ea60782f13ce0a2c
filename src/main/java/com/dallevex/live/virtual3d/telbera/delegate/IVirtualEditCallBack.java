package com.dallevex.live.virtual3d.telbera.delegate;

import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

/**
 * Each method gets one TelbeRaInterface wrapper, whose success flag reports the outcome.
 */
public interface IVirtualEditCallBack{
    boolean onGetPelsaRiaInfoSuccess(TelbeRaInterface.IdolInfoListResult result);
    boolean onSavePelsaRiaInfoSuccess(TelbeRaInterface.SaveResult result);
    boolean onUpdatePelsaRiaInfoResponse(TelbeRaInterface.UpdateResult result);
}
