/*
 * Sends outgoing chat messages and keeps the local database and conversation list in step with
 * each send. A public sendMsg builds a local item, upserts its session, inserts the item and hands
 * it to sendMsgToServer, which issues the network request. On success the server's id, time and
 * payload are written back to the item. On failure the item is marked failed and a tip item
 * carrying an error text is inserted. The listener given at construction is the only shared state;
 * it hears SENDING, SENT_SUCCESS, SENT_FAIL and TIP_INSERT, and session writes post
 * ConversationUpdateNotify.
 */
package com.hy.component.im.module;

import com.duowan.HUYA.MsgCommType;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.db.table.DBCallback;
import com.hy.component.im.db.table.DataConverter;
import com.hy.component.im.db.table.MsgItemDao;
import com.hy.component.im.db.table.MsgSessionDao;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.hy.component.im.event.IMNoBindPhone;
import com.hy.component.im.wup.IIMWupApi;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

public class MsgSendHelper {

    /**
     * Statuses handed to the listener; the shown code reports only SENDING, SENT_SUCCESS,
     * SENT_FAIL and TIP_INSERT.
     */
    public enum MsgSendStatus {
        PRESEND,
        SENDING,
        SENT_SUCCESS,
        SENT_FAIL,
        TIP_INSERT,
        TIP_DELETE,
        ;
    }

    /**
     * Despite its name, receivedMsg carries the outgoing item or the tip item whose status
     * changed, as delivered by the database callbacks or the network observer.
     */
    public interface OnMsgSendStatusListener {
        void onMsgSendStatusChange(long lUserId, long sessionId, IImModel.MsgItem receivedMsg,
                                   MsgSendStatus sendStatus);
    }

    private static final String TAG = IMService.class.getSimpleName();

    /**
     * Called without a null check on every status change, so it must be non-null.
     */
    private final OnMsgSendStatusListener mMsgSendStatusListener;

    public MsgSendHelper(OnMsgSendStatusListener msgSendStatusListener) {
        mMsgSendStatusListener = msgSendStatusListener;
    }

    /**
     * Builds a text message of type 0 addressed to the session id. Only the body and the flag are
     * set on the MsgCommType, and its serialized bytes become the item's payload.
     */
    private IImModel.MsgItem buildMsgItem(String body, long sessionId) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setLoginUid(getLoginUid());
        item.setSndrUid(getLoginUid());
        item.setRcvrUid(sessionId);
        item.setMsgType(0);
        long msgClientId = System.currentTimeMillis();
        item.setLocalMsgId(msgClientId);
        item.setTime(System.currentTimeMillis());
        item.setSessionId(sessionId);
        // This status is set to SENDING again in sendMsgToServer before the request goes out.
        item.setMsgStatus(IImModel.MsgItem.Status.SENDING.ordinal());

