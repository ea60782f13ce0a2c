package com.hy.component.im.events;

import com.hy.component.im.api.IImModel;

/**
 * A tip message (type -9999) stored in a session, e.g. after a black list change.
 */
public class TipMsgNotify {
    public final long sessionId;
    public final long loginUid;
    public final IImModel.MsgItem tipMsgItem;
    public final boolean isInsertOrUpdate;

    public TipMsgNotify(long loginUid, long sessionId, IImModel.MsgItem tipMsgItem, boolean isInsertOrUpdate) {
        this.loginUid = loginUid;
        this.sessionId = sessionId;
        this.tipMsgItem = tipMsgItem;
        this.isInsertOrUpdate = isInsertOrUpdate;
    }
}
