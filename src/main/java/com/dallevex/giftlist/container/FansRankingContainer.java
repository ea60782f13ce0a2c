/*
 * Shows a fan-score ranking list, with a spinning progress image while it waits for data. init
 * inflates the layout and caches the views. Each attach to a window starts the spinner and sends a
 * FansScoreUpListRequest through ArkUtils. The FansScoreRankHolder delivered to
 * onGetFansScoreUpList then picks one of three states: an invalid-data tip, an empty tip, or the
 * list with a title. The slot only gets events between onCreate, which registers this container,
 * and onDestroy, which unregisters it, and every reply that passes the attach check ends by
 * stopping the spinner.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import app.rank.FansScoreRankAdapter;

import rankdata.FansScoreUpListRequest;
import rankdata.FansScoreRankHolder;

import util.SafeLists;

import java.util.ArrayList;

/**
 * Fan-score ranking panel. Each attach shows a spinner and posts a FansScoreUpListRequest, and the
 * FansScoreRankHolder reply fills the list or a tip.
 */
public class FansRankingContainer extends BaseViewContainer{

    public TextView titleView;
    public TextView tipsView;

    public ListView rankListView;
    public View progressView;

    /**
     * Returns the highest iScore in items, which the adapter uses as the top of its score scale. A
     * null list gives 0, and null entries are skipped. Because the running maximum starts at 0,
     * the result is never negative: scores 5, null, 12, 3 give 12, while -4, -2 give 0.
     */
    public final int getMaxScore(ArrayList<FansScoreUpItem> items) {
        if (items == null) {
            return 0;
        }
        int m=0;
        for (FansScoreUpItem item : items) {
            if(item==null){
                continue;
            }
            int cur = item.iScore;
            if(m<cur){
                m = cur;
            }
        }
        return m;
    }

    public FansRankingContainer(Context context) {
        super(context);
    }

    public FansRankingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Views are looked up once here, so every later attach and reply reuses the same
        // references.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_live_fans_ranking_list, this, true);
        rankListView = (ListView) findViewById(R.id.lv_gift_rank);
        // extra bottom margin on the M351 device model
        if (SystemInfoUtils.getModel().equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankListView.getLayoutParams();
            // All four margins are replaced: left, top and right become 0 and only the bottom gets
            // 30dp converted to pixels.
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 30.0f));
            rankListView.setLayoutParams(layoutParams);
        }
        tipsView = (TextView) findViewById(R.id.tips_tv);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressView = findViewById(R.id.progress_img);
        progressView.clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spinner starts on every attach; in edit mode no request is sent, so nothing stops it
        // there.
        startProgressAnimation();
        if (!isInEditMode()) {
            ArkUtils.send(new FansScoreUpListRequest());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetFansScoreUpList(FansScoreRankHolder holder) {
        // A reply that arrives while detached is dropped without touching the views or the
        // spinner.
        if (!isAttachedToWindow()) {
            return;
        }
        // A missing holder, a missing panel or a null or empty badge name counts as invalid data,
        // and this check runs before the item list is read.
        if(holder==null || holder.panel==null || TextUtils.isEmpty(holder.panel.sBadgeName)){
            rankListView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(R.string.hyzs_fans_invalidy_tips);
            titleView.setVisibility(View.GONE);
        }else {
            ArrayList<FansScoreUpItem> items = holder.panel.vItem;
            if(FP.isCollectionEmpty(items)){
                rankListView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(R.string.hyzs_fans_empty_tips);
                titleView.setVisibility(View.GONE);
            }else {
                // The title is a fixed label followed by lTotalFansNum.
                titleView.setText("粉丝总人数:"+holder.panel.lTotalFansNum);
                titleView.setVisibility(View.VISIBLE);
                rankListView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                FansScoreRankAdapter adapter;
                // The adapter is created on the first reply that has items and is reused
                // afterwards, so later replies only change its data.
                if (rankListView.getAdapter() == null) {
                    adapter = new FansScoreRankAdapter(getContext());
                    rankListView.setAdapter(adapter);
                } else {
                    adapter = (FansScoreRankAdapter) rankListView.getAdapter();
                }
                // The top score is taken before the placeholder is appended, so the placeholder
                // never affects it.
                adapter.setTopScore(getMaxScore(items));
                adapter.setBadgeText(holder.panel.sBadgeName);
                // placeholder entry appended at the end of the list
                FansScoreUpItem item = new FansScoreUpItem();
                item.lUid = -1;
                // items is holder.panel.vItem itself, so the holder's own list grows by this one
                // entry, marked by lUid -1.
                SafeLists.add(items, item);
                adapter.setItems(items);
            }
        }
        stopProgressAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Spins progressView about its own centre, one full turn every 1000 ms, restarting without end
     * until stopProgressAnimation hides the view and clears the animation.
     */
    private void startProgressAnimation() {
        Animation animation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setRepeatMode(RotateAnimation.RESTART);
        progressView.setAnimation(animation);
        progressView.setVisibility(VISIBLE);
        animation.start();
    }

    private void stopProgressAnimation() {
        progressView.setVisibility(View.GONE);
        progressView.setAnimation(null);
    }
}
