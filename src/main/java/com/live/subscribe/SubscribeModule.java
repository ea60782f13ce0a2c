/*
 * Turns app subscription events into server relation calls and relays subscription push notices
 * back as events. Each @IASlot method passes its event's ids to SubscribeApi with a callback. That
 * callback posts a result or failure event through ArkUtils.send. Between onStart and onStop the
 * module is registered as a push watcher for one message type, and onCastPush decodes matching
 * payloads. Apart from constants, no state is held in fields.
 */
package com.live.subscribe;

import android.text.TextUtils;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubscribeInfoNotify;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.live.one.wup.WupEasyHandler;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;

import events.AddSubscribeEvent;
import events.AddSubscribeResult;
import events.DelSubscribeEvent;
import events.DelSubscribeResult;
import events.SubscribeCountChanged;
import events.SubscribeStatusEvent;
import events.SubscribeStatusFailed;
import events.SubscribeStatusResult;

public class SubscribeModule extends ArkModule implements IPushWatcher {
    private static final String TAG = "SubscribeModule";
    private static final String GAME_LIVE_SERVER_NAME = "liveui";
    private static final String SUBSCRIBE = "subscribe";
    private static final String UNSUBSCRIBE = "unsubscribe";
    private static final String SUBSCRIBE_STATUS = "getSubscribeStatus";
    private static final String SUBSCRIBE_LIST = "getSubscribeToPresenterAllList";
    private static final String SUBSCRIBE_COUNT = "getSubscribedCount";
    private static final String QUERY_PERSONAL_CARD = "queryPersonalCard";
    public static final int ITYPE = 1;
    public static final int ANCHOR_TYPE = 2;

    public static final int STATE_SUBSCRIBE = 1;  //消息：订阅状态
    public static final int STATE_TARGET_SUBSCRIBE = 2;  //消息：被订阅状态
    public static final int STATE_BOTH_SUBSCRIBE = 3;  //消息：互为订阅状态

    @IASlot
    public void onAddSubscribe(AddSubscribeEvent event) {
        L.info(TAG, "onAddSubscribe");
        // Passes true for an add, where onDelSubscribe passes false with otherwise identical
        // arguments. Failure reaches listeners as AddSubscribeResult with a null response, so they
        // must treat null as failure. presenterId is always carried so a result can be matched to
        // its request.
        SubscribeApi.modifyRelation(event.userId, event.presenterId, true, this, false, new SubscribeApi.ModRelationCallback() {
            @Override
            public void onRelationResult(boolean success, ModRelationRsp rsp) {
                if (success) {
                    ArkUtils.send(new AddSubscribeResult(event.presenterId, rsp));
                } else {
                    ArkUtils.send(new AddSubscribeResult(event.presenterId, null));
                }
            }
        });
    }

    @IASlot
    public void onDelSubscribe(DelSubscribeEvent event) {
        // Failure is signalled the same way as for adds, through a DelSubscribeResult whose
        // response is null.
        SubscribeApi.modifyRelation(event.userId, event.presenterId, false, this, false, new SubscribeApi.ModRelationCallback() {
            @Override
            public void onRelationResult(boolean success, ModRelationRsp rsp) {
                if (success) {
                    ArkUtils.send(new DelSubscribeResult(event.presenterId, rsp));
                } else {
                    ArkUtils.send(new DelSubscribeResult(event.presenterId, null));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        TransmitService service = TransmitService.getInstance();
        // If no TransmitService instance exists at start, no notices reach this module until it is
        // started again.
        if (service != null) {
            // 3104: push id of subscribe info notices
            service.registerWatcher(this, 3104);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            // Uses the same id as onStart so the watcher is not left registered after the module
            // stops.
            service.unregisterWatcher(this, 3104);
        }
    }

    @Override
    public void onCastPush(int msgType, byte[] data) {
        // Any other push type delivered to this watcher is ignored.
        if (msgType == 3104) {
            onSubscribeInfoNoticeTaf(data);
        }
    }

    private void onSubscribeInfoNoticeTaf(byte[] data) {
        SubscribeInfoNotify notify = WupHelper.parseJce(data, new SubscribeInfoNotify());
        // A failed parse, a missing target or an empty key drops the notice after logging, which
        // also keeps the sKey.equals call below from seeing null.
        if (notify == null || null == notify.tTo || TextUtils.isEmpty(notify.tTo.sKey)) {
            L.error(TAG, "notify == null || notify.getTTo() == null || TextUtils.isEmpty(notify.getTTo().getSKey())");
            return;
        }
        // A notice with iType 2 and sKey "123" yields SubscribeCountChanged only when
        // LoginApi.getUid() is 123, since the uid is compared as its decimal string. Notices about
        // other users or other target types are dropped without logging.
        if (notify.tTo.iType == ANCHOR_TYPE && notify.tTo.sKey.equals(String.valueOf(LoginApi.getUid()))) {
            ArkUtils.send(new SubscribeCountChanged(notify.iToCount));
        }
    }

    @IASlot
    public void subscribeStatus(SubscribeStatusEvent event) {
        SubscribeApi.querySubscribeStatus(event.userId, event.presenterId, event.presenterKey, this, false, new SubscribeApi.SubscribeStatusCallback() {
            @Override
            public void onStatusResult(boolean success, SubscribeStatusResp resp) {
                // A success flag with a null response counts as failure. SubscribeStatusFailed
                // carries no presenterKey, so listeners cannot tell which query failed.
                if (!success || null == resp) {
                    ArkUtils.send(new SubscribeStatusFailed());
                } else {
                    ArkUtils.send(new SubscribeStatusResult(event.presenterKey, resp.iStatus, resp.iSubscribedCount));
                }
            }
        });
    }

    private static <T extends JceStruct> void sendRequest(JceStruct request, String wupFunc, WupEasyHandler<T> handler) {
        // The generic T is the response struct the handler expects; every request goes to the
        // liveui server under the given function name.
        com.duowan.live.one.wup.WupHelper.sendRequest(GAME_LIVE_SERVER_NAME, wupFunc, request, handler);
    }
}
