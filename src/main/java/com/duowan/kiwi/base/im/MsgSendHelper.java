/*
 * Sends a chat message for the logged-in user and keeps the local message and session tables in
 * step with the result. sendMsg builds the message item, updates the conversation session and
 * inserts the item; only after that insert reports code 200 does sendMsgToServer post it to the
 * server. The server callbacks update the stored item's status, refresh the session's
 * latest-message summary and, on failure, insert a tip message. All database results arrive
 * through callbacks, and each completed session write posts a ConversationUpdateNotify event.
 */
package com.duowan.kiwi.base.im;

import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.ModelFactory;
import com.duowan.kiwi.base.im.db.table.MsgItemTable;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

public class MsgSendHelper {

    /**
     * The tag is taken from IMService, so this class logs under the same tag as that service.
     */
    private static final String TAG = IMService.class.getSimpleName();
    /**
     * Each send path calls this listener without a null check, so it must be non-null.
     */
    private final OnMsgSendStatusListener mMsgSendStatusListener;

    /**
     * Each call reads the property again, so a callback uses the uid current when it runs, not the
     * one at send time.
     */
    private static long getLoginUid() {
        return Properties.lastLoginUid.get();
    }

    public MsgSendHelper(OnMsgSendStatusListener listener) {
        mMsgSendStatusListener = listener;
    }

