/*
 * Shows the weekly gift ranking. On attach it finds its views, adds a bottom margin on one device
 * model, starts the spinner and, outside the layout editor, sends GetWeekRankList. The reply
 * arrives at onGetWeekRankList, which stops the spinner and shows either the tips view or the list
 * in a new GiftWeekRankAdapter. It appends an entry with uid -1, which the adapter draws as a
 * closing tips row.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.os.Build;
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
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.util.Utils;

import java.util.ArrayList;

public class GiftWeekRankContainer extends BaseViewContainer {
    private ListView mLvGiftWeekRank;
    private View mTipsTv;
    private View mProgressView;

    public GiftWeekRankContainer(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor lets the view be inflated from a layout, which is how
     * LandscapeRankListContainer obtains it by id.
     */
    public GiftWeekRankContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_week_rank, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot method onGetWeekRankList receive the reply.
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

        mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
        // M351 机型列表底部额外留出 30dp 边距
        if (Build.MODEL.equals("M351")) {
            // The cast requires the list's parent to be a RelativeLayout; changed parameters take
            // effect only after they are set back on the view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLvGiftWeekRank.getLayoutParams();
            lp.setMargins(0, 0, 0, Utils.dip2px(getContext(), 30));
            mLvGiftWeekRank.setLayoutParams(lp);
        }
        mTipsTv = findViewById(R.id.tips_tv);

        mProgressView = findViewById(R.id.progress_img);
        mProgressView.clearAnimation();
        // The spinner runs from here until onGetWeekRankList stops it.
        showProcess();

        // isInEditMode is true in the layout editor preview, so no request is sent there.
        if (!isInEditMode()) {
            ArkUtils.send(new LiveInterface.GetWeekRankList());
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetWeekRankList(LiveCallback.WeekRankList notify) {
        // A reply that arrives before onAttachedToWindow has found the views is ignored.
        if (mLvGiftWeekRank == null || mTipsTv == null || mProgressView == null) {
            return;
        }
        // A new adapter is built for every reply, so rows from an earlier reply are dropped.
        GiftWeekRankAdapter adapter = new GiftWeekRankAdapter(getContext());

        if (notify.weekRankItem.size() <= 0) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            stopProcess();
        } else {
            mTipsTv.setVisibility(View.GONE);
            mLvGiftWeekRank.setVisibility(View.VISIBLE);
            // The users are copied into a new list, so adding the marker leaves
            // notify.weekRankItem unchanged. Example: 3 users produce 4 rows, and the last one is
            // the tips row.
            ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
            userInfos.addAll(notify.weekRankItem);
            // uid 为 -1 的条目作为列表末尾的提示项
            UserInfo info = new UserInfo();
            info.uid = -1;
            userInfos.add(info);
            adapter.setDataSource(userInfos);
            stopProcess();
            mLvGiftWeekRank.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void showProcess() {
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        // There is no null check, so this must only run after mProgressView is assigned; the
        // rotation turns about the view's centre once per 1000 ms until stopProcess.
        mProgressView.setAnimation(animation);
        mProgressView.setVisibility(View.VISIBLE);

        animation.start();
    }

    private void stopProcess() {
        // Hides the spinner and detaches its endlessly repeating animation.
        mProgressView.setVisibility(View.GONE);
        mProgressView.setAnimation(null);
    }
}
