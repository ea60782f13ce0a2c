/*
 * Shows the gifts the host has received as a list grouped by how long ago each gift arrived, under
 * a title row that carries a bean total. When the view is attached it finds its child views,
 * installs a scroll listener and calls requestData, which starts a spinning progress view and
 * sends a GetPropList request. The reply arrives at onGetPropList, which stops the spinner and
 * then either shows the tips view or rebuilds the adapter rows through getDataSource.
 * onGetPropList also stores the gift count in mPropCount, and the scroll listener reads it to
 * decide whether to show a limit toast.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LocalPropInfo;
import com.duowan.live.one.util.ToastUtil;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftStreamListContainer extends BaseViewContainer {
    private final static String TAG = "GiftStreamContainer";

    private ListView mLvGiftRank;
    private View mTipsTv;
    private View mProgressView;
    /**
     * Gift count from the last non-empty reply, used only by the scroll listener; it stays 0 until
     * such a reply arrives and keeps its old value when a later reply is empty.
     */
    private int mPropCount;

    public GiftStreamListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_gift_list, this, true);
    }

    /**
     * The spinner is started before the request is sent, so it is visible while the reply is
     * pending; onGetPropList stops it.
     */
    public void requestData() {
        showProcess();
        ArkUtils.send(new LiveInterface.GetPropList());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot method onGetPropList receive the reply to the request sent
        // in requestData.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // These lookups happen here, not in init, so the three fields are null until the view is
        // attached; onGetPropList writes to mLvGiftRank and mTipsTv and relies on this having run
        // first.
        mLvGiftRank = (ListView) findViewById(R.id.lv_gift_rank);
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        // Clears any animation left on the progress view, so the rotation that requestData starts
        // below is the only one running.
        mProgressView.clearAnimation();
        mLvGiftRank.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields cache the latest onScroll arguments, because onScrollStateChanged
            // receives no positions but must know whether the last row is on screen.
            private int mTotalItemCount;
            private int mFirstVisibleItem;
            private int mVisibleItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // totalItemCount counts every adapter row, including the title and time header
                    // rows. So this cap compares the gift count with MAX_PROP_LIST, not row count.
                    case OnScrollListener.SCROLL_STATE_IDLE: {// 滚动停止且列表已满并到底时提示上限
                        // Bottom test example: with 20 rows in total, the first visible row at
                        // index 14 and 6 rows visible, 14 + 6 = 20, so the list is at its end; the
                        // toast needs the gift count to equal MAX_PROP_LIST exactly.
                        if (mPropCount == LiveConstants.MAX_PROP_LIST
                                && (mTotalItemCount == (mFirstVisibleItem + mVisibleItemCount))) {
                            ToastUtil.showToast(getContext().getResources().getString(R.string.max_stream_items_tip, LiveConstants.MAX_PROP_LIST));
                        }
                        break;
                    }
                    // The default case falls into the fling case, so touch scrolling and flinging
                    // both do nothing.
                    default:
                    case OnScrollListener.SCROLL_STATE_FLING: {// 滚动过程中
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only records the values; every decision is made in onScrollStateChanged once
                // scrolling stops.
                mTotalItemCount = totalItemCount;
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
            }
        });

        requestData();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds the adapter rows: one title row, then for each of seven age buckets that has gifts, a
     * header row followed by that bucket's gift rows. Buckets are appended newest first, and
     * within a bucket gifts keep the order of propList. Example: gifts aged 2, 12 and 3 minutes
     * give title, header 1, 2-minute gift, 3-minute gift, header 3, 12-minute gift.
     */
    private ArrayList<GiftStreamListAdapter.GiftStreamInfo> getDataSource(long receiveGoldBean, List<LocalPropInfo> propList) {
        ArrayList<GiftStreamListAdapter.GiftStreamInfo> data = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
        // The title string is formatted with receiveGoldBean, so the total shown comes from the
        // reply and not from the listed gifts.
        String title = getResources().getString(R.string.gift_stream_title, receiveGoldBean);
        // 类型: 0 标题, 1 时间分类, 2 礼物条目
        data.add(new GiftStreamListAdapter.GiftStreamInfo(0, title, null, null));

        List<GiftStreamListAdapter.GiftStreamInfo> data_1 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_2 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_3 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_4 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_5 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_6 = null;
        List<GiftStreamListAdapter.GiftStreamInfo> data_other = null;

        LocalPropInfo propInfo = null;
        long delta = 0;
        for (int i = 0; i < propList.size(); i++) {
            propInfo = propList.get(i);
            if (propInfo != null) {
                // Age in milliseconds, measured against the clock again for each gift; a received
                // time in the future gives a negative delta, which falls into the first bucket.
                delta = System.currentTimeMillis() - propList.get(i).mReceivedTime;
                String timeTip = null;
                // Each bucket covers 5 minutes (300,000 ms). Example: a delta of 400,000 ms fails
                // this test and passes the 600,000 ms test below, so it goes to bucket 2. A bucket
                // list and its header row are created only when its first gift arrives, so empty
                // buckets get no header.
                if (delta < 5 * 60 * 1000) {
                    if (data_1 == null) {
                        data_1 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_1);
                        data_1.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_1.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < 10 * 60 * 1000) {
                    if (data_2 == null) {
                        data_2 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_2);
                        data_2.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_2.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < 15 * 60 * 1000) {
                    if (data_3 == null) {
                        data_3 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_3);
                        data_3.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_3.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < 20 * 60 * 1000) {
                    if (data_4 == null) {
                        data_4 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_4);
                        data_4.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_4.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < 25 * 60 * 1000) {
                    if (data_5 == null) {
                        data_5 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_5);
                        data_5.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_5.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < 30 * 60 * 1000) {
                    if (data_6 == null) {
                        data_6 = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_6);
                        data_6.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_6.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                } else if (delta < Long.MAX_VALUE) {
                    if (data_other == null) {
                        data_other = new ArrayList<GiftStreamListAdapter.GiftStreamInfo>();
                        timeTip = getResources().getString(R.string.gift_stream_time_other);
                        data_other.add(new GiftStreamListAdapter.GiftStreamInfo(1, null, timeTip, null));
                    }
                    data_other.add(new GiftStreamListAdapter.GiftStreamInfo(2, null, null, propInfo));
                }
            }
        }

        // Appending the buckets in this fixed order sorts the groups by age, whatever the order of
        // the input.
        if (data_1 != null)
            data.addAll(data_1);
        if (data_2 != null)
            data.addAll(data_2);
        if (data_3 != null)
            data.addAll(data_3);
        if (data_4 != null)
            data.addAll(data_4);
        if (data_5 != null)
            data.addAll(data_5);
        if (data_6 != null)
            data.addAll(data_6);
        if (data_other != null)
            data.addAll(data_other);
        return data;
    }

    /**
     * Handles the reply to GetPropList: it stops the spinner, then shows either the tips view or
     * the rebuilt list.
     */
    @IASlot(executorID = 1)
    public void onGetPropList(LiveCallback.GetPropListSuccess propListSuccess) {
        L.info(TAG, "propListSuccess:%s", propListSuccess);
        stopProcess();

        // An empty gift list hides the ListView and shows the tips view instead; mPropCount and
        // the adapter are left as they were.
        if (FP.empty(propListSuccess.propList)) {
            mLvGiftRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
        } else {
            mLvGiftRank.setVisibility(View.VISIBLE);
            mTipsTv.setVisibility(View.GONE);
            mPropCount = propListSuccess.propList.size();

            GiftStreamListAdapter adapter;
            // An adapter that is already set is reused, and its rows are replaced. The cast relies
            // on this method being the only place that sets the adapter.
            if (mLvGiftRank.getAdapter() != null) {
                adapter = (GiftStreamListAdapter) mLvGiftRank.getAdapter();
            } else {
                adapter = new GiftStreamListAdapter(getContext());
            }

            // Reverses a copy, so the list inside the reply object keeps its order; within each
            // bucket, gifts then appear in the reverse of the reply's order.
            ArrayList<LocalPropInfo> propList = new ArrayList<LocalPropInfo>(propListSuccess.propList);
            Collections.reverse(propList);

            ArrayList<GiftStreamListAdapter.GiftStreamInfo> data = getDataSource(propListSuccess.receiveGoldBean, propList);
            adapter.setDataSource(data);
            mLvGiftRank.setAdapter(adapter);
        }
    }

    private void showProcess() {
        // Pivots at half its own width and height, so the view spins about its centre, one full
        // turn per 1000 ms at constant speed, repeating until stopProcess clears it.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        // The null check covers a requestData call made before onAttachedToWindow has found the
        // view; in that case the animation starts but is attached to no view.
        if (mProgressView != null) {
            mProgressView.setAnimation(animation);
            mProgressView.setVisibility(View.VISIBLE);
        }

        animation.start();
    }

    /**
     * Hides the spinner and detaches its endlessly repeating animation; it does nothing if the
     * view has not been found yet.
     */
    private void stopProcess() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }
}
