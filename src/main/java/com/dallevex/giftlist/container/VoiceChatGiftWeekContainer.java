/*
 * Shows the weekly love rank list. init inflates the layout. On attach, the container binds its
 * views, starts a spinner and sends a LoveRankListRequest through ArkUtils. The answer comes back
 * through onGetPresenterLoveWeekRankList, an IASlot that can reach this object only between the
 * register call in onCreate and the unregister call in onDestroy. That method stops the spinner
 * and shows either the list or the empty tip. Because requestData runs from onAttachedToWindow,
 * every attach sends a new request.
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
import com.dallevex.giftlist.presenter.WeekRankPresenter;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import app.rank.UserRankAdapter;

import rankdata.UserInfoListHolder;
import rankdata.LoveRankListRequest;

import java.util.ArrayList;

/**
 * Gift week rank list container.
 */
public class VoiceChatGiftWeekContainer extends BaseViewContainer<WeekRankPresenter> {

    public View tipsText;
    public View progressImage;
    public ListView rankListView;

    public VoiceChatGiftWeekContainer(Context context) {
        super(context);
    }


    public VoiceChatGiftWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WeekRankPresenter createPresenter() {
        return new WeekRankPresenter();
    }

    @Override
    public void init() {
        if (isInEditMode()) {
            return;
        }
        // Attaching to root makes the layout's views children of this container. This step is
        // skipped in the editor preview.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_week_rank, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are looked up on attach, not in init. A result that arrives before the first
        // attach finds null fields and is dropped by the null check in the callback.
        rankListView = (ListView) this.findViewById(R.id.lv_gift_week_rank);
        // Only when the device model string equals "M351", the list gets a 30dp bottom margin. The
        // cast assumes the list sits in a RelativeLayout.
        if (SystemInfoUtils.getModel().equals("M351")){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankListView.getLayoutParams();
            layoutParams.setMargins(0,0,0, DensityUtil.dip2px(getContext(),30));
            rankListView.setLayoutParams(layoutParams);
        }

        tipsText = this.findViewById(R.id.tips_tv);
        progressImage = this.findViewById(R.id.progress_img);
        // Clears any animation left over from an earlier attach before a new one starts.
        progressImage.clearAnimation();
        startRotateAnimation();

        if (!isInEditMode()) {
            requestData();
        }
    }

    private void startRotateAnimation() {
        // Pivots at half width and half height of the view itself, so the image spins in place.
        Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        // Repeats without end. The spinner turns once per 1000 ms until stopRotateAnimation.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        progressImage.setAnimation(animation);
        progressImage.setVisibility(VISIBLE);

        animation.start();
    }

    private void stopRotateAnimation() {
        progressImage.setVisibility(GONE);
        // Removing the animation as well as hiding the view stops the endless rotation.
        progressImage.setAnimation(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        if(mBasePresenter!=null){
            mBasePresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Get the rank list from Presenter.
     *
     * @param rankList week starlist rank list.
     */
    @IASlot(executorID = 1)
    public void onGetPresenterLoveWeekRankList(UserInfoListHolder rankList) {
        // Results that arrive after detach are ignored, so views off screen are not updated.
        if(!isAttachedToWindow()){
            L.info("LoveGiftWeekContainer","isAttachedToWindow false");
            return;
        }
        if (tipsText == null || rankListView == null) {
            L.info("LoveGiftWeekContainer","mTipsTv == null ||mLvGiftWeekRank == null");
            return;
        }
        // A new adapter is built for each result, with the gold-bean drawable as its icon, so the
        // list shows only the latest data.
        UserRankAdapter weekItemAdapter = new UserRankAdapter(getContext(), R.drawable.hyzs_icon_gold_bean);
        // A missing or empty users list hides the list and shows the empty tip.
        if (FP.isCollectionEmpty(rankList.users)) {
            rankListView.setVisibility(GONE);
            tipsText.setVisibility(VISIBLE);
            stopRotateAnimation();
        } else {
            tipsText.setVisibility(GONE);
            rankListView.setVisibility(VISIBLE);
            // The users are copied into a new ArrayList, so the adapter holds its own list.
            weekItemAdapter.setItems(new ArrayList<>(rankList.users));
            stopRotateAnimation();
            rankListView.setAdapter(weekItemAdapter);
            weekItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void requestData() {
        // Asks the presenter for the love list through ArkUtils. The list comes back later through
        // onGetPresenterLoveWeekRankList.
        ArkUtils.send(new LoveRankListRequest(com.duowan.HUYA.RankListType.LOVE_RANK));
    }

}
