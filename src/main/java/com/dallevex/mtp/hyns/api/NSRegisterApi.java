package com.dallevex.mtp.hyns.api;

import java.util.ArrayList;

/** Joins and leaves the push groups of the signal link. */
public interface NSRegisterApi {

    void registerGroup(ArrayList<String> groups, RegisterPushMsgListener listener);

    void unRegisterGroup(ArrayList<String> groups, UnRegisterPushMsgListener listener);

    interface RegisterPushMsgListener {
        void onRegisterSucceed(RegistResultInfo info);

        void onRegisterFailed(RegistResultInfo info);
    }

    interface UnRegisterPushMsgListener {
        void onUnRegisterSucceed(RegistResultInfo info);

        void onUnRegisterFailed(RegistResultInfo info);
    }

    /** The answer for one group: its id and the status code the link gave. */
    class RegistResultInfo {
        private final String mGroupId;
        private final int mStatus;

        public RegistResultInfo(String groupId, int status) {
            mGroupId = groupId;
            mStatus = status;
        }

        public String getGroupId() {
            return mGroupId;
        }

        public int getStatus() {
            return mStatus;
        }
    }
}
