/*
 * Builds the two server calls the upgrade module uses: an update-info query and a result report.
 * Both target the same servant and send the user id, the user agent and a "model&OS release&app
 * version" string. The base class supplies empty onResponse and onError hooks that callers
 * override anonymously. Update-info responses use a custom cache that never expires, and each new
 * query sends back the cached response's sMd5.
 */
package com.duowan.live.upgrade;

import android.os.Build;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.BaseWupRequest;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.AppInfoUtil;

public abstract class UpgradeWupRequest<Req extends JceStruct, Rsp extends JceStruct> extends BaseWupRequest<Req, Rsp> {

    /**
     * 升级
     */
    public static class GetUpdateInfoRequest extends UpgradeWupRequest<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {

        public GetUpdateInfoRequest(long uid) {
            super(new GetMobileUpdateInfoReq());

            GetMobileUpdateInfoReq req = getRequest();

            UserId tUserId = BaseApi.getUserId();
            // A uid of 0 keeps the id returned by BaseApi.getUserId().
            if (uid != 0) {
                tUserId.lUid = uid;
            }
            tUserId.sHuYaUA = WupHelper.getUserAgent();
            req.tId = tUserId;

            // OS release 10 and app version 5.3.0 give "<model>&10&5.3.0".
            req.sSystemMobileInfo = String.format("%s&%s&%s",
                SystemInfoUtils.getModel(),
                Build.VERSION.RELEASE,
                AppInfoUtil.getVersionName(ArkValue.gContext));
            // The previously cached response, if there is one, supplies the sMd5 sent with this
            // query.
            GetMobileUpdateInfoRsp rsp = (GetMobileUpdateInfoRsp) getCache().data;
            if (rsp != null) {
                req.sMd5 = rsp.sMd5;
            }
        }

        @Override
        public GetMobileUpdateInfoRsp getRspProxy() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // Long.MAX_VALUE keeps the cached response from expiring by time.
            return Long.MAX_VALUE;
        }

        @Override
        public String getFuncName() {
            return "getMobileUpdateInfo";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    /**
     * 升级结果上报
     */
    public static class ReportUpdateResultRequest extends UpgradeWupRequest<ReportMobileUpdateResultReq, JceStruct> {
        public ReportUpdateResultRequest(int id, int type) {
            super(new ReportMobileUpdateResultReq());

            ReportMobileUpdateResultReq req = getRequest();

            UserId tUserId = BaseApi.getUserId();
            tUserId.sHuYaUA = WupHelper.getUserAgent();
            req.tId = tUserId;
            req.iRuleId = id;
            // Type codes used by the callers: 0 and 1 for download success and failure, 2 and 3
            // for install success and failure.
            req.iType = type;
            req.sSystemMobileInfo = String.format("%s&%s&%s", SystemInfoUtils.getModel(), Build.VERSION.RELEASE,
                                                  AppInfoUtil.getVersionName(ArkValue.gContext));
        }

        @Override
        public JceStruct getRspProxy() {
            // No response object is supplied; the reply to a report is not used.
            return null;
        }

        @Override
        public String getFuncName() {
            return "reportMobileUpdateResult";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    public UpgradeWupRequest(Req req) {
        super(req);
    }

    /**
     * No-op defaults, so requests that override neither callback do nothing with the result.
     */
    public void onResponse(Rsp obj, boolean fromCache) {
    }

    @Override
    public void onError(VolleyError volleyError) {
    }
}
