package com.hy.component.im.db.table;

import androidx.annotation.NonNull;

import com.duowan.HUYA.MsgItem;
import com.hy.component.im.api.IImModel;

/**
 * Builds the model messages that the IM tables store: server messages and local tip messages.
 */
public class DataConverter {

    /**
     * A server message of a session. It has no separate local id, so the server msgId is used, and
     * it counts as sent.
     */
    public static IImModel.MsgItem convertToMsgItem(long loginUid, long sessionId, MsgItem msgItem) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setLoginUid(loginUid);
        item.setSessionId(sessionId);
        item.setRcvrUid(msgItem.lRcvrUid);
        item.setSndrUid(msgItem.lSndrUid);
        item.setMsgType(msgItem.iDataType);
        item.setDatas(msgItem.vData);
        item.setTime(msgItem.lTime);
        item.setMsgId(msgItem.lMsgId);
        item.setLocalMsgId(msgItem.lMsgId);
        item.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
        return item;
    }

    /**
     * A tip (type -9999) in the session, shown as sent by the login user.
     */
    public static IImModel.MsgItem buildRelationTipMsgItem(@NonNull String tipContent, long loginUid, long sessionId) {
        IImModel.MsgItem tip = new IImModel.MsgItem();
        tip.setLoginUid(loginUid);
        tip.setSndrUid(loginUid);
        tip.setRcvrUid(sessionId);
        tip.setMsgType(IImModel.MsgItem.IM_MSG_TYPE_TIP);
        tip.setLocalMsgId(System.currentTimeMillis());
        tip.setTime(System.currentTimeMillis());
        tip.setSessionId(sessionId);
        tip.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
        tip.setDatas(tipContent.getBytes());
        return tip;
    }

    /**
     * The tip (type -9999) shown under a message that failed to send: it copies the failed item's
     * login uid, sender, local id and status, in the session uid.
     */
    public static IImModel.MsgItem buildFailTipMsgItem(@NonNull String tipContent, long uid, IImModel.MsgItem sendFailItem) {
        IImModel.MsgItem failTip = new IImModel.MsgItem();
        failTip.setLoginUid(sendFailItem.getLoginUid());
        failTip.setSndrUid(sendFailItem.getSndrUid());
        failTip.setRcvrUid(uid);
        failTip.setMsgType(IImModel.MsgItem.IM_MSG_TYPE_TIP);
        failTip.setLocalMsgId(sendFailItem.getLocalMsgId());
        failTip.setTime(System.currentTimeMillis());
        failTip.setSessionId(uid);
        failTip.setMsgStatus(sendFailItem.getMsgStatus());
        failTip.setDatas(tipContent.getBytes());
        return failTip;
    }
}
