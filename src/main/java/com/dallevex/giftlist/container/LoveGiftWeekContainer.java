/*
 * Shows the weekly love ranking list. On attach it binds its views, starts a spinning progress
 * indicator and sends a LoveRankListRequest. The reply arrives in onGetPresenterLoveWeekRankList,
 * which stops the spinner and shows either the empty tip or the list with one extra trailing row.
 * Views are bound in onAttachedToWindow rather than in init, which is why the slot checks them for
 * null before use.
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

import rankdata.UserInfoListHolder;
import rankdata.LoveRankListRequest;

import java.util.ArrayList;

import util.SafeLists;

public class LoveGiftWeekContainer extends BaseViewContainer<WeekRankPresenter> {
    private static final String TAG = "LoveGiftWeekContainer";
    public ListView rankList;
    public TextView tipsView;
    public View progressView;

    public LoveGiftWeekContainer(Context context) {
        super(context);
    }

    public LoveGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A reply is dropped when the view is detached or its views are not bound yet, so a late reply
     * cannot touch missing views.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterLoveWeekRankList(UserInfoListHolder holder) {
        if (!isAttachedToWindow()) {
            L.info(TAG, "isAttachedToWindow false");
            return;
        }
        if (tipsView == null || rankList == null) {
            L.info(TAG, "mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A new adapter is built for each reply and replaces the previous one on the ListView.
        UserRankAdapter adapter = new UserRankAdapter(getContext(), R.drawable.hyzs_icon_love_state_rank);
        // The empty case shows the tip text set on attach and also stops the spinner.
        if (FP.isCollectionEmpty(holder.users)) {
            rankList.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            stopProgressAnimation();
        } else {
            tipsView.setVisibility(GONE);
            rankList.setVisibility(VISIBLE);
            // The holder's list is copied so that appending the extra row leaves the signal
            // payload unchanged.
            ArrayList<UserInfo> copyUsers = new ArrayList<>(holder.users);
            // A pseudo-user with uid -1 and a tip string as its nickname is appended after the
            // real users, e.g. 5 users become 6 rows.
            UserInfo userInfo = new UserInfo();
            userInfo.uid = -1L;
            userInfo.nickname = getResources().getString(R.string.hyzs_love_week_rank_gift_tips);
            SafeLists.add(copyUsers, userInfo);
            adapter.setItems(copyUsers);
            stopProgressAnimation();
            rankList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public WeekRankPresenter createPresenter() {
        return new WeekRankPresenter();
    }

    @Override
    public void init() {
        if (isInEditMode()) return;
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_week_rank, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        rankList = (ListView) findViewById(R.id.lv_gift_week_rank);
        // On this device model the list gets a 30dp bottom margin. The cast assumes the list's
        // parent is a RelativeLayout.
        if (SystemInfoUtils.getModel().equals("M351")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankList.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 30.0F));
            rankList.setLayoutParams(layoutParams);
        }
        tipsView = (TextView) findViewById(R.id.tips_tv);
        progressView = findViewById(R.id.progress_img);
        // Any earlier animation is cleared before a new one starts, because attach can happen more
        // than once.
        progressView.clearAnimation();
        tipsView.setText(R.string.hyzs_love_week_rank_gift_empty_tips);
        // The spinner keeps running until a reply arrives and calls stopProgressAnimation.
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
        // The presenter is destroyed together with the signal unregistration.
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }
    }

    @Override
    public void requestData() {
        ArkUtils.send(new LoveRankListRequest(RankListType.LOVE_RANK));
    }

    private void startProgressAnimation() {
        // Rotates 0 to 360 degrees about the view's centre for 1000 ms with linear timing,
        // restarting forever, which gives one steady turn per second.
        Animation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        /*线性 匀速*/
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(anim);
        progressView.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Hides the indicator and detaches its animation, so it no longer spins.
     */
    private void stopProgressAnimation() {
        progressView.setVisibility(View.GONE);
        progressView.setAnimation(null);
    }
}
