/*
 * Turns pushed rank and VIP notices, and request signals, into holder objects sent on the app's
 * signal bus. onCastPush dispatches each pushed payload by message ID to a decoder that reads Jce
 * bytes, adjusts noble levels and sends a holder; the IDs it handles are the ones registered in
 * onStart and unregistered in onStop. The @IASlot methods build a request from the current user ID
 * and login UID, call the WUP API and send a holder with the response; several send a holder with
 * a null body on error. VIP data from both pushes and requests also fills the shared
 * BadgeConfig.vipBarList map, and pushes set the AvatarConfig noble fields.
 */
package com.dallevex.giftlist;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ContributionRankReq;
import com.duowan.HUYA.FacePKRankMatchChangeNotice;
import com.duowan.HUYA.FansScoreRankPanelReq;
import com.duowan.HUYA.FansScoreRankPanelRsp;
import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.HUYA.GetRevenueDayRankReq;
import com.duowan.HUYA.GetRevenueDayRankRsp;
import com.duowan.HUYA.GetRevenueHourRankReq;
import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.GetWeekRankPanelReq;
import com.duowan.HUYA.GetWeekRankPanelRsp;
import com.duowan.HUYA.GuardInfo;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.NobleInfo;
import com.duowan.HUYA.NobleLevelAttr;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.RevenueDayRankNotice;
import com.duowan.HUYA.RevenueHourRankNotice;
import com.duowan.HUYA.SuperFansRankItem;
import com.duowan.HUYA.SuperFansRankPanelReq;
import com.duowan.HUYA.SuperFansRankPanelRsp;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.VipListReq;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.HUYA.YanZhiHourRankNotice;
import com.duowan.HUYA.RankListType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.LiveLog;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.giftlist.wup.GiftListWupApi;
import com.dallevex.giftlist.wup.GiftListWupInterface;
import com.dallevex.live.utils.timePush.FullListTimePush;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;

import rankdata.RevenueDayNoticeHolder;
import rankdata.RevenueHourNoticeHolder;
import rankdata.RevenueDayRankHolder;
import rankdata.RevenueHourRankHolder;
import rankdata.GuestWeekRankHolder;
import rankdata.FacePKRankMatchState;
import rankdata.VipBarListNotify;
import rankdata.WeekRankHolder;
import rankdata.ContributionRankHolder;
import rankdata.FansScoreUpListRequest;
import rankdata.RevenueDayRankRequest;
import rankdata.RevenueHourRankRequest;
import rankdata.SuperFansRankRequest;
import rankdata.LongPairHolder;
import rankdata.YanZhiRankHolder;
import rankdata.FansScoreRankHolder;
import rankdata.SuperFansRankHolder;
import rankdata.GiftListHolder;

import avatar.AvatarConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.stream.BadgeConfig;

import app.beauty8.NickNameHolder;
import weekrank.WeekRankPanelRequest;

import rxutil.EmptyObserver;

import util.SafeLists;
import util.SafeMaps;

public class GiftListServiceModule extends ArkModule implements IPushWatcher {
    private static final String TAG = "GiftListServiceModule";
    /**
     * Created and started lazily by onVipBarListNotice the first time a VIP notice arrives while
     * VipBarListNotify has a subscriber, then reused for later notices; onStop stops it but leaves
     * the field set.
     */
    private FullListTimePush mVipListTimePush;

    /**
     * Decodes the face-score hour rank payload and sends it through SignalCenter without first
     * checking for subscribers, unlike the revenue handlers below.
     */
    private void onFaceScoreHourRankNotice(byte[] t) {
        YanZhiHourRankNotice rankNotice = new YanZhiHourRankNotice();
        rankNotice.readFrom(new JceInputStream(t));
        SignalCenter.send(new YanZhiRankHolder(rankNotice));
    }

    /**
     * Decodes a PK rank match change and broadcasts it as FacePKRankMatchState; no registration
     * check or error handling surrounds the decode.
     */
    private void onPKRankChangeNotice(byte[] t) {
        FacePKRankMatchChangeNotice    notice = new FacePKRankMatchChangeNotice();
        notice.readFrom(new JceInputStream(t));
        ArkUtils.send(new FacePKRankMatchState(notice));
    }

