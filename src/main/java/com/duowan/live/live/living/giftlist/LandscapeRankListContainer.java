/*
 * Hosts the landscape rank screen as two tabs: a RadioGroup switches between a
 * GiftWeekRankContainer and a FansRankingContainer, both found in the inflated layout. On attach
 * it installs a listener for checked changes and then checks the left button. That check fires the
 * listener, which calls switchPage to show only the week rank. Afterwards each tap on a button
 * shows one child and hides the other.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;

/**
 * 横屏直播：排行榜下周榜、粉丝榜
 */
public class LandscapeRankListContainer extends BaseViewContainer {

    private RadioButton mRbGiftRankLeft;
    private RadioButton mRbGiftRankRight;
    private RadioGroup mRgItemTitle;
    /**
     * Both children are assigned in onAttachedToWindow, and switchPage uses them without null
     * checks.
     */
    private GiftWeekRankContainer mGiftWeekRankContainer = null;
    private FansRankingContainer mFansRankingContainer = null;

    public LandscapeRankListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_landscape_rank_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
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

        mRgItemTitle = (RadioGroup) findViewById(R.id.rg_item_title);

        mRbGiftRankLeft = (RadioButton) findViewById(R.id.rb_gift_rank_left);
        mRbGiftRankRight = (RadioButton) findViewById(R.id.rb_gift_rank_right);

        mGiftWeekRankContainer = (GiftWeekRankContainer) findViewById(R.id.gift_week_rank_container);
        mFansRankingContainer = (FansRankingContainer) findViewById(R.id.fans_ranking_container);

        // The listener is installed before the initial check below, so that check also goes
        // through switchPage.
        mRgItemTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button ids are compared with the checked id; any other id leaves the visible
                // page unchanged.
                if (checkedId == mRbGiftRankLeft.getId()) {
                    switchPage(TAB_LEFT);
                } else if (checkedId == mRbGiftRankRight.getId()) {
                    switchPage(TAB_RIGHT);
                }
            }
        });
        // Checking the left button fires the listener above, so the week rank is visible first.
        mRgItemTitle.check(mRbGiftRankLeft.getId());
    }

    private void switchPage(int tab) {
        // Both pages are hidden first, so no more than one is ever visible; an unknown tab value
        // leaves both hidden.
        mGiftWeekRankContainer.setVisibility(View.GONE);
        mFansRankingContainer.setVisibility(View.GONE);
        switch (tab) {
            case TAB_LEFT:
                mGiftWeekRankContainer.setVisibility(View.VISIBLE);
                break;
            case TAB_RIGHT:
                mFansRankingContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * These values are compared only within switchPage, so they just need to be distinct.
     */
    private static final int TAB_LEFT = 0;
    private static final int TAB_RIGHT = 2;
}
