/*
 * Shows the super-fan ranking list. Attaching to the window starts a spinning loading indicator
 * and sends a SuperFansRankRequest. The answer comes back through the ArkUtils slot
 * onGetFansScoreUpList, which shows an error tip, an empty tip, or the list with a total count,
 * and then stops the spinner. The container registers for ArkUtils events on create and
 * unregisters on destroy.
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

import com.duowan.HUYA.SuperFansRankItem;
import com.duowan.HUYA.SuperFansRankPanelRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.DensityUtil;

import rankdata.SuperFansRankHolder;
import rankdata.SuperFansRankRequest;

import fans.SuperFansRankAdapter;

import java.util.ArrayList;

import util.SafeLists;

public class SuperFansRankingContainer extends BaseViewContainer {

    public ListView rankListView;
    public View progressView;
    public TextView tipsView;
    public TextView titleView;

    public SuperFansRankingContainer(Context context) {
        super(context);
    }

    public SuperFansRankingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spins the progress view a full turn per second around its centre, repeating until
     * stopLoadingAnimation clears it.
     */
    private void startLoadingAnimation() {
        Animation loadingAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(loadingAnimation);
        progressView.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    private void stopLoadingAnimation() {
        progressView.setVisibility(GONE);
        progressView.setAnimation(null);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @IASlot(executorID = 1)
    public void onGetFansScoreUpList(final SuperFansRankHolder holder) {
        if (!this.isAttachedToWindow()) {
            return;
        }

        SuperFansRankPanelRsp panelRsp = holder == null ? null : holder.panel;
        if (panelRsp == null) {
            rankListView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(R.string.hyzs_fans_invalidy_tips);
        } else if (FP.isCollectionEmpty(panelRsp.vSuperFansRankItem)) {
            rankListView.setVisibility(GONE);
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(R.string.hyzs_super_fans_empty_tips);
            titleView.setVisibility(GONE);
        } else {
            rankListView.setVisibility(VISIBLE);
            tipsView.setVisibility(GONE);

            titleView.setText("超粉总人数:" + holder.panel.iNum);
            titleView.setVisibility(VISIBLE);
            SuperFansRankAdapter adapter;
            if (rankListView.getAdapter() == null) {
                adapter = new SuperFansRankAdapter(getContext());
                rankListView.setAdapter(adapter);
            } else {
                adapter = (SuperFansRankAdapter) rankListView.getAdapter();
            }

            ArrayList<SuperFansRankItem> items = panelRsp.vSuperFansRankItem;
            // The adapter's setUid receives the highest score in the list, as computed by
            // findMaxScore.
            adapter.setUid(findMaxScore(items));
            adapter.setFansTag(panelRsp.sBadgeName);
            //尾部添加一个项
            SuperFansRankItem fakeItem = new SuperFansRankItem();
            // The extra item is marked by lUid -1 and is added to the response's own list before
            // that list goes to the adapter.
            fakeItem.lUid = -1;
            SafeLists.add(items, fakeItem);

            adapter.setItems(items);

        }

        stopLoadingAnimation();
    }

    /**
     * Returns the largest lScore, skipping null entries. It starts from 0, so a null or empty
     * list, or one with only negative scores, gives 0. Example: scores 5, 12 and 7 give 12.
     */
    public final long findMaxScore(ArrayList<SuperFansRankItem> rankItems) {
        long l = 0;
        if (rankItems == null) {
            return l;
        }
        for (SuperFansRankItem fansRankItem : rankItems) {
            if (fansRankItem == null) {
                continue;
            }
            if (l < fansRankItem.lScore) {
                l = fansRankItem.lScore;
            }
        }
        return l;
    }

    @Override
    public void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.hyzs_live_fans_ranking_list, this, true);
        this.rankListView = (ListView) this.findViewById(R.id.lv_gift_rank);
        // On devices whose model string is M351 the list gets a 30 dp bottom margin; this assumes
        // its layout params are RelativeLayout params.
        if (SystemInfoUtils.getModel().equals("M351")) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rankListView.getLayoutParams();
            rlp.setMargins(0, 0, 0, DensityUtil.dipToPx(getContext(), 30));
            rankListView.setLayoutParams(rlp);
        }
        this.tipsView = (TextView) this.findViewById(R.id.tips_tv);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.progressView = this.findViewById(R.id.progress_img);
        // Clears any animation left on the progress view before startLoadingAnimation sets a new
        // one.
        this.progressView.clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoadingAnimation();
        // In the layout editor no request is sent, though the spinner still starts.
        if (!isInEditMode()) {
            ArkUtils.send(new SuperFansRankRequest());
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

    @Override
    public void onResume() {
        super.onResume();
    }

}
