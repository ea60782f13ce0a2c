/*
 * Serves the actor's switchable-resource data from a static cache keyed by actor type, and
 * otherwise fetches it from the server. requestActorData looks up sActorMap first and answers from
 * it at once. On a miss it builds a request from the current user id, actor id and actor type. The
 * callback stores the response in the cache before passing it on, so later calls for the same type
 * are answered without a request.
 */
package com.duowan.live.virtual.dress.server;

import android.util.SparseArray;

import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.HUYA.dress.data.GetPelsaRiaSwitchableResourceRspLocalBean;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceReq;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBackLocal;

import java.util.HashMap;
import java.util.Map;

import app.ralsavex.RalsaVexRequester;

public class RalsaVexServer {

    private static final String TAG = "RalsaVexServer";

    private static volatile SparseArray<GetPelsaRiaSwitchableResourceRspLocalBean> spArrayActor = new SparseArray<>();

    /**
     * Keyed by sActorType rather than actor id, so two actors sharing a type share one cached
     * response.
     */
    private static volatile Map<String, GetPelsaRiaSwitchableResourceRspLocalBean> sActorMap = new HashMap<>();

    public static SparseArray<GetPelsaRiaSwitchableResourceRspLocalBean> getResponseMap() {
        return spArrayActor;
    }

    public static Map<String, GetPelsaRiaSwitchableResourceRspLocalBean> getsActorMap() {
        return sActorMap;
    }

    public static void requestActorData(final ModelItem item, final RalsaVexDataCallBackLocal callBackLocal) {
        final int actorId = item.iActorId;
        final String sActorType = item.sActorType;
        // A cache hit is only used when a callback is given; with a null callback the method falls
        // through and sends a request anyway.
        GetPelsaRiaSwitchableResourceRspLocalBean rspLocalBean = sActorMap.get(sActorType);
        L.info(TAG, "requestActorData actorId =" + actorId + "--name=" + item.name + "--rspLocalBean == null =" + (rspLocalBean == null));
        if (rspLocalBean != null && callBackLocal != null) {
            callBackLocal.onResponse(rspLocalBean);
            L.info(TAG, "requestActorData get cache");
            return;
        }

        GetPelsaRiaSwitchableResourceReq req = new GetPelsaRiaSwitchableResourceReq();
        req.tId = VirtualLiveUserContext.getUserId2();
        req.iActorId = actorId;
        req.sActorType = sActorType;
        RalsaVexRequester.requestSwitchableResources(req, new RalsaVexDataCallBackLocalWrapper(item, callBackLocal) {
            // Failures are only delegated and nothing is cached, so the next call for this type
            // sends a new request.
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onResponse(GetPelsaRiaSwitchableResourceRspLocalBean response) {
                // Cached before super.onResponse so that anything the caller does in its callback
                // already sees the stored value.
                sActorMap.put(sActorType, response);
                L.info(TAG, "requestActorData onResponse actorId=" + actorId);
                super.onResponse(response);
            }
        });
    }
}
