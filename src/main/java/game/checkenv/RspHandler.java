/*
 * Base for the answering side of a request. handleNotice filters incoming requests by session and
 * serial number, hands new ones to onReqNotice, and replays the cached response for a repeat of
 * the latest serial. sendRsp sends a response only to the requester's uid and caches it while its
 * serial is still current, so a resent request is answered without running the subclass again.
 */
package game.checkenv;

import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import app.gamehelper.GameControl;
import game.interact.notice.InteractGameMsgBuilder;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public abstract class RspHandler {

    public final String tag;
    public final Object lock = new Object();
    public long sessionId;
    public long lastReqSerialNumber;
    public InteractGameMsgNotice lastRspNotice;

    public RspHandler(String tag) {
        this.tag = tag;
    }


    public abstract void onReqNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice);

    public final void handleNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        if (sessionId != response.lSessionId) {
            L.error(tag, "handleNotice: sessionId not match, mSessionId = " + sessionId + ", noticeSessionId = " + response.lSessionId);
            return;
        }
        synchronized (lock) {
            // Serials below the last one seen are stale and ignored.
            if (notice.lReqSerialNumber < lastReqSerialNumber) {
                L.error(tag, "handleNotice: reqSerialNumber not match, lastReqSerialNumber = " + lastReqSerialNumber + ", reqSerialNumber = " + notice.lReqSerialNumber);
                return;
            }
            // A repeat of the last serial gets the cached response, or only a log if none has been
            // stored yet.
            if (notice.lReqSerialNumber == lastReqSerialNumber) {
                L.info(tag, "handleNotice: reqSerialNumber equal, reqSerialNumber = " + lastReqSerialNumber);
                if (lastRspNotice != null) {
                    sendRsp(response, notice, lastRspNotice);
                } else {
                    L.error(tag, "handleNotice: LastRspNotice == null");
                }
                return;
            }
            // The serial is recorded and the cache cleared before onReqNotice runs, so sendRsp
            // called inside it can cache the new answer.
            lastReqSerialNumber = notice.lReqSerialNumber;
            lastRspNotice = null;
            onReqNotice(response, notice);
        }
    }

    public final void sendRsp(MVideoSytaToDataNotify request, InteractGameMsgNotice requestNotice, InteractGameMsgNotice responseNotice) {
        // The response echoes the request serial, so the requester's serial check accepts it.
        responseNotice.lReqSerialNumber = requestNotice.lReqSerialNumber;
        ArrayList<Long> memberIds = new ArrayList<>();
        SafeLists.add(memberIds, request.lUid);
        GameControl.deliverSytaToData2(InteractGameMsgBuilder.buildDeliverToUids(sessionId, responseNotice, memberIds));
        synchronized (lock) {
            // The response is cached only if no newer request has arrived in the meantime.
            if (lastReqSerialNumber == responseNotice.lReqSerialNumber) {
                this.lastRspNotice = responseNotice;
            }
        }
    }

    //region setter&getter
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        // Resetting to 0 lets the first request of a new session, serial 1, pass as new.
        this.lastReqSerialNumber = 0;
    }
    //endregion
}
