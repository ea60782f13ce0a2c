/*
 * Shows the weekly gift ranking list, with a spinner until a reply arrives. onAttachedToWindow
 * finds the views, starts the spinner and sends a WeekRankPanelRequest. The WeekRankUsers reply
 * handled in onGetWeekRankList then shows either the tip view or a freshly built list. Events
 * reach that slot only between the register in onCreate and the unregister in onDestroy, and
 * onDestroy also tears down the presenter made by createPresenter.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.giftlist.presenter.WeekRankPresenter;
import com.dallevex.mtp.utils.DensityUtil;

import app.rank.UserRankAdapter;

import rankdata.WeekRankUsers;
import rankdata.WeekRankPanelRequest;

import java.util.ArrayList;

import util.SafeLists;

/**
 * Weekly gift ranking panel. View lookups, the spinner and the WeekRankPanelRequest all happen on
 * attach, so they repeat on every re-attach.
 */
public class GiftWeekRankContainer extends BaseViewContainer<WeekRankPresenter> {

    public ListView rankListView;
    public View tipsView;

    public View progressView;

    public GiftWeekRankContainer(Context context) {
        super(context);
    }

    @Override
    public WeekRankPresenter createPresenter() {
        return new WeekRankPresenter();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_week_rank, this, true);
    }

    public GiftWeekRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These fields stay null until the first attach; the reply slot checks for that before
        // using them.
        rankListView = (ListView) findViewById(R.id.lv_gift_week_rank);
        // extra bottom margin on the M351 device model
        if (SystemInfoUtils.getModel().equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankListView.getLayoutParams();
            // As in the fan panel, only the bottom margin is non-zero: 30dp in pixels.
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 30.0f));
            rankListView.setLayoutParams(layoutParams);
        }
        tipsView = findViewById(R.id.tips_tv);
        progressView = findViewById(R.id.progress_img);
        progressView.clearAnimation();
        startProgressAnimation();
        if (!isInEditMode()) {
            ArkUtils.send(new WeekRankPanelRequest());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        if(mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetWeekRankList(WeekRankUsers holder) {
        // Replies while detached are ignored and leave the spinner as it is.
        if (!isAttachedToWindow()) {
            return;
        }
        if (!isAttachedToWindow()) {
            L.info("GiftWeekRankContainer", "isAttachedToWindow false");
            return;
        }
        if (tipsView == null || rankListView == null) {
            L.info("GiftWeekRankContainer", "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A new adapter with the gold-bean drawable is built for each reply that gets this far,
        // and it replaces whatever adapter the list had before.
        UserRankAdapter adapter = new UserRankAdapter(getContext(), R.drawable.hyzs_icon_gold_bean);
        // With no users, the tip view is shown instead of the list; this container never sets its
        // text.
        if (holder.users.size() <= 0) {
            rankListView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            stopProgressAnimation();
        } else {
            tipsView.setVisibility(View.GONE);
            rankListView.setVisibility(View.VISIBLE);
            ArrayList<UserInfo> items = new ArrayList<>();
            SafeLists.addAll(items,holder.users,false);
            adapter.setItems(items);
            stopProgressAnimation();
            // The adapter gets its items before it is attached, then notifyDataSetChanged
            // refreshes the rows.
            rankListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same spinner as the other panels: a one-second linear turn about the centre, repeated until
     * stopProgressAnimation.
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
