/*
 * Sends a PresenterZhixuAuditReq as a BaseWup call to the "presenterui" servant's "zhixuAudit"
 * function. The reply is decoded into the empty TextReportBatchRsp that getRspProxy supplies.
 * onResponse casts it back and passes it to handleResponse, which does nothing unless a subclass
 * overrides it, and errors are dropped.
 */
package com.duowan.live.live.living.vote;

import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.BaseWup;
import com.duowan.taf.jce.JceStruct;

public interface VoteWup {
    public static class ZhixuAuditWup extends BaseWup {

        public ZhixuAuditWup(PresenterZhixuAuditReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

        /**
         * Returns a new empty response object on each call, so no reply state is kept between
         * requests.
         */
        public TextReportBatchRsp createRsp() {
            return new TextReportBatchRsp();
        }

        public void handleResponse(TextReportBatchRsp rsp, boolean b) {

        }

        @Override
        public void onResponse(Object response, boolean b) {
            handleResponse((TextReportBatchRsp) response, b);
        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public JceStruct getRspProxy() {
            return createRsp();
        }

        String funcName = "zhixuAudit";
    }
}
