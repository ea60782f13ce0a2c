package com.duowan.live.virtual.data;

import com.dallevex.live.HUYA.dress.data.GetPelsaRiaCommResourceRspLocal;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;

/**
 * Keeps the last common-resource response (actors, background units, colours) of the model
 * list, as the local copy that the dress module reads.
 */
public class VirtualModelListHelper {
    private static GetPelsaRiaCommResourceRspLocal responseNew = new GetPelsaRiaCommResourceRspLocal();

    public static void setResponseNew(GetPelsaRiaCommResourceRsp rsp) {
        responseNew = new GetPelsaRiaCommResourceRspLocal(rsp);
    }

    /**
     * Never null: an empty response until the list is fetched, and again after release.
     */
    public static GetPelsaRiaCommResourceRspLocal getResponseNew() {
        return responseNew;
    }

    public static void release() {
        responseNew = new GetPelsaRiaCommResourceRspLocal();
    }
}
