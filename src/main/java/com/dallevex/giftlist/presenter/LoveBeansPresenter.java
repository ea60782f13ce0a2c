/*
 * Keeps the streamer's daily revenue rank and hourly rank for a rank banner, and pushes both to a
 * LoveBeansContainer whenever either changes. onResume asks for both ranks by broadcasting two
 * requests. The replies and later change notices come back through the four @IASlot handlers. Each
 * handler creates its model lazily, copies the new values in and calls updateRankBanner with both
 * models. The two models are shared state, so a banner update may carry null for a rank that has
 * not arrived yet.
 */
package com.dallevex.giftlist.presenter;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.giftlist.callback.GiftListCallback;
import com.dallevex.giftlist.callback.GiftListRequests;
import com.dallevex.giftlist.container.LoveBeansContainer;
import com.dallevex.giftlist.data.HourRankData;
import com.dallevex.giftlist.data.RevenueRank;

import java.lang.ref.WeakReference;

public class LoveBeansPresenter extends BasePresenter {
    private static final String className = LoveBeansPresenter.class.getSimpleName();

    private RevenueRank revenueRank;
    private HourRankData hourRank;

    /**
     * Held weakly so the presenter does not keep the container alive; every handler drops its
     * event once the container has been collected.
     */
    private WeakReference<LoveBeansContainer> containerRef;

    public LoveBeansPresenter(LoveBeansContainer container) {
        this.containerRef = new WeakReference<>(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The game id is narrowed to int for the request constructors; both requests go out on
        // every resume, so the ranks are refreshed each time the screen comes back.
        ArkUtils.send(new GiftListRequests.RevenueDayRankRequest((int) LiveConfig.getInstance().getGameId()));
        ArkUtils.send(new GiftListRequests.HourRankRequest((int) LiveConfig.getInstance().getGameId()));
    }

    private void ensureRevenueRank() {
        if (revenueRank == null) {
            revenueRank = new RevenueRank();
        }
    }

    private void ensureHourRank() {
        if (hourRank == null) {
            hourRank = new HourRankData();
        }
    }

    @IASlot(executorID = 1)
    public void onGetRevenueDayRank(GiftListCallback.DayRankRspData event) {
        if (event != null && event.rsp != null && containerRef != null && containerRef.get() != null) {
            ensureRevenueRank();
            // The reply and the change notice overwrite the same two fields, so whichever arrives
            // last wins.
            revenueRank.setRanking(event.rsp.getIRanking());
            revenueRank.setRankingChange(event.rsp.getIRankingChange());
            containerRef.get().updateRankBanner(revenueRank, hourRank);
        }
    }

    @IASlot(executorID = 1)
    public void onFaceRankChangeNotify(GiftListCallback.DayRankNoticeData event) {
        if (containerRef != null && containerRef.get() != null) {
            ensureRevenueRank();
            revenueRank.setRanking(event.notice.getIRanking());
            revenueRank.setRankingChange(event.notice.getIRankingChange());
            containerRef.get().updateRankBanner(revenueRank, hourRank);
        }
    }

    @IASlot(executorID = 1)
    public void onGetRevenueHourRankList(GiftListCallback.HourRankRspData event) {
        if (event != null && event.rsp != null && containerRef != null && containerRef.get() != null) {
            ensureHourRank();
            // Besides ranking and change, the hourly model stores the current item's score and
            // lLessValue; the notice handler below overwrites the same four fields.
            hourRank.setRanking(event.rsp.tCurRankItem.getIRanking());
            hourRank.setScore(event.rsp.tCurRankItem.getLScore());
            hourRank.setLessValue(event.rsp.lLessValue);
            hourRank.setRankingChange(event.rsp.iRankingChange);
            containerRef.get().updateRankBanner(revenueRank, hourRank);
        }
    }

    @IASlot(executorID = 1)
    public void onGetRevenueHourRankListNotify(GiftListCallback.HourRankNoticeData event) {
        if (event != null && event.notice != null && containerRef != null && containerRef.get() != null) {
            ensureHourRank();
            hourRank.setRanking(event.notice.tCurRankItem.getIRanking());
            hourRank.setScore(event.notice.tCurRankItem.getLScore());
            hourRank.setLessValue(event.notice.lLessValue);
            hourRank.setRankingChange(event.notice.iRankingChange);
            containerRef.get().updateRankBanner(revenueRank, hourRank);
        }
    }
}
