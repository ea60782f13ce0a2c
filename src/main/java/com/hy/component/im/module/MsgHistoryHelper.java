/*
 * Pulls the user's IM message history from the server page by page using a sync key. It saves the
 * sessions and messages to the local database and reports the saved session list to a listener.
 * The public fetch reads the stored sync key from MsgSyncKeyTable once and then keeps it in
 * memory. Each reply advances the key, may be filtered to type-1 sessions, is saved by
 * processGetImMsgHistoryResponse, and triggers another request while the server says more remain.
 * mIsQuerying allows one request in flight, and resetSyncInfo makes the next fetch reread the
 * table.
 */
package com.hy.component.im.module;

import com.duowan.HUYA.MsgHistoryReq;
import com.duowan.HUYA.MsgHistoryRsp;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSession;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.db.table.DBCallback;
import com.hy.component.im.db.table.MsgItemDao;
import com.hy.component.im.db.table.MsgSessionDao;
import com.hy.component.im.db.table.MsgSyncKeyTable;
import com.hy.component.im.wup.IIMWup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import schedulers.RxSchedulers;

import rxutil.EmptyObserver;

import util.SafeLists;
import util.SafeMaps;

public class MsgHistoryHelper {
    private static final String TAG = "MsgHistoryHelper";
    /**
     * Called from the session DAO callback after a reply with at least one session is saved, with
     * the list that callback returns.
     */
    private final OnLoadHistoryDoneListener mLoadHistoryDoneListener;

    // sync key
    private String mSynKey;
    //获取本地表结构只需要做一次
    private boolean mSyncKeyTableTag = false;

    /**
     * Set when a request is sent and cleared on its reply or error. While it is set, further fetch
     * calls return without sending and are not queued.
     */
    private boolean mIsQuerying = false;

    // Bumped by resetSyncInfo so replies to earlier requests do not overwrite the in-memory key.
    private int mSyncGeneration = 0;


    public MsgHistoryHelper(OnLoadHistoryDoneListener loadHistoryDoneListener) {
        super();
        mLoadHistoryDoneListener = loadHistoryDoneListener;
    }

    /**
     * Keeps only sessions whose iSessionType is 1 and swaps in that list, so the later DB writes
     * and the listener see only those sessions.
     */
    private void filterOutPersonalMsg(final MsgHistoryRsp response) {
        List<MsgSession> msgSessions = response.vMsgSession;
        ArrayList<MsgSession> filteredSessions = new ArrayList<>();
        for (MsgSession session : msgSessions) {
            if (1 == session.iSessionType) {
                SafeLists.add(filteredSessions, session);
            }
        }
        response.vMsgSession = filteredSessions;
    }

    private static long getLoginUid() {
        return LoginApi.getLastLoginUid();
    }

    private void processGetImMsgHistoryResponse(boolean isPush, long loginUid, MsgHistoryRsp response) {
        // 更新本地数据库
        updateSyncInfoBy(loginUid, response.sSyncKey, response.bOver);

        List<MsgSession> msgSessions = response.vMsgSession;

        // update db  消息记录存在数据库进行保存
        Map<Long, List<MsgItem>> datas = new HashMap<>();
        // Only sessions carrying at least one message go into the map keyed by session id.
        // Sessions without messages still go to the session update below.
        if (!FP.isCollectionEmpty(msgSessions)) {
            for (MsgSession session : msgSessions) {

                List<MsgItem> msgItemList = session.vMsgItem;

                // update db
                if (!FP.isCollectionEmpty(msgItemList)) {
                    SafeMaps.put(datas, session.lId, msgItemList);

                    L.info(TAG, " processGetImMsgHistoryResponse,msgItemList->" + msgItemList.size());

                    L.debug(TAG, "processGetImMsgHistoryResponse ,server msg session relation:" + session.iRelation);
                }
            }
        }

        // 保存会话信息
        if (!FP.isCollectionEmpty(msgSessions)) {
            MsgSessionDao.getsInstance().updateMsgSessionList(loginUid, msgSessions,
                    new DBCallback<List<IImModel.MsgSession>>() {
                        @Override
                        public void callBack(int status, List<IImModel.MsgSession> data) {
                            L.debug(TAG, "update msg session done,data size:" + data.size());
                            mLoadHistoryDoneListener.onLoadHistoryDone(data);
                        }
                    });
        }

        // 保存 消息记录
        if (!FP.isMapEmpty(datas)) {
            MsgItemDao.getsInstance().updateMsgItemsAndNotifyUINewMsg(isPush, loginUid, datas);
        }
    }

    private void updateSyncInfoBy(long loginUid, String syncKey, boolean isOver) {
        if (FP.isTextEmpty(syncKey)) {
            return;
        }
        IImModel.MsgSyncInfo msgSyncInfo = new IImModel.MsgSyncInfo();
        msgSyncInfo.setLoginUid(loginUid);
        msgSyncInfo.setMsgSyncKey(syncKey);
        msgSyncInfo.setOver(isOver);
        MsgSyncKeyTable.getsInstance().updateSyncInfo(msgSyncInfo);
    }

