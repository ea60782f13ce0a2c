package com.duowan.live.live.living.component.lottery;

import com.duowan.HUYA.LotteryPanel;

/**
 * Bus event carrying a panel decoded from a 6285 push.
 */
public class LotteryPanelEvent {

    public LotteryPanel panel;

    public LotteryPanelEvent(final LotteryPanel panel) {
        this.panel = panel;
    }
}
