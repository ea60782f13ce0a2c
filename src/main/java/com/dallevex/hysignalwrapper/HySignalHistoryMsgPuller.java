/*
 * Pulls history push messages that a connection may have missed, either for the user (type 0) or
 * for the registered group list (type 1), and hands each one to HySignalWrapper as a push message.
 * pullHistoryMsg posts work to the request thread, builds a WSHistoryMsgReq from the cursor
 * mLastMsgIdForQuery, and enqueues a single call. The response is posted back to the same thread,
 * where it is checked against the current request uuid, dispatched, and used to advance the
 * cursor. The pull then repeats until queryPullingStatus returns 0. Callers are expected to set
 * the latest push id, and the first push id after connecting, before the first pull.
 */
package com.dallevex.hysignalwrapper;

import com.duowan.auk.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceParser;
import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.dallevex.hysignalwrapper.jce.WSHistoryMsgReq;
import com.dallevex.hysignalwrapper.jce.WSHistoryMsgRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 历史消息拉取
 */
public class HySignalHistoryMsgPuller {

    /**
     * Status for a failed or aborted pull: handleFlagOnQueryStatus resets only the query count, so
     * the next pull resumes from the current cursor.
     */
    private static final int LAST_PULL_MORE_PAGE = 0x01;

    /**
     * Zero means "start from mLatestPushMsgId"; status 0 resets it to zero.
     */
    private long mLastMsgIdForQuery = 0; // 下次请求历史消息的消息Id
    private long mLatestPushMsgId = 0; // 最近一条的push消息
    /**
     * While it stays at Long.MAX_VALUE, the comparison at the response step is never true, so
     * mQueryCount cannot grow.
     */
    private long mFirstPushMsgIdAfterConnected = Long.MAX_VALUE; // 当次连接，有推送下来的第一条消息，用于判断是否有遗漏消息

    private int mQueryCount = 0; // 拉取到的消息Id超过当次连接首条推送消息Id的次数
    /**
     * The single call in flight; a newer pull cancels it and replaces it.
     */
    private RequestInfo mRequestInfo;
    private LoginInfo mLoginInfo = null;
    /**
     * Produces an increasing id per request so late responses from replaced calls can be
     * recognised.
     */
    private AtomicLong mUUidProducer = new AtomicLong(0);
    /**
     * When null or empty, no URI filtering is done and every message is dispatched.
     */
    private Set mHistoryMsgUriset = null;

