/*
 * Pages through live income detail records for the current user and hands them to an
 * IIncomeStreamView. requestRecords builds a query and subscribes a RecordObserver on the
 * background scheduler. On a response, the observer adjusts noble levels and posts ShowRecordsTask
 * to the main handler, which sets the view state and the load-more flag, advances offset and
 * passes the converted items to the view. Errors post a task that asks the view to refresh. offset
 * is shared between requestRecords and the main-thread task.
 */
package com.dallevex.giftlist.income;

import com.duowan.HUYA.LiveIncomeInfo;
import com.duowan.HUYA.QueryLiveIncomeDetailReq;
import com.duowan.HUYA.QueryLiveIncomeDetailRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.giftlist.wup.GiftListWupApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;

import app.core.LiveConfigManager;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;

import java.util.ArrayList;

public class IncomeStreamPresenter extends BasePresenter {

    private IIncomeStreamView view;

    /**
     * Start of the last page shown. A refresh resets it, and it advances only on the main thread
     * once a non-empty load-more page arrives.
     */
    private int offset = 0;
    private int pageSize = 100;

    public IncomeStreamPresenter() {
    }

    public IncomeStreamPresenter(IIncomeStreamView view) {
        this.view = view;
    }


    private ArrayList<GiftIncomeAdapter.GiftIncomeItem> toIncomeItems(QueryLiveIncomeDetailRsp response) {
        ArrayList<GiftIncomeAdapter.GiftIncomeItem> local = new ArrayList<>();
        for (LiveIncomeInfo info : response.vDetail) {
            SafeLists.add(local, new GiftIncomeAdapter.GiftIncomeItem(info));
        }
        return local;
    }

    public void requestRecords(final boolean refresh) {
        QueryLiveIncomeDetailReq req = new QueryLiveIncomeDetailReq();
        req.tId = UserApi.getUserId();
        req.lPid = UserApi.getUserId().lUid;
        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();
        // Milliseconds elapsed since the value from getSessionId, truncated to whole seconds by
        // the integer division.
        req.iLiveDura = (int) ((System.currentTimeMillis() - LiveConfigManager.getInstance().getSessionId()) / 1000);

        // the offset itself only advances once the next page has arrived
        int start;
        if (refresh) {
            start = 0;
            offset = 0;
        } else {
            // Load-more asks for the page after offset. With pageSize 100, offset 0 requests start
            // 100; once that page arrives offset becomes 100, so the next call asks for 200.
            start = offset + pageSize;
        }
        req.iStart = start;
        req.iCount = pageSize;

        L.info("IncomeStreamPresenter", "[getLiveItemRecordInfo]->[req] req=%s", req);
        // Both the call and the observer run on the background scheduler; RecordObserver posts
        // every view update to the main handler.
        NS.get(GiftListWupApi.class).queryLiveIncomeDetail(req).subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .subscribe(new RecordObserver(refresh));
    }

    private class RecordObserver extends EmptyObserver<QueryLiveIncomeDetailRsp> {


        private final boolean refresh;

        public RecordObserver(final boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onNext(QueryLiveIncomeDetailRsp rsp) {
            super.onNext(rsp);
            if (rsp.vDetail != null) {
                for (LiveIncomeInfo info : rsp.vDetail) {
                    // Records whose noble attribute type is 66 get noble level 7 here, before
                    // posting, so the adapter chooses its noble icon from that level. Records
                    // without user info are left as they are.
                    if (info.tUserInfo != null && info.tUserInfo.iNobleLevelAttrType == 66) {
                        info.tUserInfo.iNobleLevel = 7;
                    }
                }
            }
            ArkValue.gMainHandler.post(new ShowRecordsTask(rsp));

            L.info("IncomeStreamPresenter", "[getLiveItemRecordInfo]->[onResponse] response=%s", rsp);
        }

        @Override
        public void onError(Throwable tr) {
            super.onError(tr);
            ArkValue.gMainHandler.post(new ShowErrorTask());
            L.error("IncomeStreamPresenter", "[getLiveItemRecordInfo]->[onError] error:%s", tr);
        }

        private class ShowRecordsTask implements Runnable {

            private final QueryLiveIncomeDetailRsp rsp;

            public ShowRecordsTask(QueryLiveIncomeDetailRsp response) {
                this.rsp = response;
            }

            @Override
            public void run() {
                view.showState(0);

                ArrayList<LiveIncomeInfo> tipMsgs = rsp.vDetail;
                // Passes true when the page is empty or shorter than pageSize. For example, 40
                // records of 100 pass true, and a full page of 100 passes false.
                view.setLoadMoreEnabled(FP.isCollectionEmpty(tipMsgs) || tipMsgs.size() < pageSize);
                if (!FP.isCollectionEmpty(tipMsgs)) {
                    // Only load-more pages move offset; a refresh has already set it to 0 in
                    // requestRecords.
                    if (!refresh) {
                        offset += pageSize;
                    }
                    view.showIncome(rsp, toIncomeItems(rsp), refresh);
                } else {
                    // An empty refresh shows state 3, while an empty load-more page keeps state 0
                    // and leaves the list untouched.
                    if (refresh) {
                        view.showState(3);
                    } else {
                        view.showState(0);
                    }
                }
            }
        }


        private class ShowErrorTask implements Runnable {

            @Override
            public void run() {
                // A failed refresh and a failed load-more both end in the view's refresh; offset
                // is left unchanged.
                view.refresh();
            }
        }
    }
}
