/*
 * Applies a gift-record reply to the view on the handler thread. It sets the loading flag and
 * advances the presenter's offset for load-more pages. It then either hands built rows to the view
 * or picks a state for an empty reply.
 */
package com.dallevex.giftlist.giftstream;

import com.duowan.HUYA.GetLiveItemRecordInfoRsp;
import com.duowan.HUYA.LiveItemRecord;
import com.dallevex.mtp.utils.FP;

import live.gift.GiftIcons;

import java.util.ArrayList;

public class RecordsUpdateTask implements Runnable {
    public final GetLiveItemRecordInfoRsp response;
    public final LiveItemRecordCallback callback;

    public RecordsUpdateTask(LiveItemRecordCallback callback, GetLiveItemRecordInfoRsp response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        GiftStreamPresenter.getView(callback.presenter).setViewState(0);
        ArrayList<LiveItemRecord> items = response.vItem;
        long totalIncomeInMilli = GiftIcons.timesTen(response.lTotalItemVal);
        // True when the reply is empty or short; with pageSize 100, a reply of 40 records passes
        // true.
        GiftStreamPresenter.getView(callback.presenter).setLoading(FP.isCollectionEmpty(items) || items.size() < GiftStreamPresenter.getPageSize(callback.presenter));

        if (!FP.isCollectionEmpty(items)) {
            if (!callback.reset) {
                // Only load-more replies that carry records move offset forward, matching the
                // start index that requestRecords used for them.
                GiftStreamPresenter.setOffset(callback.presenter, GiftStreamPresenter.getOffset(callback.presenter) + GiftStreamPresenter.getPageSize(callback.presenter));
            }
            // totalIncomeInMilli fills buildItems' serverTime argument, so it becomes the number
            // shown in the title row of a first page.
            GiftStreamPresenter.getView(callback.presenter).updateList(GiftStreamPresenter.buildItemsFor(callback.presenter, totalIncomeInMilli, items, callback.reset), callback.reset);
        } else if (callback.reset) {
            // An empty first page shows state 3; an empty later page keeps state 0 and the rows
            // already shown.
            GiftStreamPresenter.getView(callback.presenter).setViewState(3);
        } else {
            GiftStreamPresenter.getView(callback.presenter).setViewState(0);
        }
    }
}