    /**
     * Serves both the 6237 and 6238 pushes; the caller passes the RankListType, so the holder
     * tells subscribers which list the decoded response belongs to.
     */
    private void onPresenterLoveStateWeekRankListNotice(byte[] bytes, RankListType type) {
        // Decoding and the level adjustment are wrapped so a malformed payload is logged rather
        // than thrown back into the push dispatch.
        try {
            GuestWeekRankListRsp rsp = new GuestWeekRankListRsp();
            rsp.readFrom(new JceInputStream(bytes));
            List<WeekRankItem> vWeekRankItem = rsp.vWeekRankItem;
            if (vWeekRankItem != null) {
                for (WeekRankItem item : vWeekRankItem) {
                    NobleLevelInfo levelInfo = item.tNobleLevel;
                    if (levelInfo != null) {
                        // An item whose noble level attribute type is 0x42 has its flat
                        // iNobleLevel overwritten with 7 before the list is published, so
                        // subscribers read the adjusted value; the other handlers in this class
                        // apply the same rule.
                        if (levelInfo.iAttrType == 0x42) {
                            item.iNobleLevel = 7;
                        }
                    }
                }
            }
            ArkUtils.send(new GuestWeekRankHolder(type, rsp));
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    private void onRevenueDayRank(byte[] t) {
        // Returns before decoding when nothing is registered for RevenueDayNoticeHolder, so the
        // bytes are not parsed for no listener.
        if (!SignalCenter.isRegister(RevenueDayNoticeHolder.class)) {
            return;
        }

        RevenueDayRankNotice dayPopRankNotice = new RevenueDayRankNotice();
        dayPopRankNotice.readFrom(new JceInputStream(t));
        LiveLog.log(TAG, "onRevenueDayRank " + dayPopRankNotice);
        ArkUtils.send(new RevenueDayNoticeHolder(dayPopRankNotice));
    }

    private void onRevenueHourRank(byte[] t) {
        // Same early exit as the day rank: without a RevenueHourNoticeHolder subscriber the
        // payload is dropped undecoded.
        if (!SignalCenter.isRegister(RevenueHourNoticeHolder.class)) {
            return;
        }

        RevenueHourRankNotice hourPopRankNotice = new RevenueHourRankNotice();
        hourPopRankNotice.readFrom(new JceInputStream(t));
        LiveLog.log(TAG, "onRevenueHourRank " + hourPopRankNotice);
        ArkUtils.send(new RevenueHourNoticeHolder(hourPopRankNotice));
    }

    /**
     * Updates the current user's noble level and the badge map from a pushed VIP list, then, if
     * anyone subscribes, hands the list to the time push for delivery.
     */
    private void onVipBarListNotice(byte[] data) {
        VipBarListRsp vipBarListRsp = new VipBarListRsp();
        vipBarListRsp.readFrom(new JceInputStream(data));
        L.debug(TAG, "onVipBarListNotice, vipBarListRsp");

        // Stays 0 unless the loop finds the current user's entry with the noble bit set; the check
        // after the loop uses that to broadcast and store a reset level.
        int myNobleLevel = 0;
        for (VipBarItem item : vipBarListRsp.vVipBarItem) {
            NobleInfo nobleInfo = item.tNobleInfo;
            if (nobleInfo != null) {
                NobleLevelAttr levelAttr = nobleInfo.tLevelAttr;
                if (levelAttr != null) {
                    if (levelAttr.iAttrType == 0x42) {
                        nobleInfo.iNobleLevel = 7;
                    }
                }
            }

            int nobleLevel = 0;
            //普通贵族
            if ((item.iTypes & 1) != 0) {
                // Only the logged-in user's own entry updates AvatarConfig and triggers the
                // IntValueHolder broadcast; other users' levels feed only the badge map.
                if (item.lUid == LoginApi.getUid()) {
                    myNobleLevel = item.tNobleInfo.iNobleLevel;
                    ArkUtils.send(new CommonNobleCallback.IntValueHolder(myNobleLevel));
                    AvatarConfig.nobleLevel.set(myNobleLevel);
                    AvatarConfig.nobleInfo.set(item.tNobleInfo);
                    L.info("onVipBarListNotice myNobleLevel:" + myNobleLevel);
                }
                nobleLevel = item.tNobleInfo.iNobleLevel;
            }

            //守护类型
            int guardLevel = 0;
            // A guard level is kept only when the guard's pid equals the current login UID; with
            // iTypes 2 and another pid both levels stay 0 and the item gets no badge entry.
            if ((item.iTypes & 2) != 0) {
                GuardInfo guardInfo = item.tGuardInfo;
                if (guardInfo.lPid == LoginApi.getUid()) {
                    guardLevel = item.tGuardInfo.iGuardLevel;
                }
            }

            // Only users with a nonzero noble or guard level get a badge entry.
            // A guard-only entry without noble info gets a valid date of 0.
            if (nobleLevel != 0 || guardLevel != 0) {
                SafeMaps.put(BadgeConfig.vipBarList,
                    item.lUid,
                    new BadgeConfig.VipBarInfo(nobleLevel,
                        guardLevel,
                        item.iUserLevel,
                        nobleInfo != null ? nobleInfo.lValidDate : 0L)
                );
            }
        }

        // When no nonzero level for the current user was found, level 0 is broadcast and stored so
        // an earlier noble level does not linger in AvatarConfig.
        if (myNobleLevel == 0) {
            ArkUtils.send(new CommonNobleCallback.IntValueHolder(myNobleLevel));
            AvatarConfig.nobleLevel.set(myNobleLevel);
            L.info("onVipBarListNotice myNobleLevel:" + myNobleLevel);
        }

        // 仅在有订阅者时更新数据
        if (!SignalCenter.isRegister(VipBarListNotify.class)) {
            return;
        }

        // The time push is created here rather than in onStart, so it exists only once a
        // subscriber for VipBarListNotify has been seen.
        if (mVipListTimePush == null) {
            mVipListTimePush = new FullListTimePush();
            mVipListTimePush.start();
        }
        VipBarListNotify vipBarListNotice = new VipBarListNotify(vipBarListRsp.iTotal,
            vipBarListRsp.vVipBarItem,
            vipBarListRsp.sBadgeName,
            vipBarListRsp.sVLogo);
        // The notice is queued on the time push instead of being sent directly; delivery to
        // subscribers is left to FullListTimePush.
        mVipListTimePush.push(vipBarListNotice);
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered, and broadcasts the
     * nickname of the highest-scoring item; a null list does nothing.
     */
    private void onWeekRankItemList(ArrayList<WeekRankItem> rankItemList) {
        if (rankItemList != null) {
            for (final WeekRankItem item : rankItemList) {
                NobleLevelInfo levelInfo = item.tNobleLevel;
                if (levelInfo != null) {
                    if (levelInfo.iAttrType == 0x42) {
                        item.iNobleLevel = 7;
                    }
                }
            }

            // 排序, 得到第一名的nickname
            Collections.sort(rankItemList, new Comparator<WeekRankItem>() {
                @Override
                public int compare(WeekRankItem o1, WeekRankItem o2) {
                    return o2.iScore - o1.iScore;
                }
            });
            // An empty list sends no NickNameHolder, so subscribers keep whatever nickname they
            // last received.
            if (!rankItemList.isEmpty()) {
                WeekRankItem firstItem = SafeLists.get(rankItemList, 0, null);
                ArkUtils.send(new NickNameHolder(firstItem.sNickName));
            }
        }
    }

    /**
     * Publishes the pushed week rank list in server order and separately broadcasts the top
     * scorer's nickname.
     */
    private void onWeekRankListNotice(byte[] data) {
        WeekRankListRsp weekRankListRsp = new WeekRankListRsp();
        weekRankListRsp.readFrom(new JceInputStream(data));
        List<WeekRankItem> itemList = weekRankListRsp.vWeekRankItem;
        for (WeekRankItem item : itemList) {
            NobleLevelInfo levelInfo = item.tNobleLevel;
            if (levelInfo != null) {
                if (levelInfo.iAttrType == 0x42) {
                    item.iNobleLevel = 7;
                }
            }
        }
        // The holder gets the list before any sorting; the sort below works on a copy, so this
        // list keeps the order the server sent.
        ArkUtils.send(new WeekRankHolder(weekRankListRsp.iTotal,
            weekRankListRsp.vWeekRankItem, showScoreMode(weekRankListRsp)));

        // 排序, 得到第一名的nickname
        ArrayList<WeekRankItem> weekRankItemList = new ArrayList<>(itemList);
        Collections.sort(weekRankItemList, new Comparator<WeekRankItem>() {
            @Override
            public int compare(WeekRankItem o1, WeekRankItem o2) {
                return o2.iScore - o1.iScore;
            }
        });
        if (!weekRankItemList.isEmpty()) {
            WeekRankItem firstItem = SafeLists.get(weekRankItemList, 0, null);
            ArkUtils.send(new NickNameHolder(firstItem.sNickName));
        }
    }

    /**
     * mParam 中 showScoreMode 的值为 1 或 2 时返回 true
     *
     * @param weekRankListRsp
     * @return
     */
    private boolean showScoreMode(WeekRankListRsp weekRankListRsp) {
        // Example: mParam {"showScoreMode": "2"} returns true, "0" or a missing key returns false,
        // and a null map returns false without a lookup.
        if (weekRankListRsp.mParam == null) {
            return false;
        } else if (SafeMaps.containsKey(weekRankListRsp.mParam, "showScoreMode", false)) {
            // The empty-string default makes equals safe to call; once containsKey has passed it
            // would only apply to a null stored value.
            String score = SafeMaps.get(weekRankListRsp.mParam, "showScoreMode", "");
            if (score.equals("1") || score.equals("2")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the fans score rank panel for the current user and login UID; the incoming request
     * object is not read, and the response is observed on the IO scheduler, so FansScoreRankHolder
     * is sent from a background thread.
     */
    @IASlot
    public void getFansScoreUpList(final FansScoreUpListRequest request) {
        FansScoreRankPanelReq req = new FansScoreRankPanelReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();

        NS.get(GiftListWupApi.class)
            .getFansScoreRankPanel(req)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(new EmptyObserver<FansScoreRankPanelRsp>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request still sends a holder, with null, so listeners can leave a
                    // loading state.
                    ArkUtils.send(new FansScoreRankHolder(null));
                    L.error(TAG, "[getFansScoreRankPanel]->[onError] error:%s", e);
                }

                @Override
                public void onNext(FansScoreRankPanelRsp response) {
                    super.onNext(response);
                    L.info(TAG, "[getFansScoreRankPanel]->[onResponse] response=%s", response);
                    List<FansScoreUpItem> vItems = response.vItem;
                    if (vItems != null) {
                        for (FansScoreUpItem item : vItems) {
                            // Checks tNobleLevel for null first; items without it keep the
                            // iNobleLevel the server sent.
                            if (item.tNobleLevel != null && item.tNobleLevel.iAttrType == 0x42) {
                                item.iNobleLevel = 7;
                            }
                        }
                    }
                    ArkUtils.send(new FansScoreRankHolder(response));
                }
            });
    }

    /**
     * Asks for the revenue day rank of the game whose id is in the request's value, for the
     * current user and login UID, and answers with a RevenueDayRankHolder that is null on a Volley
     * error.
     */
    @IASlot
    public void getRevenueDayRank(final RevenueDayRankRequest iGameId) {
        GetRevenueDayRankReq req = new GetRevenueDayRankReq();
        req.tId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.iGameId = iGameId.value;
        // The anonymous call is executed at once; the holder is sent from its callbacks, not from
        // this method.
        new GiftListWupInterface.RevenueDayRankCall(req) {
            @Override
            public void onResponse(GetRevenueDayRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                L.info(TAG, "getRevenueDayRank->onResponse...%s ", rsp);
                ArkUtils.send(new RevenueDayRankHolder(rsp));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "getRevenueDayRank->onError:%s ", volleyError.getMessage());
                ArkUtils.send(new RevenueDayRankHolder(null));
            }
        }.execute();
    }

    /**
     * Mirror of getRevenueDayRank for the hour rank: the same request fields, and a null
     * RevenueHourRankHolder on error.
     */
    @IASlot
    public void getRevenueHourRank(final RevenueHourRankRequest iGameId) {
        GetRevenueHourRankReq req = new GetRevenueHourRankReq();
        req.tId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.iGameId = iGameId.value;
        new GiftListWupInterface.RevenueHourRankCall(req) {
            @Override
            public void onResponse(GetRevenueHourRankRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                L.info(TAG, "getRevenueHourRank->onResponse...%s ", rsp);
                ArkUtils.send(new RevenueHourRankHolder(rsp));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "getRevenueHourRank->onError:%s ", volleyError.getMessage());
                ArkUtils.send(new RevenueHourRankHolder(null));
            }
        }.execute();
    }

    /**
     * Fetches the super fans rank panel and, unlike the other Rx requests here, observes on the
     * Android main thread, so SuperFansRankHolder reaches subscribers there.
     */
    @IASlot
    public void getSuperFansRankList(final SuperFansRankRequest request) {
        SuperFansRankPanelReq req = new SuperFansRankPanelReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();

        NS.get(GiftListWupApi.class)
            .getSuperFansRankPanel(req)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new EmptyObserver<SuperFansRankPanelRsp>() {
                @Override
                public void onNext(SuperFansRankPanelRsp rankPanelRsp) {
                    L.info(TAG, "getSuperFansRankList, resp=" + rankPanelRsp.toString());
                    List<SuperFansRankItem> vItem = rankPanelRsp.vSuperFansRankItem;
                    if (vItem != null) {
                        for (SuperFansRankItem item : vItem) {
                            NobleLevelInfo levelInfo = item.tNobleLevel;
                            if (levelInfo != null) {
                                if (levelInfo.iAttrType == 0x42) {
                                    // Here the adjusted level is written into the nested
                                    // NobleLevelInfo rather than onto the item itself.
                                    levelInfo.iNobleLevel = 7;
                                }
                            }
                        }
                    }
                    ArkUtils.send(new SuperFansRankHolder(rankPanelRsp));
                }

                @Override
                public void onError(Throwable t) {
                    // Errors are logged at info level and answered with a null holder so listeners
                    // are still notified.
                    L.info(TAG, "getSuperFansRankPanel, error=" + t.getMessage());
                    ArkUtils.send(new SuperFansRankHolder(null));
                }
            });
    }

    /**
     * Message IDs with no case are ignored; each case must match an ID registered in onStart or it
     * never fires.
     */
    @Override
    public void onCastPush(int i, byte[] t) {
        switch (i) {
            //vip列表
            case 6210:
                onVipBarListNotice(t);
                break;
            //周星榜通知
            case 6220:
                onWeekRankListNotice(t);
                break;
            case 6237:
                onPresenterLoveStateWeekRankListNotice(t, RankListType.LOVE_RANK);
                break;
            case 6238:
                onPresenterLoveStateWeekRankListNotice(t, RankListType.DISS_RANK);
                break;
            case 1030003:
                onRevenueHourRank(t);
                break;
            case 1030004:
                onRevenueDayRank(t);
                break;
            case 1033201:
                onFaceScoreHourRankNotice(t);
                break;
        }
    }

    @IASlot
    public void onGetContributionRankList(final ContributionRankHolder holder) {
        ContributionRankReq req = new ContributionRankReq();
        req.tUserId = UserApi.getUserId();
        throw null;
    }

    /**
     * Forwards the pair's first value as the tid and its second as the sub channel sid.
     */
    @IASlot
    public void onGetVipBarList(LongPairHolder holder) {
        requestVipBarList(holder.first, holder.second);
    }

    /**
     * Runs on executor 1 and takes one of two paths depending on the weekRankNew property.
     */
    @IASlot(executorID = 1)
    public void onGetWeekRankPanel(WeekRankPanelRequest request) {
        if (!GiftRankProperties.weekRankNew.get()) {
            // 未开启新版时使用旧版接口
            updateGiftListFirstInfo();
            return;
        }

        // The new panel request is used only when weekRankNew is true; its result flows into
        // onWeekRankItemList.
        GetWeekRankPanelReq req = new GetWeekRankPanelReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();

        NS.get(GiftListWupApi.class)
            .getWeekRankPanel(req)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(new EmptyObserver<GetWeekRankPanelRsp>() {
                @Override
                public void onError(Throwable e) {
                    // A failure is only logged: no holder is sent, so subscribers get no signal
                    // that the request failed.
                    super.onError(e);
                    L.error(TAG, "[getWeekRankPanel]->[onError] error:%s", e);
                }

                @Override
                public void onNext(GetWeekRankPanelRsp response) {
                    super.onNext(response);
                    L.info(TAG, "[getWeekRankPanel]->[onResponse] response=%s", response);
                    WeekRankListRsp rankListRsp = response.tRankInfo;
                    // Only the top-nickname broadcast comes out of this path; no WeekRankHolder is
                    // sent from the panel response.
                    if (rankListRsp != null) {
                        onWeekRankItemList(rankListRsp.vWeekRankItem);
                    }
                }
            });
    }

    /**
     * Subscribes to every push ID that onCastPush handles; if TransmitService has no instance,
     * nothing is registered and no pushes arrive.
     */
    @Override
    public void onStart() {
        super.onStart();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            //vip列表
            service.registerWatcher(this, 6210);
            //排行榜更新
            service.registerWatcher(this, 1030003);
            //排行榜更新
            service.registerWatcher(this, 1030004);
            //排行榜：甜蜜推送
            service.registerWatcher(this, 6237);
            //排行榜：嫌弃推送
            service.registerWatcher(this, 6238);
            //周星榜更新
            service.registerWatcher(this, 6220);
            // 颜值小时榜推送
            service.registerWatcher(this, 1033201);
        }
    }

