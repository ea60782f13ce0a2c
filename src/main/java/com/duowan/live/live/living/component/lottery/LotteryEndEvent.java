/*
 * Carries a decoded LotteryEndNotice, posted by LotteryPresenter when a lottery-end push arrives.
 */
package com.duowan.live.live.living.component.lottery;

import com.duowan.HUYA.LotteryEndNotice;

public class LotteryEndEvent {

    public LotteryEndNotice notice;

    public LotteryEndEvent(final LotteryEndNotice notice) {
        this.notice = notice;
    }
}
