/*
 * Sends the anchor's link-video requests by posting LiveInterface.SendLinkVideoRequest events
 * through ArkUtils. Each method chooses a numeric action code, a seat index and a uid. The codes
 * used here are 1 open, 2 close, 3 invite, 4 accept, 5 reject, 6 hangup, 7 hold invite, 8 hold
 * conversation and 11 user hangup. Close, invite, holdInvite and both hangups take the session id
 * from the anchor link manager. holdConversation, accept, reject and userHangup take it from their
 * callers. Caller indexes pass through index2SIndex for invite, holdInvite, holdConversation,
 * accept and reject, while the other requests use seat 1.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.LUtil;

import java.util.Locale;
import java.util.Map;

/**
 * send action request to server
 *
 */

public class AnchorLinkAction extends LinkAction implements ILinkVideoAction {
    private static final String TAG = "LinkVideoAction";

    @Override
    public void open() {
        // Open is the only request sent without a session id.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                1,
                1,  //anchor index always 1
                Properties.uid.get())
        );
    }

    @Override
    public void close() {
        // 获取当前关播连麦的 sessionId
        long sessionId = LinkManager.getInstance().getAnchorLinkManger().getSessionId();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                2,
                1,
                Properties.uid.get(),
                sessionId));
    }

    @Override
    public boolean invite(int index, long uid) {
        boolean result = false;
        LUtil.info(TAG, String.format(Locale.US, "invite, index=%d, uid=%d", index, uid));

        // The request is sent only when checkNetwork passes. A true result means the request was
        // posted, not that the server accepted it.
        if (checkNetwork()) {
            // 获取 sessionId
            long sessionId = LinkManager.getInstance().getAnchorLinkManger().getSessionId();
            ArkUtils.send(new LiveInterface.SendLinkVideoRequest(3, index2SIndex(index), uid, sessionId));
            result = true;
        }
        return result;
    }

    @Override
    public void holdInvite(int index) {
        LUtil.info(TAG, "holdInvite, index=%d", index);
        long sessionId = LinkManager.getInstance().getAnchorLinkManger().getSessionId();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                7,
                index2SIndex(index),
                Properties.uid.get(),
                sessionId));
    }

    @Override
    public void hangup(int index) {
        // This overload uses index only for logging. It always sends seat 1 with the anchor's own
        // uid, whereas the two-argument overload sends the given uid.
        LUtil.info(TAG, "hangup, index=%d", index);
        long sessionId = LinkManager.getInstance().getAnchorLinkManger().getSessionId();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                6,
                1,
                Properties.uid.get(),
                sessionId));
    }

    @Override
    public void hangup(int index, long uid) {
        LUtil.info(TAG, "hangup, index=%d", index);
        long sessionId = LinkManager.getInstance().getAnchorLinkManger().getSessionId();
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                6,
                1,
                uid,
                sessionId));
    }


    @Override
    public void holdConversation(int index, long auduid, long sessionId) {
        LUtil.info(TAG, "holdConversation, index=%d, sessionId=%d", index, sessionId);
        // The session id here comes from the caller, not from the link manager, so the heartbeat
        // can carry the id of a specific conversation.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                8,
                index2SIndex(index),
                auduid,
                sessionId));
    }

    @Override
    public void accept(int index, long uid, long sessionId) {
        LUtil.info(TAG, "accept, index=%d, uid=%d, liveId=%d", index, uid, sessionId);
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                4,
                index2SIndex(index),
                uid,
                sessionId));
    }

    @Override
    public void reject(int index, long uid, long sessionId, Map<String, String> exContext) {
        LUtil.info(TAG, "reject, index=%d, uid=%d, sessionId=%d", index, uid, sessionId);
        // Reject is the only request that forwards an extra context map.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                5,
                index2SIndex(index),
                uid,
                sessionId,
                exContext));
    }

    @Override
    public void userHangup(int index, long uid, long sessionId) {
        LUtil.info(TAG, "reject, index=%d, uid=%d, liveId=%d", index, uid, sessionId);
        // Code 11 always targets seat 1 regardless of index.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(
                11,
                1,
                uid,
                sessionId));
    }
}
