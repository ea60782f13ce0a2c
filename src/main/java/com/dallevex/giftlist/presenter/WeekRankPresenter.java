/*
 * Loads weekly rank lists, turns each WeekRankItem into a UserInfo with a WeekRankExtra, and sends
 * the lists out through ArkUtils. The presenter registers on the ArkUtils bus between onCreate and
 * onDestroy, so its @IASlot methods receive panel, guest rank and notify requests. A panel request
 * uses the panel API or the legacy list API, depending on GiftRankProperties.weekRankNew. Results
 * of direct requests go out with ArkUtils.call, while notified lists go through a FullListTimePush
 * that starts on first use. addRankItems is the shared conversion step, and it decodes
 * bottom-pattern decorations from their JCE bytes.
 */
package com.dallevex.giftlist.presenter;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetWeekRankPanelReq;
import com.duowan.HUYA.GetWeekRankPanelRsp;
import com.duowan.HUYA.GuestWeekRankListReq;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.RankListType;
import com.duowan.HUYA.WeekRankBottomPattern;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankItemDecoration;
import com.duowan.HUYA.WeekRankItemDecorationType;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.giftlist.wup.GiftListWupApi;
import com.dallevex.giftlist.wup.GiftListWupInterface;
import com.dallevex.live.utils.UrlUtils;
import com.dallevex.live.utils.timePush.FullListTimePush;
import com.dallevex.mtp.hyns.NS;

import rankdata.GuestWeekRankHolder;
import rankdata.HateRankListRequest;
import rankdata.HateRankUsers;
import rankdata.LoveRankListRequest;
import rankdata.UserInfoListHolder;
import rankdata.WeekRankHolder;
import rankdata.WeekRankPanelRequest;
import rankdata.WeekRankUsers;
import app.pk.WeekRankExtra;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;

public class WeekRankPresenter extends BasePresenter {

    /**
     * Created and started on the first push, then reused for every later push.
     */
    private FullListTimePush timePusher;

    private boolean isShowScoreMode(WeekRankListRsp rsp) {
        if (rsp.mParam == null) {
            return false;
        }
        // True only when mParam holds "showScoreMode" as "1" or "2"; "0", any other value or a
        // missing key gives false.
        if (SafeMaps.containsKey(rsp.mParam, "showScoreMode", false)) {
            String showType = SafeMaps.get(rsp.mParam, "showScoreMode", "");
            boolean showFlag = showType.equals("1") || showType.equals("2");
            return showFlag;
        }
        return false;
    }

    private void pushToTimePusher(Object rankData) {
        if (timePusher == null) {
            timePusher = new FullListTimePush();
            timePusher.start();
        }
        if (timePusher != null) {
            timePusher.push(rankData);
        }
    }

    @IASlot
    public void getHatePresenterWeekRankList(HateRankListRequest holder) {
        requestGuestRankList(holder.value);
    }

    @IASlot
    public void getLovePresenterWeekRankList(LoveRankListRequest holder) {
        requestGuestRankList(holder.value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the @IASlot methods receive bus calls, and onDestroy unregisters,
        // so no calls arrive after that.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @IASlot
    public void onGetWeekRankPanel(WeekRankPanelRequest holder) {
        // With weekRankNew off, the legacy week rank list request runs and the panel API is
        // skipped.
        if (!GiftRankProperties.weekRankNew.get()) {
            requestWeekRankList();
            return;
        }
        GetWeekRankPanelReq getWeekRankPanelReq = new GetWeekRankPanelReq();
        getWeekRankPanelReq.tUserId = UserApi.getUserId();
        getWeekRankPanelReq.lPid = LoginApi.getUid();
        NS.get(GiftListWupApi.class)
                .getWeekRankPanel(getWeekRankPanelReq)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .subscribe(new EmptyObserver<GetWeekRankPanelRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error("WeekRankPresenter", "[getWeekRankPanel]->[onError] error:%s", e);
                    }

                    @Override
                    public void onNext(GetWeekRankPanelRsp getWeekRankPanelRsp) {
                        super.onNext(getWeekRankPanelRsp);
                        L.info("WeekRankPresenter", "[getWeekRankPanel]->[onResponse] response=%s", getWeekRankPanelRsp);
                        // The score flag comes from the panel's mParam. A response without
                        // tRankInfo dispatches nothing, and errors are only logged.
                        if (getWeekRankPanelRsp.tRankInfo != null) {
                            WeekRankListRsp rsp = getWeekRankPanelRsp.tRankInfo;
                            dispatchRankList(rsp.vWeekRankItem, isShowScoreMode(rsp));
                        }
                    }
                });
    }

    @IASlot
    public void onPresetenerLoveStateWeekRankListNotice(GuestWeekRankHolder holder) {
        if (holder != null) {
            GuestWeekRankListRsp rsp = holder.rsp;
            if (rsp != null) {
                ArrayList<UserInfo> lists = new ArrayList<>();
                // Icon and score flags are true when the matching mode field equals 1. LOVE_RANK
                // results are pushed as UserInfoListHolder and every other type as HateRankUsers,
                // through the time pusher; an empty list is not pushed.
                addRankItems(rsp.vWeekRankItem, lists, rsp.iShowIconMode == 1, rsp.iShowScoreMode == 1);
                if (lists.size() != 0) {
                    if (holder.value.equals(RankListType.LOVE_RANK)) {
                        pushToTimePusher(new UserInfoListHolder(lists));
                    } else {
                        pushToTimePusher(new HateRankUsers(lists));
                    }
                }
            }
        }
    }

