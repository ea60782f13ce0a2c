/*
 * Wraps a request as a remote call with fixed servant and function names, and routes the reply to
 * a hook. getRspProxy supplies a new TextReportBatchRsp from newRsp. onResponse casts the reply to
 * that same type and passes it, with the cache flag, to handleRsp. handleRsp and onError have
 * empty bodies here, so a subclass must override them to act on a result.
 */
package com.duowan.live.textwidget.wup;

import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupFunction;
import com.duowan.taf.jce.JceStruct;

public interface TextWidgetWupFunction {

    public interface FuncName {
    }

    public interface ServantName {
    }

    public static class ZhixuAuditFunction extends WupFunction {
        public ZhixuAuditFunction(PresenterZhixuAuditReq req) {
            super(req);
        }
        @Override
        public String getFuncName() {
            return "zhixuAudit";
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

        public TextReportBatchRsp newRsp() {
            return new TextReportBatchRsp();
        }

        @Override
        public void onResponse(Object response, boolean isFromCache) {
            handleRsp((TextReportBatchRsp) response, isFromCache);
        }

        public void handleRsp(TextReportBatchRsp rsp, boolean isFromCache) {

        }

        @Override
        public JceStruct getRspProxy() {
            return newRsp();
        }

        @Override
        public void onError(VolleyError error) {
        }
    }

}
