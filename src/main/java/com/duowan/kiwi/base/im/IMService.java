/*
 * Acts as the instant-messaging module: it routes UI requests to the local session and message
 * tables, to remote WUP calls and to two helpers, and turns their results into bus events sent
 * through ArkUtils. onStart must run before anything else, because it opens the database and
 * builds the MsgHistoryHelper and MsgSendHelper that the other methods use. Most table-backed
 * methods key their rows by the logged-in uid and answer through postCallBack, with 200 for
 * success and -1 for failure, while several network calls invoke their callbacks directly.
 * Subscription, login, logout and pull-notify events arrive through @IASlot handlers and trigger
 * history fetches or session-row edits, followed by events such as ConversationUpdateNotify.
 */
package com.duowan.kiwi.base.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MarkReadReq;
import com.duowan.HUYA.MsgNotifySettingReq;
import com.duowan.HUYA.MsgNotifySettingRsp;
import com.duowan.HUYA.MsgPullNotify;
import com.duowan.HUYA.SettingFetchReq;
import com.duowan.HUYA.SettingFetchRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.SwitchMsgNotifyReq;
import com.duowan.HUYA.UserSettingItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IIm;
import com.duowan.kiwi.base.im.api.IImModel.MsgCallBack;
import com.duowan.kiwi.base.im.api.IImModel.MsgItem;
import com.duowan.kiwi.base.im.api.IImModel.MsgSession;
import com.duowan.kiwi.base.im.api.IRelation;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.SqlLiteOpenHelper;
import com.duowan.kiwi.base.im.db.table.MsgItemTable;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.FetchImMsgHistory;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.kiwi.base.im.events.NewMsgNotify;
import com.duowan.kiwi.base.im.events.NotifyChangeEvent;
import com.duowan.kiwi.base.im.events.QueryNotifyEvent;
import com.duowan.kiwi.base.im.events.SendNewMsgNotify;
import com.duowan.kiwi.base.im.events.TipMsgNotify;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.subscribe.SubscribeCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.util.DecimalFormatHelper;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IMService extends ArkModule implements IIm  {

    public static final String     TAG                     = "IMService";

    /**
     * Settings key read by getIMReceiveSetting and written by setIMReceiveSetting, so both methods
     * stay on the same server-side entry.
     */
    public static final String   USER_SETTING_IM_RECEIVE_KEY = "msgcenter_recvmsg_set";

    private static final String VALUE_IM_ENABLE = "1";
    private static final String HUYA_FLOATING_NOTIFY = "huya_floating_notify";

    /**
     * Stays null until onStart runs initHelpers; every history fetch and sync reset goes through
     * this helper.
     */
    private MsgHistoryHelper msgHistoryHelper;

    /**
     * Also null until onStart; sendMsg, resendMsg and fastFailSendingMsg all delegate to it, so
     * calling them earlier dereferences null.
     */
    private MsgSendHelper msgSendHelper;

    /**
     * True only when sessionId equals one of the two fixed ids compared here; any other id,
     * including 0, gives false.
     */
    public static boolean isInteractNotify(long sessionId) {
        return sessionId == 1860462485 || sessionId == 1860749853;
    }

    public static IIm getModule() {
        return ArkValue.getModule(IMService.class);
    }

    /**
     * Reads the last logged-in uid at each call, so a callback that calls it again after an
     * account switch sees the new uid, not the one captured at request time.
     */
    private static long getLoginUid() {
        return Properties.lastLoginUid.get();
    }

    @Override
    public void onStart() {
        // The database singleton is obtained first so the tables exist before the helpers are
        // built. fastFailSendingMsg must come after initHelpers because it dereferences
        // msgSendHelper.
        super.onStart();
        /**
         * 确保db初始化
         */
        SqlLiteOpenHelper.getInstance();
        initHelpers();
        fastFailSendingMsg();
    }

    @IASlot
    public void onMsgPullNotify(MsgPullNotify rsp) {
        // A null push is ignored. Otherwise history is fetched with both flags true, unlike the
        // login and FetchImMsgHistory paths, which pass false first.
        if (null != rsp) {
            L.info(TAG, "case _kSecPackTypeMsgPullNotify");
            msgHistoryHelper.fetchImMsgHistoryAndUpdateDB(true, true);
        }
    }

    private void dispatchEvent(Object object) {
        ArkUtils.send(object);
    }

    private void initHelpers() {
        // When history loading finishes, a ConversationUpdateNotify goes out first and then a
        // NewMsgNotify. The dot flag is true when at least one returned session has notifySwitch
        // 0; for example, switches [1, 0, 1] stop the loop at the second session and give true,
        // and an empty list gives false.
        msgHistoryHelper = new MsgHistoryHelper(new MsgHistoryHelper.OnLoadHistoryDoneListener() {
            @Override
            public void onLoadHistoryDone(@NonNull List<MsgSession> responseData) {
                dispatchEvent(new ConversationUpdateNotify());
                boolean needUpdateDot = false;
                for (MsgSession msgSession : responseData) {
                    if (msgSession.getNotifySwitch() == 0) {
                        needUpdateDot = true;
                        break;
                    }
                }
                dispatchEvent(new NewMsgNotify(responseData, needUpdateDot));
            }
        });
        // Maps send-status changes to events. SENDING, SENT_SUCCESS and SENT_FAIL all produce the
        // same SendNewMsgNotify, built with rcvRid before uid. The tip statuses produce
        // TipMsgNotify with uid before rcvRid, and the flag is true for insert and false for
        // delete. Any other status dispatches nothing.
        msgSendHelper = new MsgSendHelper(new MsgSendHelper.OnMsgSendStatusListener() {
            @Override
            public void onMsgSendStatusChange(long uid, long rcvRid, MsgItem msgItem, MsgSendHelper.MsgSendStatus status) {
                if (status == MsgSendHelper.MsgSendStatus.SENDING) {
                    dispatchEvent(new SendNewMsgNotify(rcvRid, uid, msgItem));
                } else if (status == MsgSendHelper.MsgSendStatus.SENT_SUCCESS || status == MsgSendHelper.MsgSendStatus.SENT_FAIL) {
                    dispatchEvent(new SendNewMsgNotify(rcvRid, uid, msgItem));
                } else if (status == MsgSendHelper.MsgSendStatus.TIP_DELETE) {
                    dispatchEvent(new TipMsgNotify(uid, rcvRid, msgItem, false));
                } else if (status == MsgSendHelper.MsgSendStatus.TIP_INSERT) {
                    dispatchEvent(new TipMsgNotify(uid, rcvRid, msgItem, true));
                }
            }
        });
    }

    @IASlot
    public void onFetchImMsgHistory(FetchImMsgHistory event) {
        // The fetch is skipped entirely when no user is logged in, so this event does nothing
        // while logged out.
        if (Ln.isUserLogined()) {
            L.debug(TAG, "onFetchImMsgHistory");
            msgHistoryHelper.fetchImMsgHistoryAndUpdateDB(false, true);
        }
    }

    @IASlot
    public void onSubscribeAnchorSuccess(final SubscribeCallback.SubscribeAnchorSuccess success) {
        // Only an existing session row is changed: when the lookup fails or finds nothing, nothing
        // is written and no event is sent.
        final long id = success.mUid;
        L.info(TAG, "onSubscribeStatue in IM service,update session table,uid:" + success.mUid + ",long:" + id);
        MsgSessionTable.getsInstance().findSessionBySessionId(getLoginUid(), id, new BaseDBTable.DBCallBack<MsgSession>() {
            @Override
            public void callBack(int code, MsgSession msgSession) {
                if (code == 200 && msgSession != null) {
                    int relation = msgSession.getUserRelation();
                    // Sets the lowest relation bit and leaves the other bits alone; for example,
                    // relation 2 becomes 3, and 3 stays 3.
                    relation |= 1;
                    msgSession.setUserRelation(relation);
                    MsgSessionTable.getsInstance().insertOrUpdateMsgSession(msgSession, id, getLoginUid(), new BaseDBTable.DBCallBack<Boolean>() {
                        @Override
                        public void callBack(int code, Boolean aBoolean) {
                            // ConversationUpdateNotify is sent whatever the write result, because
                            // the write code and boolean are not checked.
                            dispatchEvent(new ConversationUpdateNotify());
                        }
                    });
                }
            }
        });
    }

    @IASlot
    public void onUnsubscribeAnchorSuccess(SubscribeCallback.UnSubscribeAnchorSuccess onSuccess) {
        final long id = onSuccess.mUid;
        L.info(TAG, "onSubscribeStatue in IM service,update session table,uid:" + onSuccess.mUid + ",long:" + id);
        // Mirrors onSubscribeAnchorSuccess. A missing session is left as it is, and an existing
        // one has only its lowest relation bit cleared.
        MsgSessionTable.getsInstance().findSessionBySessionId(getLoginUid(), id, new BaseDBTable.DBCallBack<MsgSession>() {
            @Override
            public void callBack(int code, MsgSession msgSession) {
                if (code == 200 && msgSession != null) {
                    int relation = msgSession.getUserRelation();
                    // Clears the lowest bit only; for example, relation 3 becomes 2, and 2 stays
                    // 2.
                    relation &= ~ 1;
                    msgSession.setUserRelation(relation);
                    MsgSessionTable.getsInstance().insertOrUpdateMsgSession(msgSession, id, getLoginUid(), new BaseDBTable.DBCallBack<Boolean>() {
                        @Override
                        public void callBack(int code, Boolean aBoolean) {
                            dispatchEvent(new ConversationUpdateNotify());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendMsg(@NonNull String msg, long toUid, @NonNull String uidName, @NonNull String headImageUrl, int userRelationType) {
        msgSendHelper.sendMsg(msg, toUid, uidName, headImageUrl, userRelationType);
    }

    @Override
    public void resendMsg(@NonNull MsgItem resendMsg, long toUid) {
        // Resending is skipped without any callback when the user is logged out. The MsgItem is
        // passed to the send helper unchanged.
        if (Ln.isUserLogined()) {
            msgSendHelper.sendMsgToServer(resendMsg,toUid);
        }
    }

    @Override
    public void fastFailSendingMsg() {
        msgSendHelper.fastFailSendingMsg();
    }

    @NonNull
    private MsgSession createAnEmptyMsgSession(long loginUid, long uid, String title, String icon, int type) {
        MsgSession msgSession = new MsgSession();
        msgSession.setLoginUid(loginUid);
        msgSession.setSessionType(0);
        msgSession.setMsgSessionId(uid);
        msgSession.setMsgIcon(icon);
        msgSession.setNewMsgCount(0);
        msgSession.setMsgTitle(title);
        msgSession.setUserRelation(type);
        return msgSession;
    }

    @Override
    public void obtainImConversationById(long uid, String title, String msgIcon, int userRelationType, MsgCallBack<MsgSession> tMsgCallback) {
        // When logged out, the callback runs directly with -1 and null, without being posted to
        // the main handler.
        if (!Ln.isUserLogined()) {
            tMsgCallback.callBack(-1, null);
        } else {
            final long loginUid = getLoginUid();
            MsgSessionTable.getsInstance().findSessionBySessionId(loginUid, uid, new BaseDBTable.DBCallBack<MsgSession>() {
                @Override
                public void callBack(int code, MsgSession msgSession) {
                    // A stored session has its relation overwritten with the caller's value in
                    // memory only; no insert or update follows. With no stored row, a fresh empty
                    // session is returned. Both cases report 200, so callers always get a non-null
                    // session once logged in.
                    if (code == 200 && msgSession != null) {
                        msgSession.setUserRelation(userRelationType);
                        postCallBack(tMsgCallback, 200, msgSession);
                    } else {
                        MsgSession empty = createAnEmptyMsgSession(loginUid, uid, title, msgIcon, userRelationType);
                        postCallBack(tMsgCallback, 200, empty);
                    }
                }
            });
        }
    }

    @Override
    public void getImConversationById(long uid, final MsgCallBack<MsgSession> tMsgCallback) {
        MsgSessionTable.getsInstance().findSessionBySessionId(getLoginUid(), uid, new BaseDBTable.DBCallBack<MsgSession>() {
            @Override
            public void callBack(int code, MsgSession msgSession) {
                // A 200 lookup is passed through even when msgSession is null, so callers must
                // handle a null session under code 200. Any other code becomes -1 with null.
                if (code == 200) {
                    postCallBack(tMsgCallback, 200, msgSession);
                } else {
                    postCallBack(tMsgCallback, -1, null);
                }
            }
        });
    }

    @Override
    public void getMsgNotifySetting(final long uid, final MsgCallBack<Map<Long, Integer>> tMsgCallBack) {
        // The request carries a single id, so the returned map holds at most the entry for uid.
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(uid);
        MsgNotifySettingReq msgNotifySettingReq = new MsgNotifySettingReq(WupHelper.getUserId(), ids);
        new GameLiveWupFunction.getMsgNotifySetting(msgNotifySettingReq) {
            @Override
            public void onResponse(MsgNotifySettingRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                Map<Long, Integer> setting = rsp.getMSetting();
                // A QueryNotifyEvent is always dispatched: with found=true and the stored value
                // when the map has uid, otherwise with found=false and 0. The callback then
                // receives the whole map directly, not through postCallBack.
                if (!FP.empty(setting) && setting.get(uid) != null) {
                    dispatchEvent(new QueryNotifyEvent(getLoginUid(), uid, true, setting.get(uid)));
                } else {
                    dispatchEvent(new QueryNotifyEvent(getLoginUid(), uid, false, 0));
                }
                if (null != tMsgCallBack) {
                    tMsgCallBack.callBack(200, setting);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // A failed request is reported both as a not-found QueryNotifyEvent with value 0
                // and as -1 to the optional callback.
                dispatchEvent(new QueryNotifyEvent(getLoginUid(), uid, false, 0));
                if (null != tMsgCallBack) {
                    tMsgCallBack.callBack(-1, null);
                }
            }
        }.execute();
    }

    @Override
    public void getIMReceiveSetting(final MsgCallBack<Integer> callBack) {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(USER_SETTING_IM_RECEIVE_KEY);
        SettingFetchReq req = new SettingFetchReq(WupHelper.getUserId(), keys, true);
        new GameLiveWupFunction.GetUserSetting(req) {
            @Override
            public void onResponse(SettingFetchRsp response, boolean cache) {
                super.onResponse(response, cache);
                // Stays -1 when the response has no item for the receive key. A matching item with
                // an unparsable value falls back to 1, through the default passed to
                // safelyParseInt.
                int setting = -1;
                List<UserSettingItem> items = response.getVItems();
                for (UserSettingItem e : items) {
                    if (e.getSKey().equals(USER_SETTING_IM_RECEIVE_KEY)) {
                        setting = DecimalFormatHelper.safelyParseInt(e.sValue, 1);
                        break;
                    }
                }
                callBack.callBack(200, setting);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // WupError code 913 is reported as success with value 1, so a user who never saved
                // the setting reads as enabled. Every other error gives -1 and null.
                if (error instanceof WupError) {
                    if (((WupError) error).mCode == 913) {//数据不存在
                        callBack.callBack(200, 1);//默认开启
                        return;
                    }
                }
                callBack.callBack(-1, null);
            }
        }.execute();
    }

    @Override
    public void setIMReceiveSetting(int value, final MsgCallBack<SettingSetupRsp> callBack) {
        UserSettingItem item = new UserSettingItem();
        item.setSKey(USER_SETTING_IM_RECEIVE_KEY);
        // The int is stored as its decimal string, which is the form getIMReceiveSetting parses
        // back.
        item.setSValue(String.valueOf(value));

        ArrayList<UserSettingItem> items = new ArrayList<>();
        items.add(item);

        SettingSetupReq req = new SettingSetupReq(WupHelper.getUserId(), items);
        new GameLiveWupFunction.SetUserSetting(req) {
            @Override
            public void onResponse(SettingSetupRsp settingSetupRsp, boolean cache) {
                super.onResponse(settingSetupRsp, cache);
                callBack.callBack(200, settingSetupRsp);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                callBack.callBack(-1, null);
            }
        }.execute();
    }

    @Override
    public void updateDraftMsgSession(long receiverUid, @Nullable final String draftMsg, final String title, String msgIcon, int userRelationType, final MsgCallBack<Boolean> tMsgCallback) {
        L.debug(TAG,"updateDraftMsgSession start");
        final long loginUid = getLoginUid();
        MsgSessionTable.getsInstance().findSessionBySessionId(loginUid, receiverUid, new BaseDBTable.DBCallBack<MsgSession>() {
            @Override
            public void callBack(int code, MsgSession msgSession) {
                MsgSession draftSession = msgSession;
                // With no stored session and an empty or null draft, the method returns without
                // creating a row and without calling tMsgCallback.
                if (msgSession == null && FP.empty(draftMsg)) {
                    L.info(TAG, "updateDraftMsgSession ,can't find session and draft is empty,don't need update draft");
                    return;
                }
                // A failed lookup is treated like a missing row: an empty session is built from
                // the caller's title, icon and relation, and it is saved when the draft is
                // written.
                if (code != 200 || msgSession == null) {
                    draftSession = createAnEmptyMsgSession(loginUid, receiverUid, title, msgIcon, userRelationType);
                }
                updateDraftMsgSession(draftSession,draftMsg,tMsgCallback);
            }
        });
    }

    @Override
    public void updateDraftMsgSession(MsgSession msgSession,@Nullable final String draftMsg, final MsgCallBack<Boolean> tMsgCallback) {
        // A null session logs an error and returns without invoking tMsgCallback.
        if (msgSession == null) {
            L.error(TAG, "updateDraftMsgSession return cause msgSession is null");
            return;
        }
        // A null draft is stored as an empty string, so clearing a draft and passing null have the
        // same effect.
        if (draftMsg == null) {
            msgSession.setMsgDraft("");
        } else {
            msgSession.setMsgDraft(draftMsg);
        }
        // An empty session gets the current time as its recent-message time before it is saved.
        if (msgSession.isEmptySession()) {
            msgSession.setRecentMsgTime(System.currentTimeMillis());
        }
        MsgSessionTable.getsInstance().insertOrUpdateMsgSession(msgSession, msgSession.getMsgSessionId(), getLoginUid(), new BaseDBTable.DBCallBack<Boolean>() {
            @Override
            public void callBack(int code, Boolean aBoolean) {
                // The callback only fires on success, with 200 and true. On failure the error is
                // only logged, so callers waiting for a result get none.
                if (code == 200 && aBoolean) {
                    postCallBack(tMsgCallback, 200, true);
                    L.info(TAG, "#updateDraftMsgSession success");
                } else {
                    L.error(TAG, "#updateDraftMsgSession#insertOrUpdateMsgSession error");
                }
            }
        });
    }

    @Override
    public void getImConversationList(long start, int count, final MsgCallBack<Pair<Boolean, List<MsgSession>>> tMsgCallBack) {
        long loginUid = getLoginUid();
        MsgSessionTable.getsInstance().fetchContactSessionListByUid(loginUid, start, count, new BaseDBTable.DBCallBack<Pair<Boolean, List<MsgSession>>>() {
            @Override
            public void callBack(int code, Pair<Boolean, List<MsgSession>> booleanListPair) {
                // Blacklisted sessions are removed first. Then, when no collapsed notify session
                // is present, a placeholder is inserted at index 0; for example, [A, B] with no
                // notify session becomes [notify, A, B]. The filter returns a new ArrayList, so
                // inserting into it leaves the table's list unchanged.
                List<MsgSession> msgSessionList = filterOutBlackMsg(booleanListPair.second);
                msgSessionList = addMomNotifySessionIfNeeded(msgSessionList);
                Pair<Boolean, List<MsgSession>> p = new Pair<>(booleanListPair.first, msgSessionList);
                postCallBack(tMsgCallBack, code, p);
            }
        });
    }

    @Override
    public void getStrangerMsgSessionList(final int count, final MsgCallBack<Pair<Boolean, List<MsgSession>>> tMsgCallBack) {
        long loginUid = getLoginUid();
        MsgSessionTable.getsInstance().fetchStrangerSessionList(loginUid, count, new BaseDBTable.DBCallBack<Pair<Boolean, List<MsgSession>>>() {
            @Override
            public void callBack(final int code, final Pair<Boolean, List<MsgSession>> booleanListPair) {
                // The filtering already runs inside a main-handler post, and postCallBack then
                // posts the delivery once more, so the callback runs two main-thread turns after
                // the query. A null callback skips both the filtering and the delivery.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tMsgCallBack != null) {
                            List<MsgSession> msgSessionList = filterOutBlackMsg(booleanListPair.second);
                            Pair<Boolean, List<MsgSession>> p = new Pair<>(booleanListPair.first, msgSessionList);
                            postCallBack(tMsgCallBack, code, p);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps only sessions whose type is 1, returning a new list in the same order.
     */
    private List<MsgSession> filterOutPersonalMsg(List<MsgSession> msgSessionList) {
        List<MsgSession> validList = new ArrayList<>();
        for (MsgSession msgSession : msgSessionList) {
            if (msgSession.getSessionType() == 1) {
                validList.add(msgSession);
            }
        }
        return validList;
    }

    private List<MsgSession> addMomNotifySessionIfNeeded(List<MsgSession> msgSessionList) {
        // The first session that passes isCollapseMomNotifySession ends the scan and returns the
        // list unchanged.
        for (MsgSession session : msgSessionList) {
            if (MsgSessionTable.isCollapseMomNotifySession(session)) {
                return msgSessionList;
            }
        }
        msgSessionList.add(0, MsgSessionTable.buildEmptyNotifySession());
        return msgSessionList;
    }

    /**
     * Builds a new list holding only sessions whose relation is not black by
     * IRelation.RelationType.isBlack. An empty input gives an empty list.
     */
    private List<MsgSession> filterOutBlackMsg(List<MsgSession> msgSessionList) {
        List<MsgSession> validList = new ArrayList<>();
        for (MsgSession msgSession : msgSessionList) {
            if (!IRelation.RelationType.isBlack(msgSession.getUserRelation())) {
                validList.add(msgSession);
            }
        }
        return validList;
    }

    @Override
    public void deleteConversationById(final long uid, final MsgCallBack<Integer> callBack) {
        final long loginUid = getLoginUid();
        // The session delete and the message-item delete are issued one after the other without
        // waiting for each other. Only the session result reaches the callback and triggers
        // ConversationUpdateNotify; the item delete's outcome is ignored.
        MsgSessionTable.getsInstance().deleteSessionById(loginUid, uid, new BaseDBTable.DBCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer integer) {
                if (code == 200) {
                    postCallBack(callBack, 200, integer);
                    dispatchEvent(new ConversationUpdateNotify());
                } else {
                    // A failed session delete reports -1 with a count of 0 and sends no update
                    // event.
                    postCallBack(callBack, -1, 0);
                }
            }
        });
        MsgItemTable.getsInstance().deleteMsgItemByRcvUid(loginUid, uid, new BaseDBTable.DBCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer integer) {

            }
        });
    }

    @Override
    public void deleteAllStrangerSession(final MsgCallBack<Integer> callBack) {
        final long loginUid = getLoginUid();
        MsgSessionTable.getsInstance().deleteAllStrangerSession(loginUid, new BaseDBTable.DBCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer rowCount) {
                // The row count is passed to the callback on both paths; only success also sends
                // ConversationUpdateNotify.
                if (code == 200) {
                    L.debug(TAG, "#deleteAllStrangerSession success" + rowCount);
                    dispatchEvent(new ConversationUpdateNotify());
                    postCallBack(callBack, 200, rowCount);
                } else {
                    L.error(TAG, "#deleteAllStrangerSession error");
                    postCallBack(callBack, -1, rowCount);
                }
            }
        });
    }

    @Override
    public void markMsgSessionRead(long lastMsgId, final long rcvUid, final MsgCallBack<String> tMsgCallBack) {
        final long uid = getLoginUid();
        // The local mark and the server request run independently. The local result only decides
        // whether MarkMsgReadNotify is sent, while tMsgCallBack reflects only the server result:
        // 200 with null, or -1 with the error message.
        MsgSessionTable.getsInstance().markSessionRead(rcvUid, lastMsgId, uid, new BaseDBTable.DBCallBack<Boolean>() {
            @Override
            public void callBack(int code, Boolean aBoolean) {
                if (code == 200 && aBoolean) {
                    L.debug(TAG, "markMsgSessionRead , local mark success");
                    dispatchEvent(new MarkMsgReadNotify());
                } else {
                    L.debug(TAG, "mark msg session read error");
                }
            }
        });
        MarkReadReq readReq = new MarkReadReq(WupHelper.getUserId(), rcvUid, lastMsgId);
        new GameLiveWupFunction.markReadIMMsg(readReq) {
            @Override
            public void onResponse(JceStruct rsp, boolean cache) {
                super.onResponse(rsp, cache);
                L.debug(TAG, "markMsgSessionRead success");
                postCallBack(tMsgCallBack, 200, null);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.debug(TAG, "markMsgSessionRead error:" + error);
                postCallBack(tMsgCallBack, -1, error.getMessage());
            }
        }.execute();
    }

    @Override
    public void getImMsgItemDetailList(boolean isSingleSession, long sessionId, long startId, int count, MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack) {
        long uid = getLoginUid();
        MsgItemTable.getsInstance().getMsgItemListByUid(isSingleSession, uid, sessionId, startId, count, new BaseDBTable.DBCallBack<Pair<Boolean, List<MsgItem>>>() {
            @Override
            public void callBack(int code, Pair<Boolean, List<MsgItem>> booleanListPair) {
                postCallBack(tMsgCallBack, code, booleanListPair);
            }
        });
    }

    @Override
    public void getImMsgItemDetailList(boolean isSingleSession, long sessionId, long startId, final MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack) {
        // Default page size is 40 items, delegating to the four-argument overload.
        getImMsgItemDetailList(isSingleSession, sessionId, startId, 40, tMsgCallBack);
    }

    @Override
    public void getNewMsgItemCount(final MsgCallBack<Integer> tMsgCallback) {
        final long uid = getLoginUid();
        BaseDBTable.DBCallBack<Integer> dbCallBack = new BaseDBTable.DBCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer integer) {
                postCallBack(tMsgCallback, code, integer);
            }
        };
        // The unread count comes from the session table, not from the message items.
        MsgSessionTable.getsInstance().obtainNewMsgCount(uid, dbCallBack);
    }

    @Override
    public void getImMsgItemByPage(long fromUid, int page, String keyWord, MsgCallBack<Pair<Boolean, List<MsgItem>>> tMsgCallBack) {
        // Pages are 40 items. A failed query still passes along whatever pair the table returned,
        // under code -1.
        MsgItemTable.getsInstance().getMsgItemListByPage(getLoginUid(), fromUid, page, 40, keyWord, new BaseDBTable.DBCallBack<Pair<Boolean, List<MsgItem>>>() {
            @Override
            public void callBack(int code, Pair<Boolean, List<MsgItem>> booleanListPair) {
                if (code == 200) {
                    postCallBack(tMsgCallBack, 200, booleanListPair);
                } else {
                    L.error(TAG, "getImMsgItemByPage error");
                    postCallBack(tMsgCallBack, -1, booleanListPair);
                }
            }
        });
    }

    @Override
    public void settingMsgSessionNotify(final int notify, final long sessionId, final MsgCallBack<Integer> tMsgCallBack) {
        final long loginUid = getLoginUid();
        SwitchMsgNotifyReq switchMsgNotifyReq = new SwitchMsgNotifyReq(WupHelper.getUserId(), sessionId, notify);
        // The server change comes first. Only after it succeeds is the local row updated,
        // tMsgCallBack called directly with the new value, and NotifyChangeEvent sent. A failure
        // leaves local state as it was and reports -1 for both code and value.
        new GameLiveWupFunction.switchNotifySetting(switchMsgNotifyReq) {
            @Override
            public void onResponse(JceStruct rsp, boolean cache) {
                super.onResponse(rsp, cache);
                updateMsgSessionNotify(notify, getLoginUid(), sessionId);
                if (null != tMsgCallBack) {
                    tMsgCallBack.callBack(200, notify);
                }
                dispatchEvent(new NotifyChangeEvent(sessionId, notify));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                if (null != tMsgCallBack) {
                    tMsgCallBack.callBack(-1, -1);
                }
            }
        }.execute();
    }

    /**
     * Only an existing row has its switch rewritten; when no session is stored for this id,
     * nothing is created and the write result is only logged.
     */
    private void updateMsgSessionNotify(final int notify, final long loginUid, final long sessionId) {
        MsgSessionTable.getsInstance().findSessionBySessionId(loginUid, sessionId, new BaseDBTable.DBCallBack<MsgSession>() {
            @Override
            public void callBack(int code, MsgSession msgSession) {
                if (code == 200 && msgSession != null) {
                    msgSession.setNotifySwitch(notify);
                    MsgSessionTable.getsInstance().insertOrUpdateMsgSession(msgSession, sessionId, loginUid, new BaseDBTable.DBCallBack<Boolean>() {
                        @Override
                        public void callBack(int code, Boolean aBoolean) {
                            L.debug(TAG, "updateMsgSessionRelation " + loginUid + " success " + aBoolean);
                        }
                    });
                }
            }
        });
    }

    @IASlot
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        // A history fetch is started and the sync info is then reset, in that order, for the newly
        // logged-in user.
        msgHistoryHelper.fetchImMsgHistoryAndUpdateDB(false, true);
        msgHistoryHelper.resetSyncInfo();
    }

    @IASlot
    public void onLogoutEvent(LoginCallback.LogOutFinished event) {
        // The null check covers a logout that arrives before onStart has built the helpers.
        if (msgHistoryHelper != null) {
            msgHistoryHelper.resetSyncInfo();
        }
    }

    @Override
    public boolean isNotifyUsed() {
        // Persisted through Config and read back with false as the default, so it stays false
        // until useNotify(true) has been called.
        return Config.getInstance(BaseApp.gContext).getBoolean(HUYA_FLOATING_NOTIFY, false);
    }

    @Override
    public void useNotify(boolean isUse) {
        Config.getInstance(BaseApp.gContext).setBoolean(HUYA_FLOATING_NOTIFY,isUse);
    }

    @Override
    public boolean supportPersonalMsg() {
        return true;
    }

    /**
     * A null callback is skipped. Otherwise delivery is always posted to the main handler, so
     * callbacks run on the main thread and never run before this method returns.
     */
    private void postCallBack(final MsgCallBack callBack, final int code, final Object data) {
        if (callBack != null) {
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.callBack(code, data);
                }
            });
        }
    }

}
