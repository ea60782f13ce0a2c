/*
 * Each request type only keeps its constructor arguments in public fields, unchecked; the
 * single-id subscribe constructor wraps that id in a one-element array.
 */
package com.yyproto.outlet;

/*
 * Stand-in for the signal SDK's service-channel requests (com.yyproto, not served by any
 * registry): plain request data, handed to IProtoMgr.Svc.sendRequest.
 */
public class SvcRequest {

    public static class SvcDataReq {
        public int mSvcType;
        public long mTopSid;
        public byte[] mData;

        public SvcDataReq(int svcType, long topSid, byte[] data) {
            mSvcType = svcType;
            mTopSid = topSid;
            mData = data;
        }
    }

    public static class SvcSubscribeReq {
        public int[] mAppIds;

        public SvcSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }

        public SvcSubscribeReq(int appId) {
            mAppIds = new int[]{appId};
        }
    }

    public static class SvcCancelSubscribeReq {
        public int[] mAppIds;

        public SvcCancelSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }
    }

    public static class UserGroupIdAndType {
        public long mGroupType;
        public long mGroupId;
    }

    public static class SvcJoinGroupReq {
        public UserGroupIdAndType[] mGroups;

        public SvcJoinGroupReq(UserGroupIdAndType[] groups) {
            mGroups = groups;
        }
    }

    public static class SvcLeaveGroupReq {
        public UserGroupIdAndType[] mGroups;

        public SvcLeaveGroupReq(UserGroupIdAndType[] groups) {
            mGroups = groups;
        }
    }
}