    @IASlot
    public void onWeekRankListNotify(WeekRankHolder holder) {
        ArrayList<UserInfo> lists = new ArrayList<>();
        // showIcon is the inverse of weekRankNew, and score display follows holder.finished; an
        // empty result is not pushed.
        addRankItems(holder.items, lists, !GiftRankProperties.weekRankNew.get(), holder.finished);
        if (lists.size() != 0) {
            pushToTimePusher(new WeekRankUsers(lists));
        }
    }

    private void addRankItems(ArrayList<WeekRankItem> rankItems, ArrayList<UserInfo> list, boolean showIcon, boolean groupInfo) {
        // A null output list is logged and ignored; a null or empty rankItems leaves the list
        // untouched.
        if (list == null) {
            L.error("WeekRankPresenter", "addWeekRankListByNet, lists == null");
            return;
        }

        if (rankItems != null && rankItems.size() > 0) {
            for (WeekRankItem rankItem : rankItems) {
                // The nickname fills both name arguments of UserInfo.
                UserInfo userInfo = new UserInfo(rankItem.lUid, rankItem.sNickName, rankItem.sNickName);
                userInfo.portrait = rankItem.sLogo;
                userInfo.nobleLevel = rankItem.iNobleLevel;
                userInfo.userLevel = rankItem.iUserLevel;

                WeekRankExtra extra = new WeekRankExtra();
                extra.setScore(rankItem.lScore);
                extra.setShowScore(groupInfo);
                extra.setShowIcon(showIcon);
                if (rankItem.vDecoration != null) {
                    for (WeekRankItemDecoration decoration : rankItem.vDecoration) {
                        // Only bottom-pattern decorations that carry data are decoded. If an item
                        // has several, the last one sets the bottom level and URL.
                        if (decoration.vData != null
                                && decoration.iAppId == WeekRankItemDecorationType.BOTTOM_PATTERN.getValue()) {
                            WeekRankBottomPattern weekRankBottomPattern = new WeekRankBottomPattern();
                            weekRankBottomPattern.readFrom(new JceInputStream(decoration.vData));
                            extra.setBottomLevel(weekRankBottomPattern.iLevel);
                            extra.setBottomUrl(UrlUtils.processUrl(weekRankBottomPattern.sPatternUrl));
                        }
                    }
                }
                userInfo.setExtra(extra);
                SafeLists.add(list, userInfo);
            }
        }
    }

    private void requestGuestRankList(RankListType type) {
        GuestWeekRankListReq req = new GuestWeekRankListReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.eType = type.getValue();
        L.info("WeekRankPresenter", "getPresenterLoveState->type:%s", type);
        new GiftListWupInterface.GuestWeekRankListCall(req) {
            @Override
            public void onResponse(GuestWeekRankListRsp response, boolean fromCache) {
                L.info("WeekRankPresenter", "getPresenterLoveStateWeekRankList->resp:%s", response);

                // A response without vWeekRankItem dispatches nothing, while an error dispatches a
                // holder with a null list, so listeners still get a reply.
                if (response.vWeekRankItem != null) {
                    ArrayList<UserInfo> lists = new ArrayList<>();
                    addRankItems(response.vWeekRankItem, lists, response.iShowIconMode == 1, response.iShowScoreMode == 1);
                    if (type.equals(RankListType.LOVE_RANK)) {
                        ArkUtils.call(new UserInfoListHolder(lists));
                    } else {
                        ArkUtils.call(new HateRankUsers(lists));
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.info("WeekRankPresenter", "onGetWeekRankList->error:%s", error);
                if (type.equals(RankListType.LOVE_RANK)) {
                    ArkUtils.call(new UserInfoListHolder(null));
                } else {
                    ArkUtils.call(new HateRankUsers(null));
                }
            }
        }.execute();
    }

    public void requestWeekRankList() {
        WeekRankListReq req = new WeekRankListReq();
        req.tUserId = UserApi.getUserId();
        // The login uid fills the tid, sid and pid fields.
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();
        req.lPid = LoginApi.getUid();
        new GiftListWupInterface.WeekRankListCall(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
            }

            @Override
            public void onResponse(WeekRankListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info("WeekRankPresenter", "onGetWeekRankList->resp:%s", response);
                ArrayList<WeekRankItem> lists = response.vWeekRankItem;
                if (lists != null) {
                    // The legacy list always shows scores.
                    dispatchRankList(lists, true);
                }
            }
        }.execute();
    }

    private void dispatchRankList(ArrayList<WeekRankItem> rankItems, boolean groupInfo) {
        if (rankItems != null) {
            for (WeekRankItem item : rankItems) {
                // Items with noble attribute type 66 get noble level 7 before conversion, the same
                // rule IncomeStreamPresenter applies to income records.
                if (item.tNobleLevel != null) {
                    if (item.tNobleLevel.iAttrType == 66) {
                        item.iNobleLevel = 7;
                    }
                }
            }
        }

        // WeekRankUsers is sent even when the list is empty, including when rankItems is null; the
        // notify path instead skips empty lists.
        ArrayList<UserInfo> lists = new ArrayList<>();
        addRankItems(rankItems, lists, !GiftRankProperties.weekRankNew.get(), groupInfo);
        ArkUtils.call(new WeekRankUsers(lists));
    }
}
