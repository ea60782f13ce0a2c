/*
 * Immutable event for a sent message, holding its session id, the logged-in user id and the
 * message item.
 */
package com.duowan.kiwi.base.im.events;

import com.duowan.kiwi.base.im.api.IImModel;

public class SendNewMsgNotify {
    public final long sessionId;
    public final long loginUid;
    public final IImModel.MsgItem msgItem;

    /**
     * The item reference is stored as given, not copied.
     */
    public SendNewMsgNotify(long sessionId, long loginUid, IImModel.MsgItem msgItem) {
        this.sessionId = sessionId;
        this.loginUid = loginUid;
        this.msgItem = msgItem;
    }
}
