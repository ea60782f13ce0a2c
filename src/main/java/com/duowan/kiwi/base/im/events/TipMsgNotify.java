/*
 * Immutable event carrying a tip message item with its session and logged-in user ids, plus an
 * isInsertOrUpdate flag.
 */
package com.duowan.kiwi.base.im.events;

import com.duowan.kiwi.base.im.api.IImModel;

public class TipMsgNotify {
    public final long sessionId;
    public final long loginUid;
    public final IImModel.MsgItem tipMsgItem;
    public final boolean isInsertOrUpdate;

    /**
     * Takes loginUid before sessionId, which is the reverse of SendNewMsgNotify's order.
     */
    public TipMsgNotify(long loginUid, long sessionId, IImModel.MsgItem tipMsgItem, boolean isInsertOrUpdate) {
        this.loginUid = loginUid;
        this.sessionId = sessionId;
        this.tipMsgItem = tipMsgItem;
        this.isInsertOrUpdate = isInsertOrUpdate;
    }
}