    @Override
    public void onStop() {
        // Unregisters the same IDs that onStart registered so no pushes reach this module after it
        // stops.
        super.onStop();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            //vip列表
            service.unregisterWatcher(this, 6210);
            //排行榜更新
            service.unregisterWatcher(this, 1030003);
            //排行榜更新
            service.unregisterWatcher(this, 1030004);
            //排行榜：甜蜜推送
            service.unregisterWatcher(this, 6237);
            //排行榜：嫌弃推送
            service.unregisterWatcher(this, 6238);
            //周星榜更新
            service.unregisterWatcher(this, 6220);
            // 颜值小时榜推送
            service.unregisterWatcher(this, 1033201);
        }
        // Stops queued VIP list delivery; the field is not cleared, so a later notice reuses this
        // stopped instance instead of creating a new one.
        if (mVipListTimePush != null) {
            mVipListTimePush.stop();
        }
    }

    /**
     * Loads the VIP list for a channel, fills the badge map and answers with a GiftListHolder
     * through ArkUtils.call, carrying an ERROR, NORMAL or EMPTY state.
     */
    public void requestVipBarList(long tid, long subSid) {
        VipListReq req = new VipListReq();
        req.tUserId = UserApi.getUserId();
        req.lTid = tid;
        req.lSid = subSid;
        req.iStart = 1;
        req.iCount = -1;
        req.lPid = LoginApi.getUid();

        L.debug(TAG, "[requestVipBarList] start load data");
        new GiftListWupInterface.VipBarListCall(req) {
            @Override
            public void onError(VolleyError volleyError) {
                L.debug(TAG, "[requestVipBarList][onError][" + volleyError.toString() + "]");
                // On error the holder carries no list, no badge name, total 0 and no logo, so
                // callers must check the ERROR state before reading its fields.
                ArkUtils.call(new GiftListHolder(null,
                    null,
                    0L,
                    null, GiftListCallback.RESPONSE_STATE.ERROR));
            }

            @Override
            public void onResponse(VipBarListRsp response, boolean fromCache) {
                // A null response returns without any holder, so callers get neither data nor an
                // error state in that case.
                if (response == null) {
                    return;
                }
                L.info(TAG, "[requestVipBarList][response][" + response.toString() + "]");
                if (response.vVipBarItem != null) {
                    L.info(TAG, "varbarList size:%d", response.iCount);
                    ArrayList<UserInfo> mInfoList = new ArrayList<UserInfo>();
                    for (VipBarItem item : response.vVipBarItem) {
                        NobleInfo nobleInfo = item.tNobleInfo;
                        if (nobleInfo != null) {
                            NobleLevelAttr levelInfo = nobleInfo.tLevelAttr;
                            if (levelInfo != null) {
                                if (levelInfo.iAttrType == 0x42) {
                                    nobleInfo.iNobleLevel = 7;
                                }
                            }
                        }

                        //用户列表展示
                        if (item.lUid != LoginApi.getUid()) {
                            UserInfo userInfo = new UserInfo(item.lUid,
                                item.sLogo,
                                item.sNickName);
                            userInfo.setExtra(item);
                            userInfo.userLevel = item.iUserLevel;
                            SafeLists.add(mInfoList, userInfo);
                        }

                        int nobleLevel = 0;
                        long validDate = 0;
                        //普通贵族
                        if ((item.iTypes & 1) != 0) {
                            nobleLevel = item.tNobleInfo.iNobleLevel;
                            validDate = item.tNobleInfo.lValidDate;
                        }
                        //守护类型
                        int guardLevel = 0;
                        // Same rule as for pushes: a guard level counts only when the guard's pid
                        // is the current login UID.
                        if ((item.iTypes & 2) != 0) {
                            GuardInfo info = item.tGuardInfo;
                            if (info.lPid == LoginApi.getUid()) {
                                guardLevel = info.iGuardLevel;
                            }
                        }
                        if (nobleLevel != 0 || guardLevel != 0) {
                            SafeMaps.put(BadgeConfig.vipBarList,
                                item.lUid,
                                new BadgeConfig.VipBarInfo(nobleLevel,
                                    guardLevel,
                                    item.iUserLevel,
                                    validDate)
                            );
                        }
                    }
                }
                // The state is NORMAL when the list has items and EMPTY when it is null or empty;
                // the holder is sent in both cases.
                GiftListHolder holder = new GiftListHolder(response.vVipBarItem,
                    response.sBadgeName,
                    response.iTotal,
                    response.sVLogo,
                    !FP.isCollectionEmpty(response.vVipBarItem) ? GiftListCallback.RESPONSE_STATE.NORMAL
                        : GiftListCallback.RESPONSE_STATE.EMPTY);
                ArkUtils.call(holder);
            }
        }.execute();
    }

    /**
     * Used when weekRankNew is off: it requests the week rank list with the tid, sid and pid all
     * set to the login UID, then broadcasts the top scorer's nickname.
     */
    public void updateGiftListFirstInfo() {
        WeekRankListReq weekRankListReq = new WeekRankListReq();
        weekRankListReq.tUserId = UserApi.getUserId();
        weekRankListReq.lTid = LoginApi.getUid();
        weekRankListReq.lSid = LoginApi.getUid();
        weekRankListReq.lPid = LoginApi.getUid();
        new GiftListWupInterface.WeekRankListCall(weekRankListReq) {
            @Override
            public void onError(VolleyError volleyError) {
                // Errors are passed to the base call only; nothing is sent to subscribers.
                super.onError(volleyError);
            }

            @Override
            public void onResponse(WeekRankListRsp weekRankListRsp, boolean fromCache) {
                super.onResponse(weekRankListRsp, fromCache);
                L.info(TAG, "onGetWeekRankList->resp:%s", weekRankListRsp);
                ArrayList<WeekRankItem> rankItemList = weekRankListRsp.vWeekRankItem;
                // A response with no item list sends nothing; otherwise the list is sorted in
                // place by onWeekRankItemList.
                if (rankItemList != null) {
                    onWeekRankItemList(rankItemList);
                }
            }
        }.execute();
    }
}
