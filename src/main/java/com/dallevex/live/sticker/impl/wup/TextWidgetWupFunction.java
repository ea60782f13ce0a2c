/*
 * Groups names and a request class for text-widget network calls. ZhixuAuditFunction sends a
 * PresenterZhixuAuditReq to the zhixuAudit function on the presenterui servant, and its reply is
 * typed as TextReportBatchRsp.
 */
package com.dallevex.live.sticker.impl.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.duowan.networkmars.wup.WupRequest;

public interface TextWidgetWupFunction {

    interface ServantName {
        String PRESENTER_UI = "presenterui";
    }

    interface FuncName {
    }

    class ZhixuAuditFunction extends WupRequest<PresenterZhixuAuditReq, TextReportBatchRsp> {

        public ZhixuAuditFunction(PresenterZhixuAuditReq req) {
            super(req);
        }

        @Override
        public TextReportBatchRsp getRspProxy() {
            return new TextReportBatchRsp();
        }

        public void onResponse(TextReportBatchRsp rsp, boolean isLocalCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }

        @Override
        public String getFuncName() {
            return "zhixuAudit";
        }

        @Override
        public String getServantName() {
            // Taken from ServantName so this request and the constant share one spelling.
            return ServantName.PRESENTER_UI;
        }
    }

}
