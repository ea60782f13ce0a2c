/*
 * Turns server broadcasts delivered through ArkUtils into marquee items for a MarqueeContainer
 * that it holds only weakly. A treasure result adds one item for each award user whose prize type
 * passes the filter, and it also rebroadcasts each such user as a TreasureResultMsg. A new or
 * renewed noble notice adds one noble item. When the container has been collected, the items are
 * dropped but the treasure messages are still sent.
 */
package com.duowan.live.live.living.marquee;

import com.duowan.HUYA.AwardUser;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.TreasureResultBroadcastPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.marquee.items.HighNobleItem;
import com.duowan.live.live.living.marquee.items.TreasureResultItem;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

public class MarqueePresenter extends BasePresenter {
    /**
     * Weak so the presenter does not keep a destroyed container alive; both uses check get() for
     * null before adding.
     */
    private WeakReference<MarqueeContainer> mView = null;

    MarqueePresenter(MarqueeContainer container) {
        mView = new WeakReference<>(container);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 藏宝图开奖事件
     */
    @IASlot(executorID = 1)
    public void onTreasureResultBroadcast(YYServiceCallback.TreasureResultBroadcast result) {
        if (result == null || result.packet == null)
            return;
        TreasureResultBroadcastPacket info = result.packet;
        // Each award user is handled on its own, so one packet can queue several items.
        for (AwardUser awardUser : info.vAwardUsers) {
            if (awardUser.iPrizeType == 14 || awardUser.iPrizeType == 9 ||
                    awardUser.iPrizeType == 6) {
                //只有这几种奖品类型才加入跑马灯并发送通知
                if (mView.get() != null) {
                    mView.get().addItem(new TreasureResultItem(awardUser));
                }
                // Sent for every matching user, whether or not the container still exists.
                ArkUtils.send(new YYServiceCallback.TreasureResultMsg(awardUser));
            }
        }
    }

    /**
     * 解析贵族开通或者续费的广播通知
     */
    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        if (newNobleNotice == null || newNobleNotice.nobleNotice == null)
            return;
        // Both the notice and its tNobleInfo must be present; if either is missing, the event is
        // dropped silently.
        NobleBase nobleBase = newNobleNotice.nobleNotice.tNobleInfo;
        if(nobleBase == null){
            return;
        }
        if (mView != null && mView.get() != null) {
            mView.get().addItem(new HighNobleItem(nobleBase));
        }
    }

}
