/*
 * Shows the gift records as a paged list and acts as the IGiftStreamView that its presenter
 * drives. requestData asks for a fresh first page with getGiftList(true), and the list's load-more
 * calls getGiftList(false). The presenter then calls setData, switchUI, finishLoad or refreshFail
 * to update the screen. A successful-gift push reloads using the same rules as the privilege view:
 * at once when the list is empty, throttled to one per 5 seconds at the top, and otherwise by
 * showing the refresh tip.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;

public class GiftStreamContainer extends BaseGiftStreamListContainer implements IGiftStreamView {

    //使用elapsedRealtime计时，不受修改系统时间的影响
    long receiveTime;

    @Override
    public GiftStreamPresenter createPresenter() {
        // The presenter gets this view so it can call back the IGiftStreamView methods below.
        return new GiftStreamPresenter(this);
    }

    @Override
    protected void requestPagerData() {
        mBasePresenter.getGiftList(false);
    }

    @Override
    protected int getEmptyStrResId() {
        return R.string.gift_empty_tips;
    }

    @Override
    protected void clickRefresh() {
        Report.event("Click/Live2/RankingList/Bill/Gift/Tips", "点击/直播间/榜单/本次流水/礼物/新增提示");
        requestData();
        scrollTop();
    }

    public GiftStreamContainer(Context context) {
        super(context);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestData() {
        // The null check lets a call made before the presenter exists pass without effect.
        if (mBasePresenter != null)
            mBasePresenter.getGiftList(true);
    }


    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess item) {
        if (!isAttachedToWindow()) {
            return;
        }

        // An empty list reloads immediately, without the 5-second throttle applied below.
        if (mAdapter.getCount() == 0) {
            requestData();
        } else {
            if (mListView.isTop()) {
                //5秒内不重复请求，使用elapsedRealtime不受修改系统时间的影响
                if (SystemClock.elapsedRealtime() - receiveTime < 5 * 1000) {
                    L.info("GiftStreamContainer", "gift stream push Time < 5000");
                    return;
                }
                receiveTime = SystemClock.elapsedRealtime();
                requestData();
            } else {
                showRefreshTv();
            }
        }
    }

    @Override
    public void setData(ArrayList<GiftStreamListAdapter.GiftStreamInfo> list, boolean refreshAll) {
        // The adapter's second argument is passed as the inverse of refreshAll.
        mAdapter.setDataSource(list, !refreshAll);
    }

    @Override
    public void switchUI(int flag) {
        stopProgress();
        mRefreshTv.setVisibility(View.GONE);
        // Flag 0 shows the content, 2 shows the error panel and 3 shows the empty text. Any other
        // value only stops the spinner and hides the tip.
        switch (flag) {
            case 2:
                mContentView.setVisibility(View.GONE);
                mTvEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                break;
            case 0:
                mErrorView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                mTvEmptyView.setVisibility(View.GONE);
                break;
            case 3:
                mErrorView.setVisibility(View.GONE);
                mContentView.setVisibility(View.GONE);
                mTvEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void finishLoad(boolean loadAll) {
        mListView.finishLoad(loadAll);
    }

    /**
     * After a failed refresh, rows already loaded stay on screen with the content panel shown.
     * Only when the adapter is empty does the error panel appear. Paging is marked finished in
     * both cases.
     */
    @Override
    public void refreshFail() {
        finishLoad(true);
        if (mAdapter.getCount() != 0) {
            switchUI(0);
            mAdapter.notifyDataSetChanged();
        } else {
            switchUI(2);
        }
    }
}