        MsgCommType commType = new MsgCommType();
        commType.sTitle = null;
        commType.sBody = body;
        commType.sPic = null;
        commType.sJumpUrl = null;
        commType.iFlag = 1;
        commType.vAction = null;
        item.setDatas(commType.toByteArray());
        return item;
    }

    /**
     * Has the same header fields as buildMsgItem, but uses type 3 and stores the serialized share
     * struct directly as the payload.
     */
    private IImModel.MsgItem buildMsgShareItem(MsgShareType msgShareType, long sessionId) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setLoginUid(getLoginUid());
        item.setSndrUid(getLoginUid());
        item.setRcvrUid(sessionId);
        item.setMsgType(3);
        long msgClientId = System.currentTimeMillis();
        item.setLocalMsgId(msgClientId);
        item.setTime(System.currentTimeMillis());
        item.setSessionId(sessionId);
        item.setMsgStatus(IImModel.MsgItem.Status.SENDING.ordinal());
        item.setDatas(msgShareType.toByteArray());
        return item;
    }

    /**
     * Builds a fresh session row for a conversation that has no stored session yet, with zero
     * unread messages. obtainAndUpdateMsgSession overwrites the latest-message fields at once
     * through updateMsgSession.
     */
    private IImModel.MsgSession createAnEmptyMsgSession(long loginUid, long currentSessionId, String sessionName, String icon, int userRelation) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setLoginUid(loginUid);
        session.setSessionType(0);
        session.setMsgSessionId(currentSessionId);
        session.setMsgIcon(icon);
        session.setNewMsgCount(0);
        session.setMsgTitle(sessionName);
        session.setLatestMsgType(1001);
        session.setUserRelation(userRelation);
        return session;
    }

    /**
     * Refreshes a session that already exists from the given item. If the lookup fails or finds
     * nothing, nothing is written and no notify is posted.
     */
    private void findAndUpdateSession(final long loginUid, final long currentSessionId, final IImModel.MsgItem originMsg) {
        MsgSessionDao.getsInstance().findSessionBySessionId(loginUid, currentSessionId,
                new DBCallback<IImModel.MsgSession>() {
                    @Override
                    public void callBack(int code, IImModel.MsgSession data) {
                        if (code == 200 && data != null) {
                            IImModel.MsgSession session = updateMsgSession(originMsg, data);
                            session.setMsgSent(1);
                            MsgSessionDao.getsInstance().insertOrUpdateMsgSession(
                                    session, currentSessionId, loginUid, new DBCallback<Boolean>() {
                                        @Override
                                        public void callBack(int code, Boolean data) {
                                            // Posted whatever the write result code is, so
                                            // listeners reload the list even after a failed write.
                                            ArkUtils.send(new ConversationUpdateNotify());
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * This uid keys every DAO call and every listener report in this class.
     */
    private static long getLoginUid() {
        return LoginApi.getLastLoginUid();
    }

    /**
     * Unlike findAndUpdateSession, creates the session when the lookup fails or finds none, so a
     * first message to a new contact still gets a conversation row.
     */
    private void obtainAndUpdateMsgSession(final long loginUid,
                                           final long currentSessionId,
                                           final String sessionName,
                                           final String icon,
                                           final IImModel.MsgItem originMsg,
                                           final int userRelation) {
        MsgSessionDao.getsInstance().findSessionBySessionId(loginUid,
                currentSessionId, new DBCallback<IImModel.MsgSession>() {
                    @Override
                    public void callBack(int code, IImModel.MsgSession data) {
                        IImModel.MsgSession session = null;
                        if(code == 200 && data != null) {
                            session = updateMsgSession(originMsg, data);
                        } else {
                            session = createAnEmptyMsgSession(loginUid, currentSessionId,
                                    sessionName, icon, userRelation);
                            session = updateMsgSession(originMsg, session);
                        }
                        // Any saved draft is cleared because the message has just been sent.
                        session.setMsgDraft("");
                        session.setMsgSent(1); //自己发送的消息标识为已写
                        MsgSessionDao.getsInstance().insertOrUpdateMsgSession(
                                session, currentSessionId, loginUid, new DBCallback<Boolean>() {
                                    @Override
                                    public void callBack(int code, Boolean data) {
                                        ArkUtils.send(new ConversationUpdateNotify());
                                    }
                                });
                    }
                });
    }

    /**
     * Runs after the item is already marked SENDING_FAIL, so the session refresh takes the failed
     * branch of updateMsgSession. The error has already been unwrapped by onError. A WupError with
     * code 906 and a MsgSendRsp response gives the server's sErrMsg as the tip. Any non-WupError
     * gives a fixed fallback text. Any other WupError inserts no tip at all.
     */
    private void onSendMsgFail(Throwable e, long currentSessionId, IImModel.MsgItem msgItem) {
        findAndUpdateSession(getLoginUid(), currentSessionId, msgItem);
        if (e instanceof WupError) {
            final WupError wupError = (WupError) e;
            if (wupError.mCode == 906) {
                JceStruct response = wupError.mResponse;
                if (response instanceof MsgSendRsp) {
                    final MsgSendRsp msgSendRsp = (MsgSendRsp) response;
                    String errorMsg = msgSendRsp.sErrMsg;
                    L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",cause wup error");
                    processFailTipMsg(currentSessionId, errorMsg, msgItem);
                }
            }
        } else {   // 网络错误
            L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",cause net error");
            processFailTipMsg(currentSessionId, "消息发送失败", msgItem);
        }
    }

    private void processFailTipMsg(final long currentSessionId, String errorMsg, final IImModel.MsgItem msgItem) {
        // The tip item is built from the failed item by DataConverter and stored as its own row.
        final IImModel.MsgItem tipMsgItem = DataConverter.buildFailTipMsgItem(errorMsg, currentSessionId, msgItem);
        MsgItemDao.getsInstance().insertSendMsgItem(tipMsgItem, new DBCallback<IImModel.MsgItem>() {
            @Override
            public void callBack(int code, IImModel.MsgItem data) {
                // The listener hears TIP_INSERT only when the insert returns 200; on any other
                // code the tip is stored or dropped silently.
                if (code == 200) {
                    L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",insert tip done");
                    mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), currentSessionId, tipMsgItem, MsgSendStatus.TIP_INSERT);
                }
            }
        });

    }

    /**
     * Mutates and returns the same session object. For example, an item with type -9999 or with
     * status SENDING_FAIL sets the latest type to 1003, and any other item sets 1001. The item's
     * local id, time and raw payload bytes then become the session's latest id, time and
     * description.
     */
    private IImModel.MsgSession updateMsgSession(IImModel.MsgItem item, IImModel.MsgSession session) {
        if (item.getMsgType() == -9999
                || item.getMsgStatus() == IImModel.MsgItem.Status.SENDING_FAIL.ordinal()) {
            //过滤发送失败的消息
            session.setLatestMsgType(1003);
        } else {
            session.setLatestMsgType(1001);
        }
        session.setLatestMsgId(item.getLocalMsgId());
        session.setRecentMsgTime(item.getTime());
        session.setLatestMsgDes(item.getDatas());
        session.setUserRelation(session.getUserRelation());
        return session;
    }

    /**
     * Changes only the relation of an existing session. Unlike the other session writes, it posts
     * no ConversationUpdateNotify.
     */
    private void updateMsgSessionRelation(int userRelation, long loginUid, long currentSessionId) {
        MsgSessionDao.getsInstance().findSessionBySessionId(loginUid, currentSessionId,
                new DBCallback<IImModel.MsgSession>() {
                    @Override
                    public void callBack(int code, IImModel.MsgSession data) {
                        if (code == 200 && data != null) {
                            data.setUserRelation(userRelation);
                            MsgSessionDao.getsInstance().insertOrUpdateMsgSession(
                                    data, currentSessionId, loginUid, new DBCallback<Boolean>() {
                                        @Override
                                        public void callBack(int code, Boolean data) {
                                            L.debug(TAG, "updateMsgSessionRelation  success " + data);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Asks the DAO to turn every item of the current user still in the sending state into failed.
     * The affected count is only logged and the listener is not told.
     */
    public void fastFailSendingMsg() {
        MsgItemDao.getsInstance().updateSendingMsgToFail(getLoginUid(),
                new DBCallback<Integer>() {
                    @Override
                    public void callBack(int code, Integer data) {
                        L.debug(TAG, "fastFailSendingMsg code:" + code + ",effect num:" + data);
                    }
                });
    }

    /**
     * Share-card variant of sendMsg; it differs only in how the item is built.
     */
    public void sendMsg(MsgShareType msgShareType, long sessionId, String sessionName, String icon, int userRelation) {
        sendMsg(buildMsgShareItem(msgShareType, sessionId), sessionId, sessionName, icon, userRelation);
    }

    /**
     * Public so that an already stored item can be sent again. It reuses the item's local id as
     * the client message id, resets its status to SENDING and reports that status before the
     * request is issued.
     */
    public void sendMsgToServer(final IImModel.MsgItem msgItem, final long sessionId) {
        MsgSendReq req = new MsgSendReq();
        req.tUserId = UserApi.getUserId();
        req.iDataType = msgItem.getMsgType();
        req.lClientMsgId = msgItem.getLocalMsgId();
        req.lRcvrUid = msgItem.getRcvrUid();
        req.vData = msgItem.getDatas();

        L.info(TAG, "sending msg :" + msgItem.getLocalMsgId() + " to server");
        msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING.ordinal());
        mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, msgItem, MsgSendStatus.SENDING);
        NS
                .get(IIMWupApi.class)
                .sendIMMsg(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<MsgSendRsp>() {
                    @Override
                    public void onNext(MsgSendRsp msgSendRsp) {
                        // An iOptStatus of 1 posts IMNoBindPhone(false); onError posts
                        // IMNoBindPhone(true) for WupError code 927.
                        if (msgSendRsp.iOptStatus == 1) {
                            ArkUtils.send(new IMNoBindPhone(false));
                        }
                        // The server's copy replaces the id, time and payload, so the stored row
                        // matches what the server accepted.
                        MsgItem tMsgItem = msgSendRsp.tMsgItem;
                        msgItem.setMsgId(tMsgItem.lMsgId);
                        msgItem.setTime(tMsgItem.lTime);
                        msgItem.setDatas(tMsgItem.vData);
                        msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
                        L.info(TAG, "send msg success :" + msgItem.getLocalMsgId());
                        // The item update and the session refresh below are started together and
                        // not chained. SENT_SUCCESS carries the item returned by the DAO and is
                        // reported only on code 200.
                        MsgItemDao.getsInstance().updateSendMsgItemStatus(msgItem,
                                new DBCallback<IImModel.MsgItem>() {
                                    @Override
                                    public void callBack(int code, IImModel.MsgItem data) {
                                        if (200 == code) {
                                            mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, data, MsgSendStatus.SENT_SUCCESS);
                                        } else {
                                            L.error(TAG, "DB error occur in #sendMsgToServer#updateSendMsgItemStatus");
                                        }
                                    }
                                });
                        findAndUpdateSession(getLoginUid(), sessionId, msgItem);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors that are not DataException are handled as they are, without
                        // unwrapping.
                        Throwable unwrapped = e;
                        // A DataException is unwrapped through NetworkErrorMapper so that the
                        // WupError checks here and in onSendMsgFail see the inner server error.
                        if (e instanceof DataException) {
                            final DataException error = (DataException) e;
                            unwrapped = NetworkErrorMapper.unwrap(error);
                        }
                        final Throwable throwable = unwrapped;
                        if (throwable instanceof WupError) {
                            WupError wupError = (WupError) throwable;
                            if (wupError.mCode == 927) {
                                ArkUtils.send(new IMNoBindPhone(true));
                            }
                        }

                        msgItem.setMsgStatus(IImModel.MsgItem.Status.SENDING_FAIL.ordinal());
                        // The time is reset to the failure moment, and updateMsgSession copies it
                        // into the session's recent time.
                        msgItem.setTime(System.currentTimeMillis());
                        L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId());
                        // SENT_FAIL and onSendMsgFail both run whatever code the update returns,
                        // so a failure is always reported once this callback fires.
                        MsgItemDao.getsInstance().updateSendMsgItemStatus(msgItem, new DBCallback<IImModel.MsgItem>() {
                            @Override
                            public void callBack(int code, IImModel.MsgItem data) {
                                L.info(TAG, "send msg fail :" + msgItem.getLocalMsgId() + ",update status done");
                                mMsgSendStatusListener.onMsgSendStatusChange(getLoginUid(), sessionId, data, MsgSendStatus.SENT_FAIL);
                                onSendMsgFail(throwable, sessionId, msgItem);
                            }
                        });
                    }
                });
    }


    /**
     * Text variant of sendMsg; the string becomes the MsgCommType body.
     */
    public void sendMsg(String msg, long sessionId, String sessionName, String icon, int userRelation) {
        sendMsg(buildMsgItem(msg, sessionId), sessionId, sessionName, icon, userRelation);
    }

    /**
     * The session upsert, the item insert and the network send are started in this order without
     * waiting for one another. The request therefore goes out before the insert callback fires,
     * and that callback ignores its result.
     */
    private void sendMsg(final IImModel.MsgItem msgItem, final long sessionId,
                         final String sessionName, final String icon, final int userRelation) {
        obtainAndUpdateMsgSession(getLoginUid(), sessionId, sessionName, icon, msgItem, userRelation);
        MsgItemDao.getsInstance().insertSendMsgItem(msgItem, new DBCallback<IImModel.MsgItem>() {
            @Override
            public void callBack(int code, IImModel.MsgItem data) {
            }
        });
        sendMsgToServer(msgItem, sessionId);
    }
}
