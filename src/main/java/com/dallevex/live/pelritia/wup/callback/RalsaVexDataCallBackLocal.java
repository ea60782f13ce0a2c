package com.dallevex.live.pelritia.wup.callback;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;

/**
 * Result of one switchable resource request, as local beans. onFail gives no reason.
 */
public interface RalsaVexDataCallBackLocal {
    void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response);

    void onFail();
}