    /**
     * 将正在发送的消息置为发送失败
     */
    public void fastFailSendingMsg() {
        // Every message of this user still stored as sending is marked failed; the changed count
        // is only logged and the listener is not told.
        MsgItemTable.getsInstance().updateSendingMsgToFail(getLoginUid(), new BaseDBTable.DBCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer numChanged) {
                L.debug(TAG, "fastFailSendingMsg code:" + code + ",effect num:" + numChanged);
            }
        });
    }

    /**
     * 发往云端的消息
     */
    public void sendMsg(@NonNull final String content, final long sessionId, @NonNull final String title, @NonNull final String icon, final int userRelation) {
        // Captured once for the session update; buildMsgItem reads the uid again for the item
        // itself.
        final long loginUid = getLoginUid();
        final IImModel.MsgItem msgItem = buildMsgItem(content, sessionId);
        // The session update is started before the insert and is not awaited; the server send
        // waits only for the insert.
        obtainAndUpdateMsgSession(loginUid, sessionId, title, icon, msgItem, userRelation);
        MsgItemTable.getsInstance().insertSendMsgItem(msgItem, new com.duowan.kiwi.base.im.db.BaseDBTable.DBCallBack<IImModel.MsgItem>() {
            @Override
            public void callBack(int code, IImModel.MsgItem numChanged) {
                // Only code 200 continues; on any other code the item stays stored as sending, and
                // no request or listener call follows.
                if (code == 200) {
                    sendMsgToServer(msgItem, sessionId);
                }
            }
        });
    }

    /**
     * 下发到云端
     *
     * @param sessionId 会话ID
     */
    public void sendMsgToServer(final IImModel.MsgItem msgItem, final long sessionId) {
        MsgSendReq req = new MsgSendReq(WupHelper.getUserId(), msgItem.getRcvrUid(), msgItem.getMsgType(), msgItem.getDatas(), msgItem.getLocalMsgId(), null, "", 0);
        L.info(TAG, "sending msg :" + msgItem.getLocalMsgId() + " to server");
        // The item already has this status from buildMsgItem, but a resend of a failed item passed
        // in directly needs it reset; the listener hears SENDING before the request goes out.
        msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING.ordinal());
        mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, msgItem, MsgSendStatus.SENDING);
        new GameLiveWupFunction.sendIMMsg(req) {

            @Override
            public boolean shouldUseCustomCache() {
                // Custom caching is off, so a response is never served from this request's own
                // cache.
                return false;
            }

            @Override
            public int getMaxRetryTimes() {
                // Zero retries, so a failed request is reported once through onError rather than
                // sent again.
                return 0;
            }

            @Override
            public String getCacheKey() {
                // The local id makes keys differ between sends, e.g. two identical texts to one
                // user with local ids 1000 and 1001 get distinct keys.
                return super.getCacheKey() + ", local msg id:" + getRequest().getLClientMsgId();
            }

            @Override
            public void onResponse(MsgSendRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The server's id, time and data replace the local values; the local id is kept
                // and stays the session's latest message id.
                MsgItem rspMsgItem = response.getTMsgItem();
                msgItem.setMsgId(rspMsgItem.getLMsgId());
                msgItem.setTime(rspMsgItem.getLTime());
                msgItem.setDatas(rspMsgItem.getVData());
                msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
                L.info(TAG, "send msg success :" + msgItem.getLocalMsgId());
                MsgItemTable.getsInstance().updateSendMsgItemStatus(msgItem, new BaseDBTable.DBCallBack<IImModel.MsgItem>() {
                    @Override
                    public void callBack(int code, IImModel.MsgItem numChanged) {
                        // The listener gets the item returned by the table callback, not the
                        // in-memory one.
                        if (code == 200) {
                            //不用显示发送tip即可回调消息已经发送成功
                            mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, numChanged, MsgSendStatus.SENT_SUCCESS);
                        } else {
                            L.error(TAG, "DB error occur in #sendMsgToServer#updateSendMsgItemStatus");
                        }
                    }
                });
                // The session refresh starts right after the item update is requested, without
                // waiting for it.
                findAndUpdateSession(getLoginUid(), sessionId, msgItem);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // The time is moved to the moment of failure, so the session summary shows when
                // the send failed.
                msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING_FAIL.ordinal());
                msgItem.setTime(System.currentTimeMillis());
                L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId());
                MsgItemTable.getsInstance().updateSendMsgItemStatus(msgItem, new BaseDBTable.DBCallBack<IImModel.MsgItem>() {
                    @Override
                    public void callBack(int code, IImModel.MsgItem numChanged) {
                        L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",update status done");
                        // Unlike the success path, the failure is reported whatever code the table
                        // returns.
                        mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, numChanged, MsgSendStatus.SENT_FAIL);
                        // The session refresh and tip happen only after the stored status has been
                        // updated.
                        onSendMsgFail(error, sessionId, msgItem);
                    }
                });
            }


        }.execute();
    }


    /**
     * Reuses the stored session or, when the lookup fails or finds nothing, builds a new one from
     * the caller's title, icon and relation, then writes it with the new message as its latest.
     */
    private void obtainAndUpdateMsgSession(final long muid, final long sessionId, @NonNull final String title,@NonNull final String icon, final IImModel.MsgItem msgItem, final int userRelation) {
        MsgSessionTable.getsInstance().findSessionBySessionId(muid, sessionId, new BaseDBTable.DBCallBack<IImModel.MsgSession>() {
            @Override
            public void callBack(int code, IImModel.MsgSession session) {
                IImModel.MsgSession msgSession;
                if (code == 200 && session != null) {
                    msgSession = updateMsgSession(msgItem, session);
                } else {
                    // A non-200 lookup also lands here, so a fresh session with zero unread count
                    // is written in that case.
                    msgSession = createAnEmptyMsgSession(muid, sessionId, title, icon, userRelation);
                    msgSession = updateMsgSession(msgItem, msgSession);
                }
                //清除草稿箱
                msgSession.setMsgDraft("");
                MsgSessionTable.getsInstance().insertOrUpdateMsgSession(msgSession, sessionId, muid, new BaseDBTable.DBCallBack<Boolean>() {
                    @Override
                    public void callBack(int code, Boolean success) {
                        ArkUtils.send(new ConversationUpdateNotify());
                    }
                });
            }
        });
    }

    /**
     * Only an existing session is updated; if none is found, nothing is written and no event is
     * posted.
     */
    private void findAndUpdateSession(final long muid, final long sessionId, final IImModel.MsgItem msgItem) {
        MsgSessionTable.getsInstance().findSessionBySessionId(muid, sessionId, new BaseDBTable.DBCallBack<IImModel.MsgSession>() {
            @Override
            public void callBack(int code, IImModel.MsgSession session) {
                if (code == 200 && session != null) {
                    session = updateMsgSession(msgItem, session);
                    MsgSessionTable.getsInstance().insertOrUpdateMsgSession(session, sessionId, muid, new BaseDBTable.DBCallBack<Boolean>() {

                        @Override
                        public void callBack(int code, Boolean success) {
                            ArkUtils.send(new ConversationUpdateNotify());
                        }
                    });
                }
            }
        });
    }

    /**
     * The unread count starts at zero because the opening message is the user's own.
     */
    private IImModel.MsgSession createAnEmptyMsgSession(long muid, long sessionId, String title, String icon, int userRelation) {
        IImModel.MsgSession msgSession = new IImModel.MsgSession();
        msgSession.setLoginUid(muid);
        msgSession.setSessionType(0);
        msgSession.setMsgSessionId(sessionId);
        msgSession.setMsgIcon(icon);
        msgSession.setNewMsgCount(0);
        msgSession.setMsgTitle(title);
        msgSession.setLatestMsgType(1001);
        msgSession.setUserRelation(userRelation);
        return msgSession;
    }

    /**
     * 把消息的最新消息更新到会话项上
     */
    private IImModel.MsgSession updateMsgSession(IImModel.MsgItem msgItem, IImModel.MsgSession session) {
        //系统提示消息和发送失败的消息，统一显示为系统提示
        if(msgItem.getMsgType() == -9999 || msgItem.getMsgStatus() == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
            // For example, a type-0 text whose send failed takes 1003 here, while the same text
            // sent successfully takes 1001.
            session.setLatestMsgType(1003);
        } else {
            session.setLatestMsgType(1001);
        }
        // The local id is used so the session points at the message even before the server assigns
        // its own id.
        session.setLatestMsgId(msgItem.getLocalMsgId());
        session.setRecentMsgTime(msgItem.getTime());
        session.setLatestMsgDes(msgItem.getDatas());
        // The relation is set to its own current value, so it does not change here.
        session.setUserRelation(session.getUserRelation());
        return session;
    }


    /**
     * The session is refreshed first so its summary reflects the failed item. A WupError with code
     * 906 and a MsgSendRsp gives the server's message as the tip; any other WupError gives no tip;
     * a null or non-Wup error gives the network tip.
     */
    private void onSendMsgFail(VolleyError error, final long sessionId, final IImModel.MsgItem msgItem) {
        findAndUpdateSession(getLoginUid(), sessionId, msgItem);
        //TODO 处理其他失败类型，目前WupError只处理错误码为906的
        if (error != null && error instanceof WupError) {
            WupError wupError = (WupError) error;
            if (wupError.mCode == 906 && wupError.mResponse instanceof MsgSendRsp) {
                MsgSendRsp rsp = (MsgSendRsp) wupError.mResponse;
                final String sErrMsg = rsp.getSErrMsg();
                L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",cause wup error");
                processFailTipMsg(sessionId, sErrMsg, msgItem);
            }
        } else {
            L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",cause net error");
            processFailTipMsg(sessionId, "您的网络不好，请重新发送。", msgItem);
        }
    }

    /**
     * The tip item is derived from the failed item by ModelFactory and stored like a sent message;
     * the listener hears TIP_INSERT only when the insert returns 200.
     */
    private void processFailTipMsg(final long sessionId, final String tip, final IImModel.MsgItem msgItem) {
        final IImModel.MsgItem tipMsgItem = ModelFactory.buildFailTipMsgItem(tip, sessionId, msgItem);
        //把提示插入到数据库里面
        MsgItemTable.getsInstance().insertSendMsgItem(tipMsgItem, new com.duowan.kiwi.base.im.db.BaseDBTable.DBCallBack<IImModel.MsgItem>() {
            @Override
            public void callBack(int code, IImModel.MsgItem numChanged) {
                if (code == 200) {
                    L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",insert tip done");
                    mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, tipMsgItem, MsgSendStatus.TIP_INSERT);
                }
            }
        });
    }

    /**
     * Called with the login uid, session id, affected item and new status at each step of a send.
     */
    public static interface OnMsgSendStatusListener {
        void onMsgSendStatusChange(long muid, long sessionid, IImModel.MsgItem item, MsgSendStatus status);
    }

    public static enum MsgSendStatus {
        PRESEND, //准备发送（未发送）
        SENDING, //发送中
        SENT_SUCCESS, //发送成功
        SENT_FAIL, //发送失败
        TIP_INSERT, //插入失败的tip
        TIP_DELETE //删除失败的tip
    }

    @NonNull
    private IImModel.MsgItem buildMsgItem(@NonNull String content, long sessionId) {
        // The current time in milliseconds serves both as the local id and as the provisional send
        // time.
        IImModel.MsgItem msgItem = new IImModel.MsgItem();
        msgItem.setLoginUid(getLoginUid());
        msgItem.setSndrUid(getLoginUid());
        // The receiver uid is the session id, so a session here is a one-to-one chat keyed by the
        // peer's uid.
        msgItem.setRcvrUid(sessionId);
        msgItem.setMsgType(0);
        msgItem.setLocalMsgId(System.currentTimeMillis());
        msgItem.setTime(System.currentTimeMillis());
        msgItem.setSessionId(sessionId);
        msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING.ordinal());
        // The text is wrapped in a MsgCommType and serialized, and those bytes are what the server
        // receives and what the session shows as its latest message.
        MsgCommType msgCommType = new MsgCommType(null, content, null, null, 1, null);
        byte[] bytesMsg = msgCommType.toByteArray();
        msgItem.setDatas(bytesMsg);
        return msgItem;
    }

    /**
     * Changes the relation only on an existing session; a missing session is left alone, and the
     * write result is only logged, with no event posted.
     */
    private void updateMsgSessionRelation(final int newUserRelation, final long muid, final long sessionId) {
        com.duowan.kiwi.base.im.db.table.MsgSessionTable.getsInstance().findSessionBySessionId(muid, sessionId, new com.duowan.kiwi.base.im.db.BaseDBTable.DBCallBack<IImModel.MsgSession>() {
            @Override
            public void callBack(int code, IImModel.MsgSession numChanged) {
                if (code == 200 && numChanged != null) {
                    numChanged.setUserRelation(newUserRelation);
                    com.duowan.kiwi.base.im.db.table.MsgSessionTable.getsInstance().insertOrUpdateMsgSession(numChanged, sessionId, muid, new com.duowan.kiwi.base.im.db.BaseDBTable.DBCallBack<Boolean>() {
                        @Override
                        public void callBack(int code, Boolean numChanged) {
                            L.debug(TAG, "updateMsgSessionRelation id success " + numChanged);
                        }
                    });
                }
            }
        });
    }
}
