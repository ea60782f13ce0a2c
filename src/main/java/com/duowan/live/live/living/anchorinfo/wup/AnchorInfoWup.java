/*
 * Groups four WupRequest subclasses, one per remote call. Each one names a servant and a function
 * and supplies an empty response struct of the matching type. onResponse casts the received object
 * to that type and passes it to handleResponse. Here handleResponse and onError do nothing, so
 * callers subclass anonymously, as AnchorInfoLandPresenter does, to act on results or failures.
 */
package com.duowan.live.live.living.anchorinfo.wup;

import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.HostLiveShareRankReq;
import com.duowan.HUYA.HostLiveShareRankRsp;
import com.duowan.HUYA.PresenterLevelProgressReq;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.duowan.taf.jce.JceStruct;

public interface AnchorInfoWup {

    class GetUserHdAvatarWup extends WupRequest {

        /**
         * getServantName and getFuncName return these two values, which together pick the remote
         * method this request calls.
         */
        String servantName = "huyauserui";
        String funcName = "getUserHDAvatar";

        public GetUserHdAvatarWup(GetUserHDAvatarReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return servantName;
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public JceStruct getRspProxy() {
            // Returns a new, empty response struct on every call, so no response instance is
            // shared between requests.
            return newRsp();
        }

        public GetUserHDAvatarRsp newRsp() {
            return new GetUserHDAvatarRsp();
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            // The cast assumes the response has the type that getRspProxy produced; any other type
            // would throw ClassCastException here.
            handleResponse((GetUserHDAvatarRsp)response, fromCache);
        }

        /**
         * Empty hooks: a failure is dropped silently unless a subclass overrides onError.
         */
        public void handleResponse(GetUserHDAvatarRsp rsp, boolean fromCache){}
        @Override
        public void onError(VolleyError error) {}
    }

    /**
     * requestContributionPresenter overrides both hooks without calling super. Its response is
     * also the payload type decoded from push 6630.
     */
    class ContributionPresenterWup extends WupRequest {

        String servantName = "liveui";
        String funcName = "getContributionPresenterInfo";

        public ContributionPresenterWup(ContributionPresenterReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return servantName;
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public JceStruct getRspProxy() {
            return newRsp();
        }

        public ContributionPresenterRsp newRsp() {
            return new ContributionPresenterRsp();
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {

            handleResponse((ContributionPresenterRsp)response, fromCache);
        }

        public void handleResponse(ContributionPresenterRsp rsp, boolean fromCache){}
        @Override
        public void onError(VolleyError error) {}
    }

    /**
     * requestPresenterLevelProgress calls super in both hooks and then posts a
     * PresenterLevelCallback, built from the response or from null.
     */
    class PresenterLevelProgressWup extends WupRequest {

        String servantName = "presenterui";
        String funcName = "getPresenterLevelProgress";

        public PresenterLevelProgressWup(PresenterLevelProgressReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return servantName;
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public JceStruct getRspProxy() {
            return newRsp();
        }

        public PresenterLevelProgressRsp newRsp() {
            return new PresenterLevelProgressRsp();
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            handleResponse((PresenterLevelProgressRsp)response, fromCache);
        }

        public void handleResponse(PresenterLevelProgressRsp rsp, boolean fromCache) {
        }

        @Override
        public void onError(VolleyError error) {}
    }

    /**
     * requestHostLiveShareRank reads iHostRank from this response and uses -1 when onError fires.
     */
    class HostLiveShareRankWup extends WupRequest {

        String servantName = "mobileui";
        String funcName = "getHostLiveShareRank";

        public HostLiveShareRankWup(HostLiveShareRankReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return servantName;
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public JceStruct getRspProxy() {
            return newRsp();
        }

        public HostLiveShareRankRsp newRsp() {
            return new HostLiveShareRankRsp();
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            handleResponse((HostLiveShareRankRsp)response, fromCache);
        }

        /**
         * The base does nothing with the response; only an overriding subclass uses it.
         */
        public void handleResponse(HostLiveShareRankRsp rsp, boolean fromCache) {
        }

        @Override
        public void onError(VolleyError error) {}
    }
}
