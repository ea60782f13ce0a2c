/*
 * Immutable event pairing a non-null list of message sessions with a flag saying whether the dot
 * needs updating.
 */
package com.duowan.kiwi.base.im.events;

import android.support.annotation.NonNull;

import com.duowan.kiwi.base.im.api.IImModel;

import java.util.List;

public class NewMsgNotify {

    @NonNull
    public final List<IImModel.MsgSession> newMsgSessionList;
    public final boolean needUpdateDot;

    public NewMsgNotify(@NonNull List<IImModel.MsgSession> newMsgSessionList, boolean needUpdateDot) {

        // The list reference is stored as given, so later changes by the caller show through this
        // event.
        this.newMsgSessionList = newMsgSessionList;
        this.needUpdateDot = needUpdateDot;
    }
}
