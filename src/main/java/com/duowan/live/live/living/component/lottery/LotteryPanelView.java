package com.duowan.live.live.living.component.lottery;

import com.duowan.HUYA.LotteryPanel;

/**
 * A lottery entrance that LotteryPresenter keeps up to date: the fast-entrance LotteryEntryView,
 * or the older screens' LotteryContainer.
 */
interface LotteryPanelView {

    void updatePanel(LotteryPanel panel);
}