    private int mType;
    private String TAG;
    public HySignalHistoryMsgPuller(int type) {
        mType = type;
        // Any type other than 0 gets the ":group" suffix.
        TAG = HySignalHistoryMsgPuller.class.getName() + (mType == 0 ? ":uid" : ":group");
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    public void setHistoryMsgUriset(Set historyMsgUriset) {
        this.mHistoryMsgUriset = historyMsgUriset;
    }

    public long getLatestPushMsgId() {
        return mLatestPushMsgId;
    }

    void setLatestPushMsgId(long latestPushMsgId) {
        this.mLatestPushMsgId = latestPushMsgId;
    }

    long getFirstPushMsgIdAfterConnected() {
        return mFirstPushMsgIdAfterConnected;
    }

    void setFirstPushMsgIdAfterConnected(long firstPushMsgIdAfterConnected) {
        this.mFirstPushMsgIdAfterConnected = firstPushMsgIdAfterConnected;
    }

    /**
     * Each call runs entirely on the request thread, so the cursor, count and mRequestInfo are
     * only touched there.
     */
    void pullHistoryMsg() {
        HySignalWrapperThreadManager.postOnRequestThrad(new Runnable() {
            @Override
            public void run() {

                // Any link status other than 4 is treated as a failure, which keeps the cursor for
                // a later retry.
                if (HySignalClient.getLinkStatus() != 4) {
                    handleFlagOnQueryStatus(LAST_PULL_MORE_PAGE);
                    return;
                }
                
                final WSHistoryMsgReq wsHistoryMsgReq = new WSHistoryMsgReq();
                if (mLastMsgIdForQuery == 0) {
                    //首次查询，从最近一条push消息开始
                    mLastMsgIdForQuery = mLatestPushMsgId;
                }

                // 没有收到过push消息，无需拉取
                if (mLastMsgIdForQuery == 0) {
                    KLog.debug(TAG, "mLastMsgIdForQuery is 0, return");
                    handleFlagOnQueryStatus(0);
                    return;
                }
                // With null login info the pull still proceeds, and getUid sends 0.
                if (mType == 0) {
                    if (null != mLoginInfo && !mLoginInfo.isLogin()) {
                        handleFlagOnQueryStatus(0);
                        return;
                    }
                } else if (mType == 1) {
                    ArrayList<String> groupIds = TafDataCenter.getInstance().getRegisteredGroupIdList();
                    if (FP.empty(groupIds)){
                        handleFlagOnQueryStatus(0);
                        return;
                    }
                    // The list stored here is compared with the registered list when the response
                    // arrives.
                    wsHistoryMsgReq.setVGroupId(TafDataCenter.getInstance().getRegisteredGroupIdList());
                }
                wsHistoryMsgReq.setLUid(getUid());
                wsHistoryMsgReq.setLLastMsgId(mLastMsgIdForQuery);
                KLog.debug(TAG, "pullUidHistoryMsg wsHistoryMsgReq = %s", wsHistoryMsgReq);
                // With retryCount 0 the call is tried once; failures arrive through errType in
                // onResponse.
                Request request = new Request.Builder()
                        .cmdId(25)
                        .cgi("/cmdid/25")
                        .channel(2)
                        .retryCount(0)
                        .body(wsHistoryMsgReq.toByteArray())
                        .networkStatusSensitive(true)
                        .build();
                // Cancelling before replacing keeps at most one call alive.
                if (null != mRequestInfo) {
                    //如果有一个没有返回消息，就取消
                    mRequestInfo.call.cancel();
                    mRequestInfo = null;
                }
                // Example: the call with uuid 3 is cancelled and the new one gets 4; if a response
                // for 3 still arrives, the check below drops it.
                mRequestInfo = new RequestInfo(HySignalClient.newCall(request), mUUidProducer.incrementAndGet());
                final long uuid = mRequestInfo.uuid;
                mRequestInfo.call.enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] responseBodyBytes, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnRequestThrad(new Runnable() {
                            @Override
                            public void run() {

                                KLog.debug(TAG, "pullHistoryMsg errType = %d, errorCode = %d uuid = %d mRequestInfo.uuid = %d",
                                        errType, errCode, uuid, null == mRequestInfo ? null : mRequestInfo.uuid);
                                if (null == mRequestInfo || mRequestInfo.uuid != uuid) {
                                    //不是当次请求的消息，丢弃
                                    return;
                                }

                                // Cleared before any further handling so a recursive
                                // pullHistoryMsg does not cancel this already-answered call.
                                mRequestInfo = null;
                                if (errType != 0) { // 如果是网络或其他错误，直接处理flag, 不做再次拉取
                                    handleFlagOnQueryStatus(LAST_PULL_MORE_PAGE);
                                    return;
                                }

                                // The user changed while the request was out, so the result is
                                // discarded and the cursor reset.
                                if (mType == 0 && null != mLoginInfo && wsHistoryMsgReq.getLUid() != mLoginInfo.getUid()) {
                                    //请求后uid已变化，结束拉取
                                    handleFlagOnQueryStatus(0);
                                    return;
                                }

                                // Group membership changed since the request was built; list
                                // equality decides this.
                                if (mType == 1
                                        && !wsHistoryMsgReq.getVGroupId().equals(TafDataCenter.getInstance().getRegisteredGroupIdList())) {
                                    handleFlagOnQueryStatus(0);
                                    return;
                                }

                                // A null parse result is handled like a network error, so the
                                // cursor is kept.
                                WSHistoryMsgRsp wsHistoryMsgRsp = JceParser.parseJce(responseBodyBytes, new WSHistoryMsgRsp());
                                if (null == wsHistoryMsgRsp) {
                                    handleFlagOnQueryStatus(LAST_PULL_MORE_PAGE);
                                    return;
                                }

                                int msgCount = 0;
                                List<WSPushMessage> wsPushMessageList = wsHistoryMsgRsp.getVMsg();
                                if (null != wsPushMessageList) {
                                    msgCount = wsPushMessageList.size();
                                    // msgCount counts every returned message, including those
                                    // skipped by the URI filter, so filtering alone never ends
                                    // paging.
                                    for (WSPushMessage wsPushMessage : wsPushMessageList) {
                                        String sGroupId = wsPushMessage.sGroupId;
                                        try {
                                            if (!FP.empty(mHistoryMsgUriset) && !mHistoryMsgUriset.contains(wsPushMessage.iUri)) {
                                                KLog.debug(TAG, "uri : %d is not cared", wsPushMessage.iUri);
                                                continue;
                                            }
                                            HySignalMessage hySignalMessage = new HySignalMessage((int) wsPushMessage.iUri, wsPushMessage.sMsg, wsPushMessage.sGroupId, wsPushMessage.lMsgId, true);
                                            HySignalWrapper.getInstance().dispatchPushMsg(hySignalMessage);
                                        } catch (Exception e) {
                                            // An exception in one message is logged and the loop
                                            // moves on to the next.
                                            KLog.error(TAG, e);
                                        }
                                    }
                                }

                                long msgId = wsHistoryMsgRsp.lLastMsgId;
                                KLog.debug(TAG, "wsHistoryMsgRsp msgCount = %d lastMsgId = %d",
                                        msgCount, msgId);
                                // The next request continues from the id the server reported, not
                                // from the last dispatched message.
                                mLastMsgIdForQuery = msgId;
                                // Example: the first live push was 100; responses reporting 105
                                // and then 110 raise the count to 2, which ends paging.
                                if (msgId > mFirstPushMsgIdAfterConnected) {
                                    KLog.info(TAG, "msgId > firstPushMsgIdAfterConnected");
                                    mQueryCount++;
                                }
                                int status = queryPullingStatus(msgCount);
                                handleFlagOnQueryStatus(status);
                                // For status 2, handleFlagOnQueryStatus does nothing, and the
                                // recursive call posts a new request with the updated cursor.
                                if (status == 2) {
                                    //还有更多的离线消息
                                    pullHistoryMsg();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Status 0 resets both the cursor and the count, status 1 resets only the count, and any other
     * value changes nothing.
     */
    private void handleFlagOnQueryStatus(int status) {
        switch (status) {
            case 0: {
                mQueryCount = 0;
                mLastMsgIdForQuery = 0;
                KLog.info(TAG, "query push msg finish");
                break;
            }
            case 1: {
                mQueryCount = 0;
                KLog.info(TAG, "query push msg failed");
                break;
            }
            default:
        }
    }

    /**
     * 查询拉取状态
     *
     * @param msgCount 推送消息数量
     * @return 2 表示需要继续拉取，0 表示拉取结束
     */
    private int queryPullingStatus(int msgCount) {
        // Example: count 1 with 20 messages returns 2; count 2, or an empty page, returns 0.
        if (mQueryCount >= 2 || msgCount == 0) {
            return 0;
        } else {
            return 2;
        }
    }

    private long getUid() {
        // Without login info the request carries uid 0.
        if (null == mLoginInfo) {
            return 0;
        }
        //先按照登录态拉取消息，未登录时使用匿名uid
        if (mLoginInfo.isLogin()) {
            return mLoginInfo.getUid();
        }
        else {
            return mLoginInfo.getAnonymousUid();
        }
    }

    /**
     * Pairs a call with its uuid so a response can be matched to the request that is still
     * current.
     */
    static class RequestInfo {

        RequestInfo(Call call, long uuid) {
            this.call = call;
            this.uuid = uuid;
        }

        Call call;
        long uuid;
    }
}
