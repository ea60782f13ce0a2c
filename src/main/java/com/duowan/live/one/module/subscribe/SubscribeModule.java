/*
 * Handles subscription request events by building server requests and posting SubscribeCallback
 * result events. Most slots fill a request with the current user id and a target Activity of type
 * ANCHOR_TYPE keyed by the anchor uid. Where needed they also add a Subscriber of type ITYPE keyed
 * by the subscriber's uid, then send the request through sendRequest under a function-name
 * constant. Each handler posts a success event carrying request or response data, or a failure
 * event. The list query instead uses a ready-made GameLiveWupFunction with cache control.
 */
package com.duowan.live.one.module.subscribe;

import com.android.volley.VolleyError;
import com.duowan.HUYA.Activity;
import com.duowan.HUYA.QueryPersonalCardReq;
import com.duowan.HUYA.QueryPersonalCardResp;
import com.duowan.HUYA.SubscribeReq;
import com.duowan.HUYA.SubscribeResp;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UnsubscribeReq;
import com.duowan.HUYA.UnsubscribeResp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.CacheType;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.wup.WupEasyHandler;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

public class SubscribeModule extends ArkModule {
    /**
     * 订阅对象为主播时的类型
     */
    public static final int ANCHOR_TYPE = 2;
    /**
     * Type code placed on the Subscriber side of requests, paired with ANCHOR_TYPE on the target
     * side.
     */
    public final static int ITYPE = 1;

    /**
     * Servant used by the three-argument sendRequest; the constants below are its function names.
     */
    private static final String GAME_LIVE_SERVER_NAME = "liveui";
    private static final  String SUBSCRIBE = "subscribe";
    private static final  String UNSUBSCRIBE = "unsubscribe";

    private static final String SUBSCRIBE_LIST = "getSubscribeToPresenterAllList";
    private static final String QUERY_PERSONAL_CARD = "queryPersonalCard";
    private static final String SUBSCRIBE_COUNT = "getSubscribedCount";
    private static final String SUBSCRIBE_STATUS = "getSubscribeStatus";

    /**
     * Sends a subscribe action (iAction 1) from the current user to the given anchor. On success
     * two events go out: SubscribeAnchorSuccess through send and UnSubscribeSuccessForMyRecord
     * through call. A failure posts SubscribeAnchorFail with the same uid.
     */
    @IASlot
    public void subscribe(final SubscribeInterface.SubscribeAnchor subscribeAnchor) {
        SubscribeReq subscribeReq = new SubscribeReq();
        subscribeReq.setTId(getUserId());

        Activity to = new Activity();
        to.setIType(ANCHOR_TYPE);
        to.setSKey(String.valueOf(subscribeAnchor.mUid));
        subscribeReq.setTTo(to);

        subscribeReq.setIAction(1);

        Subscriber subscriber = new Subscriber();
        subscriber.setIType(ITYPE);
        subscriber.setSKey(String.valueOf(getUserId().getLUid()));
        subscribeReq.setTFrom(subscriber);
        sendRequest(subscribeReq, SUBSCRIBE, new WupEasyHandler<SubscribeResp>(new SubscribeResp()) {
            @Override
            public void onSuccess(SubscribeResp response) {
                ArkUtils.send(new SubscribeCallback.SubscribeAnchorSuccess(subscribeAnchor.mUid));
                ArkUtils.call(new SubscribeCallback.UnSubscribeSuccessForMyRecord());
            }

            @Override
            public void onFailure(FailReason failReason) {
                ArkUtils.send(new SubscribeCallback.SubscribeAnchorFail(subscribeAnchor.mUid));
            }
        });
    }


    /**
     * Builds the same target and subscriber as subscribe, but sets no action. A success with a
     * null response posts no event at all, neither success nor failure.
     */
    @IASlot
    public void unsubscribe(final SubscribeInterface.UnSubscribeAnchor unSubscribeAnchor) {

        UnsubscribeReq unsubscribeReq = new UnsubscribeReq();
        unsubscribeReq.setTId(getUserId());
        Activity to = new Activity();
        to.setIType(ANCHOR_TYPE);
        to.setSKey(String.valueOf(unSubscribeAnchor.mUid));
        unsubscribeReq.setTTo(to);
        Subscriber subscriber = new Subscriber();
        subscriber.setIType(ITYPE);
        subscriber.setSKey(String.valueOf(getUserId().getLUid()));
        unsubscribeReq.setTFrom(subscriber);
        sendRequest(unsubscribeReq, UNSUBSCRIBE, new WupEasyHandler<UnsubscribeResp>(new UnsubscribeResp()) {
            @Override
            public void onSuccess(UnsubscribeResp response) {
                if (response != null) {
                    ArkUtils.send(new SubscribeCallback.UnSubscribeAnchorSuccess(response.getIFlag(), response.getTTo(), unSubscribeAnchor.mUid));
                }
            }

            @Override
            public void onFailure(FailReason failReason) {
                ArkUtils.send(new SubscribeCallback.UnSubscribeAnchorFail(unSubscribeAnchor.mUid));
            }
        });
    }


