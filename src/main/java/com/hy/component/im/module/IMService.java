/*
 * Adapts this component's IM API onto the app's IM module. Most conversation and message methods
 * look that module up through im(), wrap the caller's callback in one typed with the app's
 * classes, and on reply convert sessions and messages with toSession or toMsgItem before passing
 * them to deliver. Shares go out instead through MsgSendHelper, whose status changes are converted
 * back with fromMsgItem and broadcast through ArkUtils as the IM module's own notify events.
 * Reports of a user skip the IM module and go straight to the IIMWup service over Rx. The single
 * instance comes from getModule(), and the setting module lives as long as that instance does.
 */
package com.hy.component.im.module;

import android.util.Pair;

import com.duowan.HUYA.MsgCenterReportReq;
import com.duowan.HUYA.MsgCenterReportRsp;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.ArkUtils;
import com.duowan.kiwi.base.im.events.SendNewMsgNotify;
import com.duowan.kiwi.base.im.events.TipMsgNotify;
import com.duowan.auk.util.L;
import com.dallevex.live.service.BaseService;
import com.duowan.kiwi.base.im.api.IIm;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.api.IImSettingModule;
import com.hy.component.im.data.UnreadData;
import com.hy.component.im.wup.IIMWup;

import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The IM module as the screens of this component call it. Conversations, notify switches and
 * deletions are served by the app's IM module (com.duowan.kiwi.base.im.IMService, its database
 * and requests); its sessions are handed on as this component's MsgSession. Results reach the
 * callbacks on the main thread; a null callback drops the result.
 */
public class IMService extends BaseService implements com.hy.component.im.api.IIm {

    /**
     * Created on the first getModule() call and kept in this static field from then on.
     */
    private static IMService sInstance;

    /**
     * One per IMService instance; getSettingModule() hands out this same object, which the
     * conversation list reads to decide whether stranger unread counts show as numbers.
     */
    private final IImSettingModule mSettingModule = new ImSettingModule();

    /**
     * Sends what the app's IM module has no form for (shares); its status changes reach the chat
     * screen as the IM module's own SendNewMsgNotify / TipMsgNotify.
     */
    private final MsgSendHelper mMsgSendHelper = new MsgSendHelper(new MsgSendHelper.OnMsgSendStatusListener() {
        @Override
        public void onMsgSendStatusChange(long uid, long sessionId, IImModel.MsgItem msgItem, MsgSendHelper.MsgSendStatus status) {
            // SENDING, SENT_SUCCESS and SENT_FAIL each become a SendNewMsgNotify. The chat screen
            // drops rows with the same local id before adding the new one, so each status change
            // replaces the message's row rather than adding another. Statuses outside the five
            // listed here send nothing.
            if (status == MsgSendHelper.MsgSendStatus.SENDING || status == MsgSendHelper.MsgSendStatus.SENT_SUCCESS
                    || status == MsgSendHelper.MsgSendStatus.SENT_FAIL) {
                ArkUtils.send(new SendNewMsgNotify(sessionId, uid, fromMsgItem(msgItem)));
            } else if (status == MsgSendHelper.MsgSendStatus.TIP_INSERT || status == MsgSendHelper.MsgSendStatus.TIP_DELETE) {
                // The flag is true only for TIP_INSERT. The chat screen adds the tip row only when
                // it is true, but scrolls to the end in both cases.
                ArkUtils.send(new TipMsgNotify(uid, sessionId, fromMsgItem(msgItem), status == MsgSendHelper.MsgSendStatus.TIP_INSERT));
            }
        }
    });