    public void fetchImMsgHistoryAndUpdateDB(final boolean fromPush, boolean isSupportPersonal) {

        // After the first table read, the in-memory key is used directly, even if it is still null
        // because the table had no row.
        if (mSyncKeyTableTag) {
            fetchImMsgHistoryAndUpdateDB(fromPush, mSynKey, isSupportPersonal);
            return;
        }

        MsgSyncKeyTable.getsInstance().getDBSyncKeyInfo(getLoginUid(), new DBCallback<List<IImModel.MsgSyncInfo>>() {
            @Override
            public void callBack(int status, List<IImModel.MsgSyncInfo> data) {
                // 获取数据
                if (null != data && data.size() > 0) {
                    // Only the first row for this login uid is used; with no rows, mSynKey keeps
                    // its current value.
                    IImModel.MsgSyncInfo item = SafeLists.get(data, 0, null);
                    mSynKey = item.getMsgSyncKey();
                }

                //标记我们已经去读取过本地数据
                mSyncKeyTableTag = true;

                // The flag is set only in this callback, so calls made before the table read
                // returns each read the table again. The mIsQuerying check then drops the extra
                // requests.
                fetchImMsgHistoryAndUpdateDB(fromPush, mSynKey, isSupportPersonal);
            }
        });
    }

    /**
     * 重置已获取的syncKey
     */
    public void resetSyncInfo() {
        // Clearing the flag and key makes the next fetch reread MsgSyncKeyTable. Bumping the
        // generation makes replies to earlier requests skip the mSynKey update: a request sent at
        // generation 2 whose reply comes after a reset to 3 leaves mSynKey null.
        mSyncKeyTableTag = false;
        mSynKey = null;
        mSyncGeneration++;
    }

    private void fetchImMsgHistoryAndUpdateDB(final boolean isPush, String syncKey, final boolean isSupportPersonal) {
        if (mIsQuerying) {
            return;
        }
        mIsQuerying = true;

        L.debug(TAG, "syncKey=%s", syncKey);

        final long loginUid = getLoginUid();
        // Captured when the request is sent and compared with the current generation when the
        // reply arrives.
        final int generation = mSyncGeneration;

        final MsgHistoryReq req = new MsgHistoryReq();
        req.tUserId = UserApi.getUserId();
        req.sSyncKey = syncKey;

        NS.get(IIMWup.class).getIMMsgHistory(req)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<MsgHistoryRsp>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only the flag is cleared and nothing retries, so the next fetch call
                        // resends with the same key.
                        mIsQuerying = false;
                    }

                    @Override
                    public void onNext(MsgHistoryRsp response) {
                        // An empty key in the reply keeps the previous key, so the follow-up
                        // request below asks again with the old key.
                        if (!FP.isTextEmpty(response.sSyncKey) && generation == mSyncGeneration) {
                            L.debug(TAG, "oldSyncKey=%s, newSyncKey=%s", mSynKey, response.sSyncKey);
                            mSynKey = response.sSyncKey;
                        }

                        if (!FP.isCollectionEmpty(response.vMsgSession)) {
                            for (MsgSession session : response.vMsgSession) {
                                // This logs before filtering, so it shows every session, including
                                // those about to be removed.
                                L.info(TAG, String.format(Locale.CHINA, "IMMsgHistory %s %d %d %d", session.sTitle, session.lId, session.iSessionType, session.iRelation));
                            }
                        }

                        //根据是否支持个人消息过滤
                        if (!isSupportPersonal) {
                            filterOutPersonalMsg(response);
                        }
                        processGetImMsgHistoryResponse(isPush, loginUid, response);
                        // Must be cleared before the follow-up call; otherwise the mIsQuerying
                        // guard would return at once and paging would stop after one page.
                        mIsQuerying = false;

                        // 如果没有拿完所有记录，则继续去其他记录
                        if (!response.bOver) {
                            L.debug(TAG, "fetchImMsgHistoryAndUpdateDB bOver=[%b]", response.bOver);
                            // Each reply with bOver false starts the next request with the key
                            // just stored. For example, replies with keys k1 and k2 and bOver
                            // false chain on until a reply has bOver true.
                            fetchImMsgHistoryAndUpdateDB(isPush, mSynKey, isSupportPersonal);
                        }
                    }
                });
    }


    /**
     * Receives the session list that MsgSessionDao returns after saving a reply's sessions, and is
     * called from inside that DAO callback.
     */
    public interface OnLoadHistoryDoneListener {
        void onLoadHistoryDone(List<IImModel.MsgSession> sessionList);
    }
}
