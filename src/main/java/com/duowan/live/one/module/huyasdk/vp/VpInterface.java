/*
 * Groups small value holders for the vp request and report flow. `GetVpList` carries a request for
 * a user and session, `GetVpListCallback` carries the response with its cost time, and the two
 * report events carry either raw bytes with a uri or a list of metrics. The classes only hold the
 * values passed to their constructors and perform no logic.
 */
package com.duowan.live.one.module.huyasdk.vp;

import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.HUYA.Metric;

import java.util.ArrayList;

public class VpInterface {

    public static class GetVpListCallback {
        public GetInfoFromVGRsp rsp;
        public long             costTime;
        /**
         * Holds the request id passed to the constructor; `GetVpList` carries a field with the
         * same name.
         */
        public int              mVpReqId;

        public GetVpListCallback(GetInfoFromVGRsp rsp, long costTime, int vpReqId) {
            this.rsp = rsp;
            this.costTime = costTime;
            this.mVpReqId = vpReqId;
        }
    }

    public static class VideoReportEvent {
        public int    uri;
        public byte[] data;

        /**
         * The arguments come in the order id, then data, and are stored into `uri` and `data`
         * respectively.
         */
        public VideoReportEvent(int msgId, byte[] dt) {
            data = dt;
            uri = msgId;
        }
    }

    public static class GetVpList {
        public long sid;
        public long uid;
        public int  mVpReqId;

        /**
         * The constructor takes `uid` before `sid`, the reverse of the field declaration order, so
         * callers must pass the arguments in the constructor's order.
         */
        public GetVpList(long uid, long sid, int vpReqId) {
            this.uid = uid;
            this.sid = sid;
            this.mVpReqId = vpReqId;
        }
    }

    public static class MetricReportEvent {
        public ArrayList<Metric> metric;

        /**
         * Stores the caller's list reference as given.
         */
        public MetricReportEvent(ArrayList<Metric> metric) {
            this.metric = metric;
        }
    }
}
