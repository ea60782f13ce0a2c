/*
 * Turns each video link operation into a LiveInterface.SendLinkVideoRequest posted with
 * ArkUtils.send. The requests differ only in the action code, the seat index and the uid they
 * carry, and some also carry a liveId or extra context. Replies do not come back through these
 * methods; they arrive later as events handled by LinkVideoNotify.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.LUtil;

import java.util.Map;

public class LinkVideoAction extends LinkAction implements ILinkVideoAction {

    private static final String TAG = "LinkVideoAction";

    @Override
    public void open() {
        // open and close both target seat 1 with the local user's uid from Properties.uid, and
        // only the action code differs.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(1, 1, Properties.uid.get()));
    }

    @Override
    public void close() {
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(2, 1, Properties.uid.get()));
    }

    @Override
    public boolean invite(int index, long uid) {
        LUtil.info(TAG, String.format("invite, index=%d, uid=%d", index, uid));
        // The request is sent only when checkNetwork from LinkAction passes, so the result says
        // whether the invite was sent, not whether it succeeded.
        if (checkNetwork()) {
            // Here the uid is the invited user, and the caller's index is converted by
            // index2SIndex before it goes into the request.
            ArkUtils.send(new LiveInterface.SendLinkVideoRequest(3, index2SIndex(index), uid));
            return true;
        }
        return false;
    }

    @Override
    public void holdInvite(int index) {
        LUtil.info(TAG, "holdInvite, index=%d", index);
        // LinkVideoManager calls this about once a second while an invite is pending, and it
        // always sends the local uid.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(7, index2SIndex(index), Properties.uid.get()));
    }

    @Override
    public void hangup(int index) {
        LUtil.info(TAG, "hangup, index=%d", index);
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(6, 1, Properties.uid.get()));
    }

    @Override
    public void hangup(int index, long uid) {
        LUtil.info(TAG, "hangup, index=%d", index);
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(6, 1, uid));
    }

    @Override
    public void holdConversation(int index, long uid, long liveId) {
        LUtil.info(TAG, "holdConversation, index=%d, liveId=%d", index, liveId);
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(8, index2SIndex(index), uid, liveId));
    }

    @Override
    public void accept(int index, long uid, long liveId) {
        LUtil.info(TAG, "accept, index=%d, uid=%d, liveId=%d", index, uid, liveId);
        // accept and reject both carry the liveId, and reject also passes exContext along
        // unchanged.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(4, index2SIndex(index), uid, liveId));
    }

    @Override
    public void reject(int index, long uid, long liveId, Map<String, String> exContext) {
        LUtil.info(TAG, "reject, index=%d, uid=%d, liveId=%d", index, uid, liveId);
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(5, index2SIndex(index), uid, liveId, exContext));
    }

    @Override
    public void userHangup(int index, long uid, long liveId) {
        LUtil.info(TAG, "reject, index=%d, uid=%d, liveId=%d", index, uid, liveId);
        // Like hangup(int, long), this sends seat 1 with the given uid, but it uses action 11 and
        // also carries the liveId.
        ArkUtils.send(new LiveInterface.SendLinkVideoRequest(11, 1, uid, liveId));
    }
}
