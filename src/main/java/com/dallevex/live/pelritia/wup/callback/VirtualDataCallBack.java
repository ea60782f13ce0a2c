/*
 * Callback interface that delivers one resource response on success, or a bare failure signal.
 */
package com.dallevex.live.pelritia.wup.callback;

import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;

public interface VirtualDataCallBack {
    void onSuccess(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp);

    void onFail();
}
