/*
 * Carries LotteryData decoded from a push, from LotteryPresenter's push handler to its
 * onLotteryData slot.
 */
package com.duowan.live.live.living.component.lottery;

import com.duowan.HUYA.LotteryData;

public class LotteryDataEvent {

    public LotteryData data;

    public LotteryDataEvent(final LotteryData data) {
        this.data = data;
    }
}
