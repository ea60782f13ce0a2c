/*
 * Builds local tip messages that are never sent, one tied to a message that failed to send and one
 * for a relationship notice, both as IImModel.MsgItem objects with the same message type.
 */
package com.duowan.kiwi.base.im.db;

import android.support.annotation.NonNull;

import com.duowan.kiwi.base.im.api.IImModel;

public class ModelFactory {

    @NonNull
    public static IImModel.MsgItem buildFailTipMsgItem(@NonNull String tipContent, long uid, IImModel.MsgItem sendFailItem) {
        IImModel.MsgItem failTip = new IImModel.MsgItem();
        failTip.setLoginUid(sendFailItem.getLoginUid());
        failTip.setSndrUid(sendFailItem.getSndrUid());
        failTip.setRcvrUid(uid);
        failTip.setMsgType(-9999);
        failTip.setLocalMsgId(sendFailItem.getLocalMsgId());
        failTip.setTime(System.currentTimeMillis());
        failTip.setSessionId(uid);
        failTip.setMsgStatus(sendFailItem.getMsgStatus());
        // getBytes() with no argument encodes with the platform default charset.
        failTip.setDatas(tipContent.getBytes());
        return failTip;
    }

    public static IImModel.MsgItem buildRelationTipMsgItem(@NonNull String tipContent, long loginUid, long sessionId) {
        IImModel.MsgItem relationTip = new IImModel.MsgItem();
        relationTip.setLoginUid(loginUid);
        relationTip.setSndrUid(loginUid);
        relationTip.setRcvrUid(sessionId);
        relationTip.setMsgType(-9999);
        // The local id comes from the current time in milliseconds, because there is no source
        // message to copy one from.
        relationTip.setLocalMsgId(System.currentTimeMillis());
        relationTip.setTime(System.currentTimeMillis());
        relationTip.setSessionId(sessionId);
        relationTip.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
        relationTip.setDatas(tipContent.getBytes());
        return relationTip;
    }
}
