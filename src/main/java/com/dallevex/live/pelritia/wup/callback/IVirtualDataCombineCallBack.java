/*
 * Callback interface that hands a caller four fetched response objects in one onSuccess call, or
 * signals through onFail, which carries no details, that the combined fetch did not succeed.
 */
package com.dallevex.live.pelritia.wup.callback;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;

public interface IVirtualDataCombineCallBack{
    void onSuccess(GetPelsaRiaResourceRsp pelsaRiaResourceRsp, GetPelsaRiaCommResourceRsp getPelsaRiaCommResourceRsp, GetPelsaRiaResourceConfigRsp getPelsaRiaResourceConfigRp, GetPelsaRiaRandomSwitchableActorRsp getPelsaRiaRandomSwitchableActorRsp);

    void onFail();
}