    /**
     * Unlike subscribe, both ends come from the event as strings, so the status of any subscriber
     * and anchor pair can be queried. The success event echoes mToUid back.
     */
    @IASlot
    public void subscribeStatus(final SubscribeInterface.SubscribeAnchorStatus subscribeAnchor) {

        SubscribeStatusReq req = new SubscribeStatusReq();
        req.setTId(getUserId());

        Activity to = new Activity();
        to.setIType(ANCHOR_TYPE);
        to.setSKey(subscribeAnchor.mToUid);
        req.setTTo(to);

        Subscriber subscriber = new Subscriber();
        subscriber.setIType(ITYPE);
        subscriber.setSKey(subscribeAnchor.mFromUid);
        req.setTFrom(subscriber);
        sendRequest(req, SUBSCRIBE_STATUS, new WupEasyHandler<SubscribeStatusResp>(new SubscribeStatusResp()) {
            @Override
            public void onSuccess(SubscribeStatusResp response) {
                if (response != null) {
                    ArkUtils.send(new SubscribeCallback.SubscribeAnchorStatusSuccess(subscribeAnchor.mToUid, response.getIStatus(), response.getISubscribedCount()));
                }
            }

            @Override
            public void onFailure(FailReason failReason) {
                ArkUtils.send(new SubscribeCallback.SubscribeAnchoStatusrFail());
            }
        });
    }

    /**
     * Only the target is set here; no subscriber part is sent. A null response posts no event.
     */
    @IASlot
    public void subscribeCount(final SubscribeInterface.SubscribeAnchorCount subscribeAnchor) {

        SubscribedCountReq subscribedCountReq = new SubscribedCountReq();
        subscribedCountReq.setTId(getUserId());

        Activity to = new Activity();
        to.setIType(ANCHOR_TYPE);
        to.setSKey(subscribeAnchor.mUid);
        subscribedCountReq.setTTo(to);

        sendRequest(subscribedCountReq, SUBSCRIBE_COUNT, new WupEasyHandler<SubscribedCountResp>( new SubscribedCountResp()) {
            @Override
            public void onSuccess(SubscribedCountResp response) {
                if (response != null) {
                    ArkUtils.send(new SubscribeCallback.SubscribeAnchorCountSuccess(response.iCount));
                }
            }

            @Override
            public void onFailure(FailReason failReason) {
                ArkUtils.send(new SubscribeCallback.SubscribeAnchorCountFail());
            }
        });
    }

    /**
     * Uses a request function with its own cache instead of sendRequest: shouldUseCustomCache
     * returns true, and mFromCache picks CacheThenNet over AsConfig. The response is passed on
     * without a null check, and isFromCache is not read, so listeners cannot tell a cached result
     * from a network one.
     */
    @IASlot
    public void subscribeList(final SubscribeInterface.SubscribeList subscribeList) {
        SubscribeToListReq subscribeToListReq = new SubscribeToListReq();
        subscribeToListReq.setTId(getUserId());
        Subscriber subscriber = new Subscriber();
        subscriber.setIType(ITYPE);
        subscriber.setSKey(String.valueOf(getUserId().getLUid()));
        subscribeToListReq.setTFrom(subscriber);
        new GameLiveWupFunction.getSubscribeToPresenterList(subscribeToListReq) {
            @Override
            public void onResponse(SubscribeToPresenterListResp response, boolean isFromCache) {
                ArkUtils.send(new SubscribeCallback.SubscribeListSuccess(response));
            }

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new SubscribeCallback.SubscribeListFail());
            }

            @Override
            public boolean shouldUseCustomCache() {
                return true;
            }
        }.execute(subscribeList.mFromCache ? CacheType.CacheThenNet : CacheType.AsConfig);
    }


    /**
     * Passes the current user id and the event's uid to the request constructor. A failure
     * forwards the handler's FailReason unchanged.
     */
    @IASlot
    public void queryPersonalCard(final SubscribeInterface.QueryPersonalCard queryPersonalCard) {
        UserId presenterId = getUserId();
        QueryPersonalCardReq req = new QueryPersonalCardReq(presenterId, queryPersonalCard.mUid);
        sendRequest(req, QUERY_PERSONAL_CARD, new WupEasyHandler<QueryPersonalCardResp>(new QueryPersonalCardResp()) {
            @Override
            public void onSuccess(QueryPersonalCardResp response) {
                if (response != null) {
                    ArkUtils.send(new SubscribeCallback.QueryPersonalCardSuccess(response));
                }
            }

            @Override
            public void onFailure(FailReason failReason) {
                ArkUtils.send(new SubscribeCallback.QueryPersonalCardFail(failReason));
            }
        });
    }


    /**
     * Each call reads WupHelper afresh, so a request uses whatever user is current when the
     * request is built.
     */
    private UserId getUserId() {
        return WupHelper.getUserId();
    }

    /**
     * Sends to the default servant; the response type T is fixed by the handler passed in.
     */
    public static <T extends JceStruct> void sendRequest(JceStruct jceStruct, String function, WupEasyHandler<T> responseHandler) {
        sendRequest(jceStruct, GAME_LIVE_SERVER_NAME, function, responseHandler);
    }


    /**
     * Reorders the arguments into WupHelper's servant, function, request order.
     */
    public static <T extends JceStruct> void sendRequest(JceStruct jceStruct, String servantName, String function, WupEasyHandler<T> responseHandler) {
        WupHelper.sendRequest(servantName, function, jceStruct, responseHandler);
    }


}
