/*
 * Shows the weekly ranking for RankListType.DISS_RANK in the shared week-rank layout, with a
 * spinner until data arrives. Each attach finds the views, sets the tip text, starts the spinner
 * and calls requestData, which sends a HateRankListRequest. The HateRankUsers reply goes to
 * onGetPresenterHateWeekRankList. In edit mode both init and attach return early, so no layout is
 * inflated and no request is sent. The slot is live from the register in onCreate until the
 * unregister in onDestroy, after which the presenter is destroyed.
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
import android.widget.TextView;

import com.duowan.HUYA.RankListType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.giftlist.presenter.WeekRankPresenter;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import app.rank.UserRankAdapter;

import rankdata.HateRankUsers;
import rankdata.HateRankListRequest;

import java.util.ArrayList;

import util.SafeLists;

/**
 * Weekly ranking panel that shares the week-rank layout and presenter. It posts a HateRankListRequest
 * for RankListType.DISS_RANK and listens for HateRankUsers.
 */
public class HateGiftWeekContainer extends BaseViewContainer<WeekRankPresenter> {

    public ListView rankListView;
    public TextView tipsView;

    public View progressView;

    public HateGiftWeekContainer(Context context) {
        super(context);
    }

    @Override
    public WeekRankPresenter createPresenter() {
        return new WeekRankPresenter();
    }

    @Override
    public void init() {
        // Returning here in edit mode leaves the container without child views, which is why
        // onAttachedToWindow must also return before any findViewById.
        if(isInEditMode()){
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_week_rank, this, true);
    }

    public HateGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        rankListView = (ListView) findViewById(R.id.lv_gift_week_rank);
        // extra bottom margin on the M351 device model
        if (SystemInfoUtils.getModel().equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankListView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(getContext(), 30.0f));
            rankListView.setLayoutParams(layoutParams);
        }
        tipsView = findViewById(R.id.tips_tv);
        // The tip text is set on every attach, before any reply, so the empty state shows the
        // weekly-rank empty message.
        tipsView.setText(R.string.hyzs_hate_week_rank_gift_empty_tips);
        progressView = findViewById(R.id.progress_img);
        progressView.clearAnimation();
        startProgressAnimation();
        if (!isInEditMode()) {
            requestData();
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
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
    }

    @Override
    public void requestData() {
        ArkUtils.send(new HateRankListRequest(RankListType.DISS_RANK));
    }

    @IASlot(executorID = 1)
    public void onGetPresenterHateWeekRankList(HateRankUsers holder) {
        if(!isAttachedToWindow()){
            L.info("LoveGiftWeekContainer", "isAttachedToWindow false");
            return;
        }
        // The fields are null until the first attach outside edit mode, so a reply that comes
        // earlier is dropped here.
        if (tipsView == null || rankListView == null) {
            L.info("LoveGiftWeekContainer", "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A fresh adapter with the rank drawable is built for each reply.
        UserRankAdapter adapter = new UserRankAdapter(getContext(), R.drawable.hyzs_icon_love_state_rank);
        if (FP.isCollectionEmpty(holder.users)) {
            rankListView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            stopProgressAnimation();
        } else {
            tipsView.setVisibility(View.GONE);
            rankListView.setVisibility(View.VISIBLE);
            // The users are copied into a new ArrayList, so appending the placeholder leaves
            // holder.users unchanged.
            ArrayList<UserInfo> items = new ArrayList<>(holder.users);
            // placeholder entry with a tip text appended at the end of the list
            UserInfo item = new UserInfo();
            item.uid = -1;
            // The placeholder has uid -1 and uses a tip string as its nickname; appended after the
            // real users, it is the last row.
            item.nickname = getResources().getString(R.string.hyzs_hate_week_rank_gift_tips);
            SafeLists.add(items,item);
            adapter.setItems(items);
            stopProgressAnimation();
            rankListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * One linear turn about the view centre per second, repeated until stopProgressAnimation hides
     * the view.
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
