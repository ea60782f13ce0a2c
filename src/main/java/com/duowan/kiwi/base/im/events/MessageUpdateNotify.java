/*
 * Immutable event holding a session id, the message items for that session, and whether they came
 * from push.
 */
package com.duowan.kiwi.base.im.events;

import com.duowan.kiwi.base.im.api.IImModel;

import java.util.List;

public class MessageUpdateNotify {

    public final long mSessionId;
    public final List<IImModel.MsgItem> mMsgItems;
    public final boolean mFromPush;

    /**
     * The arguments come in the order fromPush, sessionId, msgItems, which differs from the field
     * order.
     */
    public MessageUpdateNotify(boolean fromPush, long sessionId, List<IImModel.MsgItem> msgItems) {
        this.mSessionId = sessionId;
        this.mMsgItems = msgItems;
        this.mFromPush = fromPush;
    }
}