    public IMService() {
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized IMService getModule() {
        if (sInstance == null) {
            sInstance = new IMService();
        }
        return sInstance;
    }

    /**
     * Looks the app's IM module up on every call rather than caching it.
     */
    private static IIm im() {
        return com.duowan.kiwi.base.im.IMService.getModule();
    }

    public IImSettingModule getSettingModule() {
        return mSettingModule;
    }

    /**
     * The unread count is the new messages of the sessions whose notify switch is on; the red point
     * shows while any is unread.
     */
    @Override
    public void getNewMsgItemCount(final IImModel.MsgCallBack<UnreadData> callBack) {
        IIm module = im();
        // Returns without calling back when the IM module or the callback is missing, so a caller
        // waiting for the count gets no reply at all, not an error code.
        if (module == null || callBack == null) {
            return;
        }
        module.getNewMsgItemCount(new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer count) {
                // A null count is read as zero. For example, 3 gives UnreadData(3, true), while
                // null or 0 gives UnreadData(0, false).
                int unread = count == null ? 0 : count;
                callBack.callbackInner(code, new UnreadData(unread, unread > 0));
            }
        });
    }

    /**
     * The stored session with uid, or a new empty one with the given title, icon and relation.
     */
    public void obtainImConversationById(long uid, String title, String msgIcon, int userRelationType,
                                         final IImModel.MsgCallBack<IImModel.MsgSession> callBack) {
        // The IM module decides whether a stored session exists. Its reply, possibly null, is
        // converted by toSession, which returns null for null.
        im().obtainImConversationById(uid, title, msgIcon, userRelationType,
                new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<com.duowan.kiwi.base.im.api.IImModel.MsgSession>() {
                    @Override
                    public void callBack(int code, com.duowan.kiwi.base.im.api.IImModel.MsgSession session) {
                        deliver(callBack, code, toSession(session));
                    }
                });
    }

    /**
     * A page of the conversation list: whether more follow, and the sessions.
     */
    public void getImConversationList(long start, int count,
                                      final IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack) {
        im().getImConversationList(start, count,
                new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgSession>>>() {
                    @Override
                    public void callBack(int code, Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgSession>> page) {
                        // A null page reaches the caller as null. The share and message-page
                        // methods instead turn null into a pair of false and an empty list.
                        if (page == null) {
                            deliver(callBack, code, null);
                            return;
                        }
                        // A page whose session list is null is handed on as an empty list, with
                        // its more-flag kept.
                        List<IImModel.MsgSession> sessions = new ArrayList<>();
                        if (page.second != null) {
                            for (com.duowan.kiwi.base.im.api.IImModel.MsgSession session : page.second) {
                                sessions.add(toSession(session));
                            }
                        }
                        deliver(callBack, code, new Pair<>(page.first, sessions));
                    }
                });
    }

    /**
     * The sessions a share can go to: every stored conversation, without the collapsed stranger
     * and notify rows (negative ids), which stand for no single user.
     */
    public void getImConversationListByShare(final IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack) {
        // Asks for a single page starting at 0 with Integer.MAX_VALUE as the count, so the whole
        // stored list comes back in one call.
        getImConversationList(0, Integer.MAX_VALUE, new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>>() {
            @Override
            public void callBack(int code, Pair<Boolean, List<IImModel.MsgSession>> page) {
                List<IImModel.MsgSession> sessions = new ArrayList<>();
                if (page != null && page.second != null) {
                    for (IImModel.MsgSession session : page.second) {
                        // Keeps only positive ids. Ids 0 and below are dropped, so the folded
                        // strangers row (-1) and the interaction notifications row (-2) never
                        // appear as share targets.
                        if (session.getMsgSessionId() > 0) {
                            sessions.add(session);
                        }
                    }
                }
                // A null page gives false and an empty list instead of null.
                deliver(callBack, code, new Pair<>(page != null && page.first, sessions));
            }
        });
    }

    /**
     * A page of the messages of a session (40 a page; keyWord "desc" gives the newest first):
     * whether more follow, and the messages.
     */
    public void getImMsgItemByPage(long sessionId, int page, String keyWord,
                                   final IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>> callBack) {
        // keyWord is passed through unchanged; the chat screen passes "desc" and reverses each
        // page itself.
        im().getImMsgItemByPage(sessionId, page, keyWord,
                new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgItem>>>() {
                    @Override
                    public void callBack(int code, Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgItem>> items) {
                        List<IImModel.MsgItem> result = new ArrayList<>();
                        if (items != null && items.second != null) {
                            for (com.duowan.kiwi.base.im.api.IImModel.MsgItem item : items.second) {
                                result.add(toMsgItem(item));
                            }
                        }
                        // Even a null result yields a Pair of false and an empty list, so callers
                        // can read first and second without checking for null.
                        deliver(callBack, code, new Pair<>(items != null && items.first, result));
                    }
                });
    }

    /**
     * Reports messages of uid to the server (reportIMMsg); content lists them. The callback gets
     * true once the server took the report.
     */
    public void reportImMsg(final long uid, String content, final IImModel.MsgCallBack<Boolean> callBack) {
        // The report is built from the signed-in user's id, the reported uid and the content
        // string. It is sent through the IIMWup service that NS resolves.
        MsgCenterReportReq req = new MsgCenterReportReq();
        req.tId = UserApi.getUserId();
        req.lReportedUid = uid;
        req.sContent = content;
        // Both subscription and observation use the io scheduler, so deliver runs on an io thread
        // here.
        NS.get(IIMWup.class).reportIMMsg(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<MsgCenterReportRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        L.error("IMService", "reportImMsg " + uid + " error:" + e);
                        // Any error reaches the caller as code -1 and false; nothing is retried.
                        deliver(callBack, -1, false);
                    }

                    @Override
                    public void onNext(MsgCenterReportRsp rsp) {
                        // Any response counts as success with code 200; the response's fields are
                        // not inspected.
                        deliver(callBack, 200, true);
                    }
                });
    }

    /**
     * The stranger (unsubscribed) sessions, black-listed users left out: whether more follow, and
     * the sessions.
     */
    public void getStrangerMsgSessionList(int count,
                                          final IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack) {
        // count limits how many stranger sessions are requested. The reply goes through
        // toSessionPage, so a null page becomes false and an empty list.
        im().getStrangerMsgSessionList(count,
                new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgSession>>>() {
                    @Override
                    public void callBack(int code, Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgSession>> page) {
                        deliver(callBack, code, toSessionPage(page));
                    }
                });
    }

    /**
     * Sends a message that failed again to toUid (its local id stays, so its row updates).
     */
    public void sendMsg(MsgShareType msgShareType, long sessionId, String sessionName, String icon, int userRelation) {
        // Shares go through MsgSendHelper, not the IM module. Their progress comes back through
        // the listener on mMsgSendHelper as SendNewMsgNotify and TipMsgNotify events.
        mMsgSendHelper.sendMsg(msgShareType, sessionId, sessionName, icon, userRelation);
    }

    public void resendMsg(IImModel.MsgItem msgItem, long toUid) {
        // Every field, the local id included, is copied back into the app's MsgItem type before
        // the IM module resends it.
        im().resendMsg(fromMsgItem(msgItem), toUid);
    }

    public void deleteConversationById(long uid, final IImModel.MsgCallBack<Integer> callBack) {
        im().deleteConversationById(uid, new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer rows) {
                // rows is whatever count the IM module reports, passed on unchanged.
                deliver(callBack, code, rows);
            }
        });
    }

    public void deleteAllStrangerSession(final IImModel.MsgCallBack<Integer> callBack) {
        im().deleteAllStrangerSession(new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer rows) {
                // rows is passed on as the IM module reports it, null included.
                deliver(callBack, code, rows);
            }
        });
    }

    /**
     * Sets the notify switch of a session (0 on, 1 off).
     */
    public void settingMsgSessionNotify(int notify, long sessionId, final IImModel.MsgCallBack<Integer> callBack) {
        im().settingMsgSessionNotify(notify, sessionId, new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int code, Integer value) {
                deliver(callBack, code, value);
            }
        });
    }

    /**
     * The notify switches the server holds, by session id (0 on, 1 off).
     */
    public void getMsgNotifySetting(long sessionId, final IImModel.MsgCallBack<Map<Long, Integer>> callBack) {
        im().getMsgNotifySetting(sessionId, new com.duowan.kiwi.base.im.api.IImModel.MsgCallBack<Map<Long, Integer>>() {
            @Override
            public void callBack(int code, Map<Long, Integer> settings) {
                // The map is handed on as the IM module returns it, null included.
                deliver(callBack, code, settings);
            }
        });
    }

    /**
     * Shared page converter. A null page or a null session list gives false and an empty list;
     * otherwise each session is converted with toSession.
     */
    private static Pair<Boolean, List<IImModel.MsgSession>> toSessionPage(
            Pair<Boolean, List<com.duowan.kiwi.base.im.api.IImModel.MsgSession>> page) {
        List<IImModel.MsgSession> sessions = new ArrayList<>();
        if (page != null && page.second != null) {
            for (com.duowan.kiwi.base.im.api.IImModel.MsgSession session : page.second) {
                sessions.add(toSession(session));
            }
        }
        return new Pair<>(page != null && page.first, sessions);
    }

    /**
     * Every method here that takes a callback routes its result through this one null check.
     */
    private static <T> void deliver(IImModel.MsgCallBack<T> callBack, int code, T data) {
        if (callBack != null) {
            callBack.callbackInner(code, data);
        }
    }

    /**
     * Copies the app's session field by field into this component's type. If the new-message list
     * is null it stays unset on the copy; otherwise each entry is converted with toMsgItem into a
     * new list.
     */
    static IImModel.MsgSession toSession(com.duowan.kiwi.base.im.api.IImModel.MsgSession from) {
        if (from == null) {
            return null;
        }
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setDbId(from.getDbId());
        session.setLoginUid(from.getLoginUid());
        session.setNewMsgCount(from.getNewMsgCount());
        session.setMsgShow(from.getMsgShow());
        session.setMsgSessionId(from.getMsgSessionId());
        session.setMsgTitle(from.getMsgTitle());
        session.setMsgIcon(from.getMsgIcon());
        session.setRecentMsgTime(from.getRecentMsgTime());
        session.setLatestMsgId(from.getLatestMsgId());
        session.setLatestMsgType(from.getLatestMsgType());
        session.setLatestMsgDes(from.getLatestMsgDes());
        session.setSessionType(from.getSessionType());
        session.setNotifySwitch(from.getNotifySwitch());
        session.setUserRelation(from.getUserRelation());
        session.setMsgDraft(from.getMsgDraft());
        if (from.getNewMsgList() != null) {
            List<IImModel.MsgItem> items = new ArrayList<>();
            for (com.duowan.kiwi.base.im.api.IImModel.MsgItem item : from.getNewMsgList()) {
                items.add(toMsgItem(item));
            }
            session.setNewMsgList(items);
        }
        return session;
    }

    /**
     * The reverse of toMsgItem, copying the same eleven fields. Unlike toSession it has no null
     * check, so from must not be null.
     */
    static com.duowan.kiwi.base.im.api.IImModel.MsgItem fromMsgItem(IImModel.MsgItem from) {
        com.duowan.kiwi.base.im.api.IImModel.MsgItem item = new com.duowan.kiwi.base.im.api.IImModel.MsgItem();
        item.setDbId(from.getDbId());
        item.setLoginUid(from.getLoginUid());
        item.setMsgId(from.getMsgId());
        item.setLocalMsgId(from.getLocalMsgId());
        item.setSndrUid(from.getSndrUid());
        item.setRcvrUid(from.getRcvrUid());
        item.setSessionId(from.getSessionId());
        item.setDatas(from.getDatas());
        item.setTime(from.getTime());
        item.setMsgType(from.getMsgType());
        item.setMsgStatus(from.getMsgStatus());
        return item;
    }

    /**
     * Public because the chat screen converts the IM module's event payloads with it; from must
     * not be null.
     */
    public static IImModel.MsgItem toMsgItem(com.duowan.kiwi.base.im.api.IImModel.MsgItem from) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setDbId(from.getDbId());
        item.setLoginUid(from.getLoginUid());
        item.setMsgId(from.getMsgId());
        item.setLocalMsgId(from.getLocalMsgId());
        item.setSndrUid(from.getSndrUid());
        item.setRcvrUid(from.getRcvrUid());
        item.setSessionId(from.getSessionId());
        item.setDatas(from.getDatas());
        item.setTime(from.getTime());
        item.setMsgType(from.getMsgType());
        item.setMsgStatus(from.getMsgStatus());
        return item;
    }
}
