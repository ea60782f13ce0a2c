/*
 * Result events that SubscribeModule posts after each subscription request, mostly as a success
 * and failure pair for each operation. Several carry the anchor uid from the original request so
 * listeners can match a result to the call that caused it; others carry data from the server
 * response.
 */
package com.duowan.live.one.module.subscribe;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.QueryPersonalCardResp;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.live.one.wup.WupEasyHandler;

public class SubscribeCallback {

    /**
     * Posted after a successful subscribe, alongside SubscribeAnchorSuccess.
     */
    public static class UnSubscribeSuccessForMyRecord {
    }

    public static class SubscribeAnchorSuccess {

        public final long mUid;

        public SubscribeAnchorSuccess(long uid) {
            mUid = uid;
        }
    }

    /**
     * status is the response's flag and activity is the target the server returned; mUid is the
     * uid from the original request.
     */
    public static class UnSubscribeAnchorSuccess {


        public final int status;
        public final Activity activity;
        public final long mUid;

        public UnSubscribeAnchorSuccess(int status, Activity activity, long uid) {
            this.status = status;
            this.activity = activity;
            this.mUid = uid;
        }
    }

    public static class SubscribeAnchoStatusrFail {

    }

    public static class SubscribeAnchorFail {

        public final long mUid;

        public SubscribeAnchorFail(long uid) {
            mUid = uid;
        }
    }


    public static class UnSubscribeAnchorFail {

        public final long mUid;

        public UnSubscribeAnchorFail(long uid) {
            mUid = uid;
        }
    }

    /**
     * uid is the target anchor's uid as given in the request; status and count come straight from
     * the response.
     */
    public static class SubscribeAnchorStatusSuccess {
        public final String uid;
        public final int status;

        public final int count;

        public SubscribeAnchorStatusSuccess(String uid, int status, int count) {
            this.uid = uid;
            this.status = status;
            this.count = count;
        }
    }

    public static class SubscribeAnchorCountFail {
    }


    public static class SubscribeAnchorCountSuccess {
        public final int count;

        public SubscribeAnchorCountSuccess(int count) {
            this.count = count;
        }
    }


    public static class SubscribeListFail {
    }

    /**
     * resp may come from the cache or the network, depending on how the list was requested.
     */
    public static class SubscribeListSuccess {
        public final SubscribeToPresenterListResp resp;

        public SubscribeListSuccess(SubscribeToPresenterListResp resp) {
            this.resp = resp;
        }
    }

    public static class QueryPersonalCardFail {

        public final WupEasyHandler.FailReason mFailReason;

        public QueryPersonalCardFail(WupEasyHandler.FailReason failReason) {
            mFailReason = failReason;
        }
    }

    /**
     * Keeps the response private and exposes only its card string. getCardInfo needs a non-null
     * response, which SubscribeModule checks before building this event.
     */
    public static class QueryPersonalCardSuccess {
        private final QueryPersonalCardResp mResp;

        public QueryPersonalCardSuccess(QueryPersonalCardResp resp) {
            mResp = resp;
        }

        public String getCardInfo() {
            return mResp.getSCard();
        }
    }
}
