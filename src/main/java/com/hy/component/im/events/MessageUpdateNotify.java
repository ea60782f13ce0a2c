package com.hy.component.im.events;

import com.hy.component.im.api.IImModel;

import java.util.List;

/**
 * The messages of one session that a sync found new (not yet stored).
 */
public class MessageUpdateNotify {

    public final long mSessionId;
    public final List<IImModel.MsgItem> mMsgItems;
    public final boolean mFromPush;

    public MessageUpdateNotify(boolean fromPush, long sessionId, List<IImModel.MsgItem> msgItems) {
        this.mSessionId = sessionId;
        this.mMsgItems = msgItems;
        this.mFromPush = fromPush;
    }
}
