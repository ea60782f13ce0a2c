/*
 * Callbacks through which the income presenter drives the panel: refresh, load-more switch, income
 * data and numeric display state.
 */
package com.dallevex.giftlist.income;

import com.duowan.HUYA.QueryLiveIncomeDetailRsp;

import java.util.ArrayList;

public interface IIncomeStreamView {
    void refresh();

    void setLoadMoreEnabled(boolean enabled);

    void showIncome(QueryLiveIncomeDetailRsp rsp, ArrayList<GiftIncomeAdapter.GiftIncomeItem> list, boolean reset);

    void showState(int state);
}
