/*
 * Plain payload types for gift-list and ranking results. Each nested class bundles server response
 * objects, user lists or simple values into public fields set by its constructor. RESPONSE_STATE
 * tags list results as normal, empty or error. Several holders pair their data with such a state,
 * or with a success or hasData flag, so a receiver can tell a failed or empty result from real
 * data.
 */
package com.dallevex.giftlist.callback;

import android.graphics.Bitmap;

import com.duowan.HUYA.FansScoreUpRsp;
import com.duowan.HUYA.GetRevenueDayRankRsp;
import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.GuestRankInfo;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.PrivDetailRsp;
import com.duowan.HUYA.RevenueDayRankNotice;
import com.duowan.HUYA.RevenueHourRankNotice;
import com.duowan.HUYA.SuperFansRankListRsp;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class GiftListCallback {
    /**
     * Three outcomes for a list result: data present, nothing to show, or failure.
     */
    public enum RESPONSE_STATE {
        NORMAL,
        EMPTY,
        ERROR
    }

    /**
     * Pairs a user list with its outcome, so a receiver can check state before reading users.
     */
    public static class UserListState {
        public GiftListCallback.RESPONSE_STATE state;
        public ArrayList<UserInfo> users;

        public UserListState(ArrayList<UserInfo> users, GiftListCallback.RESPONSE_STATE state) {
            this.state = state;
            this.users = users;
        }
    }

    /**
     * FansUserList, GuestUserList and RankUserList each have the same single field. Only the class
     * tells a receiver which list it got.
     */
    public static class FansUserList {
        public ArrayList<UserInfo> users;

        public FansUserList(ArrayList<UserInfo> users) {
            this.users = users;
        }
    }

    public static class GuestUserList {
        public ArrayList<UserInfo> users;

        public GuestUserList(ArrayList<UserInfo> users) {
            this.users = users;
        }
    }

    public static class FansScoreUpData {
        public FansScoreUpRsp rsp;

        public FansScoreUpData(FansScoreUpRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class RankUserList {
        public ArrayList<UserInfo> users;

        public RankUserList(ArrayList<UserInfo> users) {
            this.users = users;
        }
    }

    /**
     * index and selected are stored next to the props. The constructor takes index before
     * selected, the reverse of the field order, so check argument order when calling it.
     */
    public static class WeekStarPropsData {
        public WeekStarProps props;
        public boolean selected;
        public int index;

        public WeekStarPropsData(WeekStarProps props, int index, boolean selected) {
            this.props = props;
            this.selected = selected;
            this.index = index;
        }
    }

    /**
     * hasData is kept apart from propsIds, so "no data" can be signalled without relying on what
     * propsIds contains.
     */
    public static class WeekStarPropsIdsData {
        public WeekStarPropsIds propsIds;
        public boolean hasData;

        public WeekStarPropsIdsData(WeekStarPropsIds propsIds, boolean hasData) {
            this.propsIds = propsIds;
            this.hasData = hasData;
        }
    }

    /**
     * success travels with the response; the class itself never checks it against rankings.
     */
    public static class PresenterRankingsData {
        public PrensenterRankingsRsp rankings;
        public boolean success;

        public PresenterRankingsData(PrensenterRankingsRsp rankings, boolean success) {
            this.rankings = rankings;
            this.success = success;
        }
    }

    public static class PrivDetailData {
        public PrivDetailRsp detail;
        public boolean success;

        public PrivDetailData(PrivDetailRsp detail, boolean success) {
            this.detail = detail;
            this.success = success;
        }
    }

    /**
     * The constructor argument sate is stored in state. timestamp is held as given, with no
     * conversion.
     */
    public static class VipBarListData {
        public ArrayList<VipBarItem> items;
        public String description;
        public long timestamp;
        public String tip;
        public GiftListCallback.RESPONSE_STATE state;

        public VipBarListData(ArrayList<VipBarItem> items, String description, long timestamp, String tip, GiftListCallback.RESPONSE_STATE sate) {
            this.items = items;
            this.description = description;
            this.timestamp = timestamp;
            this.tip = tip;
            this.state = sate;
        }
    }

    /**
     * index, title and subtitle travel with the item list exactly as passed in.
     */
    public static class VipBarData {
        public int index;
        public ArrayList<VipBarItem> items;
        public String title;
        public String subtitle;

        public VipBarData(int index, ArrayList<VipBarItem> items, String title, String subtitle) {
            this.index = index;
            this.items = items;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * Hour and day ranks each have a response holder and a notice holder, and each holder wraps a
     * single object.
     */
    public static class HourRankRspData {
        public GetRevenueHourRankRsp rsp;

        public HourRankRspData(GetRevenueHourRankRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class HourRankNoticeData {
        public RevenueHourRankNotice notice;

        public HourRankNoticeData(RevenueHourRankNotice notice) {
            this.notice = notice;
        }
    }

    /**
     * count is held as given, with no range check, so zero or negative values pass through.
     */
    public static class CountData {
        public int count;

        public CountData(int count) {
            this.count = count;
        }
    }

    public static class DayRankNoticeData {
        public RevenueDayRankNotice notice;

        public DayRankNoticeData(RevenueDayRankNotice notice) {
            this.notice = notice;
        }
    }

    public static class DayRankRspData {
        public GetRevenueDayRankRsp rsp;

        public DayRankRspData(GetRevenueDayRankRsp rsp) {
            this.rsp = rsp;
        }
    }

    /**
     * Carries one GuestRankInfo next to the weekly guest rank list response.
     */
    public static class GuestWeekRankData {
        public GuestRankInfo rankInfo;
        public GuestWeekRankListRsp guestWeekRank;

        public GuestWeekRankData(GuestRankInfo rankInfo, GuestWeekRankListRsp guestWeekRank) {
            this.rankInfo = rankInfo;
            this.guestWeekRank = guestWeekRank;
        }
    }

    /**
     * total is stored separately from rankItems, so it need not equal rankItems.size().
     */
    public static class WeekRankData {
        public int total;
        public ArrayList<WeekRankItem> rankItems;

        public WeekRankData(int total, ArrayList<WeekRankItem> rankItems) {
            this.total = total;
            this.rankItems = rankItems;
        }
    }

    public static class SuperFansRankData {
        public SuperFansRankListRsp superFansRank;

        public SuperFansRankData(SuperFansRankListRsp superFansRank) {
            this.superFansRank = superFansRank;
        }
    }

    /**
     * Mutable box: a caller can create it empty and fill bitmap later, so bitmap is null until
     * assigned.
     */
    public static class BitmapHolder {
        public Bitmap bitmap;
    }
}
