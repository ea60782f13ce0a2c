/*
 * Wraps game messages in a deliver request and sends it through the link service's
 * deliverSytaToData, either to the whole session or to listed uids. Every send passes through
 * deliver, which logs the outcome with the session id and message type. deliver then calls the
 * optional callback's onSuccess or onFail. Callers get no return value; the result arrives only
 * through the callback.
 */
package app.gamehelper;

import com.duowan.HUYA.DeliverSytaToDataReq;
import com.duowan.HUYA.DeliverSytaToDataRsp;
import com.duowan.HUYA.GameCommonNotice;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.auk.util.L;
import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.link.multilink.wup.ILinkWup;
import com.dallevex.mtp.hyns.NS;

import game.interact.notice.InteractGameMsgBuilder;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Sends the interactive game's messages to the members of a link session through the server.
 */
public class GameControl {

    private static final String TAG = "GameControl/Deliver";

    /** Delivers the request; the outcome is only logged. */
    public static void deliverSytaToData2(DeliverSytaToDataReq req) {
        deliver(req, null);
    }

    /**
     * A game's own message (uri 7) to everyone in the session; GameControlManager hands its sData
     * to the game on the other side.
     */
    public static void sendGameCommonNotice(long sessionId, String data, Map<String, String> extMap, IRequestCallback callback) {
        deliver(InteractGameMsgBuilder.buildDeliverToAll(sessionId, buildCommonNotice(data, extMap)), callback);
    }

    /** As sendGameCommonNotice, to the given members only. */
    public static void sendGameCommonNoticeToUsers(long sessionId, ArrayList<Long> uids, String data, Map<String, String> extMap,
                                                   IRequestCallback callback) {
        deliver(InteractGameMsgBuilder.buildDeliverToUids(sessionId, buildCommonNotice(data, extMap), uids), callback);
    }

    private static InteractGameMsgNotice buildCommonNotice(String data, Map<String, String> extMap) {
        GameCommonNotice notice = new GameCommonNotice();
        // The same extMap goes on the notice and to the outer builder; a null map is passed on as
        // it is.
        notice.sData = data;
        notice.mapExtInfo = extMap;
        return InteractGameMsgBuilder.buildInteractNotice(7, notice, extMap);
    }

    private static void deliver(final DeliverSytaToDataReq req, final IRequestCallback callback) {
        // Both subscription and observation use RxSchedulers.get(), so the callback runs on a
        // thread from that scheduler, not on the caller's.
        NS.get(ILinkWup.class)
                .deliverSytaToData(req)
                .subscribeOn(RxSchedulers.get())
                .observeOn(RxSchedulers.get())
                .subscribe(new EmptyObserver<DeliverSytaToDataRsp>() {
                    @Override
                    public void onNext(DeliverSytaToDataRsp rsp) {
                        // For example, session 5 with message type 2 logs "deliver session 5 type
                        // 2 done".
                        L.info(TAG, "deliver session " + req.lSessionId + " type " + req.iMsgType + " done");
                        // The callback is optional: with null, as from deliverSytaToData2, the
                        // outcome is only logged.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is logged through its toString, so the exception class and
                        // message both appear.
                        L.error(TAG, "deliver session " + req.lSessionId + " failed: " + e);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }
}
