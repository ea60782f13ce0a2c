/*
 * Callback interface that delivers one switchable-resource response on success, or a bare failure
 * signal.
 */
package com.dallevex.live.pelritia.wup.callback;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp;

public interface RalsaVexDataCallBack{
    void onSuccess(GetPelsaRiaSwitchableResourceRsp rsp);

    void onFail();
}
