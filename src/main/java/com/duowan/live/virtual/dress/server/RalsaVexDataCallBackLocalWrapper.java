/*
 * Wraps the caller's dress-resource callback together with the model item it was requested for. A
 * response passes straight through. A failure is first logged with the item's actor type, then
 * forwarded. With a null callback, both events do nothing beyond that log.
 */
package com.duowan.live.virtual.dress.server;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

/**
 * Passes the dress-resource answer for one model on to the caller's callback (which may be null).
 */
public class RalsaVexDataCallBackLocalWrapper implements RalsaVexDataCallBackLocal {
    private static final String TAG = "RalsaVexDataCallBackLocalWrapper";
    private final ModelItem item;
    private final RalsaVexDataCallBackLocal callBack;

    public RalsaVexDataCallBackLocalWrapper(ModelItem item, RalsaVexDataCallBackLocal callBack) {
        this.item = item;
        this.callBack = callBack;
    }

    @Override
    public void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response) {
        if (callBack != null) {
            callBack.onResponse(response);
        }
    }

    @Override
    public void onFail() {
        // A null item logs null for the actor type instead of throwing.
        L.info(TAG, "onFail item=" + (item != null ? item.sActorType : null));
        if (callBack != null) {
            callBack.onFail();
        }
    }
}
