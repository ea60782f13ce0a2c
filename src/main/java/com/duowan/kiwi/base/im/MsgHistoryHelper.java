/*
 * Pulls IM message history from the server in pages keyed by a sync key and saves it into the
 * local session, message and sync-key tables. The public fetch reads the stored sync key from
 * MsgSyncKeyTable once. The private fetch then sends a request, advances the in-memory key from
 * the reply, stores sessions and items, and repeats while the reply's bOver is false. mIsQuerying
 * allows one request in flight at a time; a call made meanwhile is dropped rather than queued.
 * resetSyncInfo makes the next fetch reread the key from the database.
 */
package com.duowan.kiwi.base.im;

import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MsgHistoryReq;
import com.duowan.HUYA.MsgHistoryRsp;
import com.duowan.HUYA.MsgItem;
import com.duowan.HUYA.MsgSession;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.db.BaseDBTable;
import com.duowan.kiwi.base.im.db.table.MsgItemTable;
import com.duowan.kiwi.base.im.db.table.MsgSessionTable;
import com.duowan.kiwi.base.im.db.table.MsgSyncKeyTable;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MsgHistoryHelper {
    private static final String TAG = MsgHistoryHelper.class.getSimpleName();

    private final OnLoadHistoryDoneListener mLoadHistoryDoneListener;
    /**
     * Cursor sent with each request: null until it is loaded from the table or a reply, and reset
     * to null by resetSyncInfo.
     */
    private String mSynKey;
    /**
     * True once the stored key has been read, so later fetches skip the database lookup.
     */
    private boolean mSyncKeyTableTag = false;
    private boolean mIsQuerying = false;
    // Bumped by resetSyncInfo so replies to earlier requests do not overwrite the in-memory key.
    private int mSyncGeneration = 0;

    public MsgHistoryHelper(OnLoadHistoryDoneListener listener) {
        this.mLoadHistoryDoneListener = listener;
    }

    private static long getLoginUid() {
        return Properties.lastLoginUid.get();
    }

    public void fetchImMsgHistoryAndUpdateDB(final boolean fromPush, final boolean isSupportPersonal) {
        if (mSyncKeyTableTag) {
            fetchImMsgHistoryAndUpdateDB(fromPush, mSynKey, isSupportPersonal);
        } else {
            MsgSyncKeyTable.getsInstance().getDBSyncKeyInfo(getLoginUid(), new BaseDBTable.DBCallBack<List<IImModel.MsgSyncInfo>>() {
                @Override
                public void callBack(int responseCode, List<IImModel.MsgSyncInfo> responseData) {
                    // An empty or null list leaves mSynKey as it was, which is null after a reset;
                    // only the first row's key is used.
                    if (responseData != null && responseData.size() > 0) {
                        mSynKey = responseData.get(0).getMsgSyncKey();
                    }
                    // Set even when no row was found, so a missing key is not looked up again
                    // until resetSyncInfo.
                    mSyncKeyTableTag = true;
                    fetchImMsgHistoryAndUpdateDB(fromPush, mSynKey, isSupportPersonal);
                }
            });
        }
    }

    private void fetchImMsgHistoryAndUpdateDB(final boolean fromPush, final String syncKey, final boolean isSupportPersonal) {
        // A call made while a request is outstanding does nothing; the running chain keeps its own
        // fromPush and isSupportPersonal values.
        if (!mIsQuerying) {
            mIsQuerying = true;
            L.debug(TAG, "syncKey=%s", syncKey);

            // Captured before sending, so the reply is saved under the uid that made the request.
            final long loginUid = getLoginUid();
            // Example: a request sent at generation 0 whose reply arrives after one reset sees
            // mSyncGeneration 1 and leaves mSynKey unchanged.
            final int generation = mSyncGeneration;
            MsgHistoryReq msgHistoryReq = new MsgHistoryReq(WupHelper.getUserId(), syncKey);
            new GameLiveWupFunction.getIMMsgHistory(msgHistoryReq) {

                @Override
                public void onResponse(MsgHistoryRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);

                    if (!FP.empty(response.sSyncKey) && generation == mSyncGeneration) {
                        L.debug(TAG, "oldSyncKey=%s, newSyncKey=%s", mSynKey, response.sSyncKey);
                        mSynKey = response.sSyncKey;
                    }

                    if (!FP.empty(response.getVMsgSession())) {
                        for (MsgSession msgSession : response.getVMsgSession()){
                            L.info(TAG, String.format(Locale.CHINA, "IMMsgHistory %s %d %d %d"
                                    , msgSession.getSTitle(), msgSession.getLId(), msgSession.getISessionType()
                                    , msgSession.getIRelation()));
                        }
                    }

                    // Filtering runs before the save, so dropped sessions and their items never
                    // reach the database.
                    if (!isSupportPersonal) {
                        filterOutPersonalMsg(response);
                    }

                    processGetImMsgHistoryResponse(fromPush, loginUid, response);

                    // Cleared before the follow-up call; otherwise the guard above would reject it
                    // and paging would stop.
                    mIsQuerying = false;
                    // keep paging until the server reports the history is complete
                    if (!response.bOver) {
                        L.debug(TAG, "fetchImMsgHistoryAndUpdateDB bOver=[%b]", response.bOver);
                        fetchImMsgHistoryAndUpdateDB(fromPush, mSynKey, isSupportPersonal);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    // An error only clears the flag. No retry is made and the listener is not
                    // called, so the next public fetch resumes from the last key.
                    mIsQuerying = false;
                }
            }.execute();
        }
    }

    /**
     * Replaces the reply's session list with a new list that holds only the matching sessions.
     */
    private void filterOutPersonalMsg(MsgHistoryRsp response) {
        List<MsgSession> serverMsgSessions = response.getVMsgSession();
        ArrayList<MsgSession> filteredSessions = new ArrayList<>();
        for (MsgSession session : serverMsgSessions) {
            // only sessions of type 1 are kept
            if (session.getISessionType() == 1) {
                filteredSessions.add(session);
            }
        }
        response.setVMsgSession(filteredSessions);
    }

    /**
     * Builds a map from session id to its item list, skipping sessions with no items, then saves
     * the sessions and the items separately.
     */
    private void processGetImMsgHistoryResponse(boolean fromPush, final long loginUid, MsgHistoryRsp msgHistoryRsp) {
        updateSyncInfoBy(loginUid, msgHistoryRsp.sSyncKey, msgHistoryRsp.bOver);
        List<MsgSession> serverMsgSessions = msgHistoryRsp.getVMsgSession();

        HashMap<Long, ArrayList<MsgItem>> sessionIdAndMsgItem = new HashMap<>();

        if (!FP.empty(serverMsgSessions)) {
            for (MsgSession msgSession : serverMsgSessions) {
                ArrayList<MsgItem> msgItemList = msgSession.getVMsgItem();
                if (!FP.empty(msgItemList)) {
                    sessionIdAndMsgItem.put(msgSession.getLId(), msgItemList);
                    L.info(TAG, "processGetImMsgHistoryResponse,msgItemList->" + msgItemList);
                    L.debug(TAG, "processGetImMsgHistoryResponse ,server msg session relation:" + msgSession.getIRelation());
                }
            }
        }

        if (!FP.empty(serverMsgSessions)) {
            MsgSessionTable.getsInstance().updateMsgSessionList(loginUid, serverMsgSessions, new BaseDBTable.DBCallBack<List<IImModel.MsgSession>>() {
                @Override
                public void callBack(int responseCode, List<IImModel.MsgSession> responseData) {
                    // The listener fires only when the reply had sessions, and only once the table
                    // update has returned them.
                    L.debug(TAG, "update msg session done,data size:" + responseData.size());
                    mLoadHistoryDoneListener.onLoadHistoryDone(responseData);
                }
            });
        }

        if (!FP.empty(sessionIdAndMsgItem)) {
            // Sessions without items are absent from the map, so a reply that has sessions but no
            // messages skips this call.
            MsgItemTable.getsInstance().updateMsgItemsAndNotifyUINewMsg(fromPush, loginUid, sessionIdAndMsgItem);
        }
    }

    private void updateSyncInfoBy(final long loginUid, final String sSyncKey, final boolean bOver) {
        // An empty key from the server leaves the stored sync info untouched, including its bOver
        // flag.
        if (!FP.empty(sSyncKey)) {
            IImModel.MsgSyncInfo msgSyncInfo = new IImModel.MsgSyncInfo();
            msgSyncInfo.setLoginUid(loginUid);
            msgSyncInfo.setMsgSyncKey(sSyncKey);
            msgSyncInfo.setOver(bOver);
            MsgSyncKeyTable.getsInstance().updateSyncInfo(msgSyncInfo);
        }
    }

    /**
     * Leaves mIsQuerying alone, so a reply still in flight completes normally, but the bumped
     * generation stops it from updating mSynKey.
     */
    public void resetSyncInfo() {
        mSyncKeyTableTag = false;
        mSynKey = null;
        mSyncGeneration++;
    }

    public interface OnLoadHistoryDoneListener {

        void onLoadHistoryDone(final @NonNull List<IImModel.MsgSession> msgSessions);

    }
}
