/*
 * Shows the privilege records (noble and guardian) in the gift-stream list. requestData asks the
 * presenter for the privilege list, and the reply arrives in onGetGiftPrivilegeList. Each
 * PrivDetailItem there becomes a GiftStreamPrivInfo, the presenter groups these into an array of
 * lists, and the lists are flattened after a title row into the adapter. Noble and guardian push
 * notices trigger a reload, throttled to one per 5 seconds, or show the refresh tip when the list
 * is scrolled away from the top. Paging is not used: requestPagerData does nothing and
 * finishLoad(true) always marks the list fully loaded.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.HUYA.PrivDetailItem;
import com.duowan.auk.util.FP;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class GiftPrivilegeContainer extends BaseGiftStreamListContainer {

    /**
     * Holds the elapsedRealtime of the last push-triggered reload. It starts at 0, so the first
     * push normally passes the 5-second check.
     */
    private long receiveTime;

    @Override
    public GiftStreamPresenter createPresenter() {
        return new GiftStreamPresenter();
    }

    @Override
    protected void requestPagerData() {

    }

    @Override
    protected int getEmptyStrResId() {
        return R.string.living_vip_stream_empty;
    }

    @Override
    protected void clickRefresh() {
        Report.event("Click/Live2/RankingList/Bill/Privilege/Tips", "点击/直播间/榜单/本次流水/特权/提示");
        requestData();
        scrollTop();
    }

    public GiftPrivilegeContainer(Context context) {
        super(context);
    }

    public GiftPrivilegeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPrivilegeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestData() {
        mBasePresenter.getPrivilegeList();
    }

    @IASlot(executorID = 1)
    public void onGetGiftPrivilegeList(LiveCallback.GiftPrivilegeCallback giftPrivilegeCallback) {
        // Results for a detached view are dropped without touching any panel.
        if (!isAttachedToWindow()) {
            return;
        }
        // The spinner and the refresh tip are cleared before branching, so the error, empty and
        // content outcomes all start from the same state.
        stopProgress();
        mRefreshTv.setVisibility(View.GONE);
        List<PrivDetailItem> infos = giftPrivilegeCallback.recordInfoRsp.vList;
        // Tells the list that all data is loaded, because this view never pages.
        mListView.finishLoad(true);
        if (giftPrivilegeCallback.error) {
            mContentView.setVisibility(View.GONE);
            mTvEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            return;
        }
        mErrorView.setVisibility(View.GONE);
        if (FP.empty(infos)) {
            mContentView.setVisibility(View.GONE);
            mTvEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mContentView.setVisibility(View.VISIBLE);
        mTvEmptyView.setVisibility(View.GONE);
        ArrayList<PrivDetailItem> recList = new ArrayList<>(infos);
        List<GiftStreamPrivInfo> localPropInfos = new ArrayList<>();
        for (PrivDetailItem itemRecord : recList) {
            // The day count is divided with integer division, so 45 gives 1 and 29 gives 0.
            GiftStreamPrivInfo giftStreamPrivInfo = new GiftStreamPrivInfo(1,
                    itemRecord.lUid, itemRecord.lOpTime, (itemRecord.iDays / 30),
                    itemRecord.iNobleLevel, itemRecord.iGuardLevel, itemRecord.iPrivType, itemRecord.iOpType, itemRecord.sNickName);
            localPropInfos.add(giftStreamPrivInfo);
        }
        ArrayList<GiftStreamListAdapter.GiftStreamInfo> giftStreamInfos = getDataSource(localPropInfos);
        mAdapter.setDataSource(giftStreamInfos);
    }

    //将数据源转换成adapter的数据，首项为标题
    private ArrayList<GiftStreamListAdapter.GiftStreamInfo> getDataSource(List<GiftStreamPrivInfo> propList) {
        ArrayList<GiftStreamListAdapter.GiftStreamInfo> giftStreamInfos = new ArrayList<>();
        ArrayList<GiftStreamListAdapter.GiftStreamInfo>[] itemList = mBasePresenter.getItemList(propList);
        GiftStreamListAdapter.GiftStreamInfo giftTitle = new GiftStreamListAdapter.GiftStreamInfo(
                3, "");
        giftStreamInfos.add(giftTitle);
        for (ArrayList<GiftStreamListAdapter.GiftStreamInfo> item : itemList) {
            if (item != null)
                giftStreamInfos.addAll(item);
        }
        return giftStreamInfos;
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        if (!isAttachedToWindow()) {
            return;
        }
        // Only noble notices whose tNobleInfo.lPid equals the current YY uid lead to a reload.
        // Guardian notices below have no such filter.
        if (newNobleNotice == null || newNobleNotice.nobleNotice == null
                || newNobleNotice.nobleNotice.tNobleInfo == null
                || newNobleNotice.nobleNotice.tNobleInfo.lPid != YY.getUid()) {
            return;
        }
        onPrivilegeNotify();
    }

    @IASlot(executorID = 1)
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice newGuardianNotice) {
        if (!isAttachedToWindow()) {
            return;
        }
        onPrivilegeNotify();
    }

    /**
     * An empty adapter reloads at once, with no throttle. At the top of the list, reloads are
     * throttled: with the last reload at 7000 ms and a push at 10000 ms, the 3000 ms gap is under
     * 5000, so the push is dropped rather than deferred. Away from the top, only the refresh tip
     * is shown.
     */
    private void onPrivilegeNotify() {
        if (mAdapter.getCount() == 0) {
            requestData();
        } else {
            if (mListView.isTop()) {
                if (SystemClock.elapsedRealtime() - receiveTime < 5 * 1000) {
                    L.info("GiftPrivilegeContainer", "gift privilege push Time < 5000");
                    return;
                }
                receiveTime = SystemClock.elapsedRealtime();
                requestData();
            } else {
                showRefreshTv();
            }
        }
    }
}
