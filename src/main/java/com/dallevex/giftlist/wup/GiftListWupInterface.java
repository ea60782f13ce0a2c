/*
 * Declares request classes for remote calls, each binding one request/response type pair to a
 * servant name and a function name that the WupRequest base uses to address the call. getRspProxy
 * gives the base a new, empty response object for the reply. The concrete classes have empty
 * onResponse and onError bodies, so a caller that wants the result subclasses them and overrides
 * these; GuestWeekRankListCall is abstract and must be subclassed. Servant names vary from call to
 * call, even between the hour and day revenue ranks, so each name must match the server that hosts
 * the function.
 */
package com.dallevex.giftlist.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetLiveItemRecordInfoReq;
import com.duowan.HUYA.GetLiveItemRecordInfoRsp;
import com.duowan.HUYA.GetRevenueDayRankReq;
import com.duowan.HUYA.GetRevenueDayRankRsp;
import com.duowan.HUYA.GetRevenueHourRankReq;
import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.GuestWeekRankListReq;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.PrivDetailReq;
import com.duowan.HUYA.PrivDetailRsp;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.VipListReq;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.networkmars.wup.WupRequest;

public interface GiftListWupInterface {

    /**
     * Fetches live item record info from the PropsUIServer servant.
     */
    class LiveItemRecordInfoCall extends WupRequest<GetLiveItemRecordInfoReq, GetLiveItemRecordInfoRsp> {
        public LiveItemRecordInfoCall(GetLiveItemRecordInfoReq getLiveItemRecordInfoReq) {
            super(getLiveItemRecordInfoReq);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "getLiveItemRecordInfo";
        }

        @Override
        public GetLiveItemRecordInfoRsp getRspProxy() {
            // Returns a new instance on each call rather than a shared one.
            return new GetLiveItemRecordInfoRsp();
        }

        @Override
        public void onResponse(GetLiveItemRecordInfoRsp response, boolean fromCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //周星榜单
    @Deprecated
    class WeekRankListCall extends WupRequest<WeekRankListReq, WeekRankListRsp> {
        /**
         * Marked deprecated, yet still fully wired: it targets getWeekRankList on the liveui
         * servant.
         */
        public WeekRankListCall(WeekRankListReq weekRankListReq) {
            super(weekRankListReq);
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public String getFuncName() {
            return "getWeekRankList";
        }

        @Override
        public WeekRankListRsp getRspProxy() {
            return new WeekRankListRsp();
        }

        @Override
        public void onResponse(WeekRankListRsp response, boolean fromCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //主播补贴榜
    class RevenueHourRankCall extends WupRequest<GetRevenueHourRankReq, GetRevenueHourRankRsp> {
        public RevenueHourRankCall(GetRevenueHourRankReq getRevenueHourRankReq) {
            super(getRevenueHourRankReq);
        }

        @Override
        public String getServantName() {
            // The hourly rank goes to revenueui while the daily rank below goes to wupui, so
            // changing one name does not move the other.
            return "revenueui";
        }

        @Override
        public String getFuncName() {
            return "getRevenueHourRank";
        }

        @Override
        public GetRevenueHourRankRsp getRspProxy() {
            return new GetRevenueHourRankRsp();
        }

        @Override
        public void onResponse(GetRevenueHourRankRsp response, boolean fromCache) {

        }

        /**
         * The empty body drops the error, as in the other concrete calls; override it to react to
         * failures.
         */
        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //主播补贴日榜
    class RevenueDayRankCall extends WupRequest<GetRevenueDayRankReq, GetRevenueDayRankRsp> {
        public RevenueDayRankCall(GetRevenueDayRankReq getRevenueDayRankReq) {
            super(getRevenueDayRankReq);
        }

        @Override
        public String getServantName() {
            return "wupui";
        }

        @Override
        public String getFuncName() {
            return "getRevenueDayRank";
        }

        @Override
        public GetRevenueDayRankRsp getRspProxy() {
            return new GetRevenueDayRankRsp();
        }

        @Override
        public void onResponse(GetRevenueDayRankRsp response, boolean fromCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //特权详情
    class PrivDetailCall extends WupRequest<PrivDetailReq, PrivDetailRsp> {
        public PrivDetailCall(PrivDetailReq privDetailReq) {
            super(privDetailReq);
        }

        @Override
        public String getServantName() {
            // Privilege details share the revenueui servant with the hourly rank and the guest
            // week rank.
            return "revenueui";
        }

        @Override
        public String getFuncName() {
            return "getPrivDetail";
        }

        @Override
        public PrivDetailRsp getRspProxy() {
            return new PrivDetailRsp();
        }

        @Override
        public void onResponse(PrivDetailRsp response, boolean fromCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //VIP上麦贡献榜
    class VipBarListCall extends WupRequest<VipListReq, VipBarListRsp> {
        public VipBarListCall(VipListReq req) {
            // Takes a VipListReq rather than a type named after the bar list, yet answers with
            // VipBarListRsp; the class generics fix this pairing.
            super(req);
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public String getFuncName() {
            return "getVipBarList";
        }

        @Override
        public VipBarListRsp getRspProxy() {
            return new VipBarListRsp();
        }

        @Override
        public void onResponse(VipBarListRsp response, boolean fromCache) {

        }

        @Override
        public void onError(VolleyError volleyError) {

        }
    }

    //贵宾席周榜
    abstract class GuestWeekRankListCall extends WupRequest<GuestWeekRankListReq, GuestWeekRankListRsp> {
        /**
         * Unlike the other calls, this one overrides neither onResponse nor onError and leaves
         * both to the caller.
         */
        public GuestWeekRankListCall(GuestWeekRankListReq getGuestWeekRankListReq) {
            super(getGuestWeekRankListReq);
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public String getFuncName() {
            return "getGuestWeekRankList";
        }

        @Override
        public GuestWeekRankListRsp getRspProxy() {
            return new GuestWeekRankListRsp();
        }
    }
}
