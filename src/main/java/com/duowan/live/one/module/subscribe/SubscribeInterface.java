/*
 * Request events handled by SubscribeModule's slot methods; each holds the ids that the module
 * puts into the server request.
 */
package com.duowan.live.one.module.subscribe;

import com.duowan.live.one.wup.WupHelper;

public class SubscribeInterface {
    
    public static class SubscribeAnchor {
        public final long mUid;
        
        public SubscribeAnchor(long uid) {
            mUid = uid;
        }
    }

    public static class UnSubscribeAnchor {
        public final long mUid;

        public UnSubscribeAnchor(long uid) {
            mUid = uid;
        }
    }

    /**
     * Ids are strings here, unlike the long uids in SubscribeAnchor, because they go directly into
     * the request keys.
     */
    public static class SubscribeAnchorStatus {
        //订阅者的Uid
        public final String mFromUid;
        //主播的Uid
        public final String mToUid;

        //订阅者为当前用户
        public SubscribeAnchorStatus(String toUid) {
            // The current user's uid is read once here, when the event is built, not when the
            // request is sent.
            mFromUid = String.valueOf(WupHelper.getUserId().getLUid());
            this.mToUid = toUid;
        }

        public SubscribeAnchorStatus(String fromUid, String toUid) {
            mFromUid = fromUid;
            mToUid = toUid;
        }
    }


    public static class SubscribeAnchorCount {
        public final String mUid;

        public SubscribeAnchorCount(String uid) {
            mUid = uid;
        }
    }

    /**
     * mFromCache selects a cache-then-network fetch instead of the configured cache behaviour.
     */
    public static class SubscribeList {
        public final boolean mFromCache;

        public SubscribeList(boolean fromCache) {
            mFromCache = fromCache;
        }
    }

    public static class QueryPersonalCard {
        public final long mUid;

        public QueryPersonalCard(long uid) {
            mUid = uid;
        }
    }
}
