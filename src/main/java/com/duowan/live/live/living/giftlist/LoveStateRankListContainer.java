/*
 * Hosts four rank pages behind a radio-button tab strip and shows exactly one at a time.
 * onAttachedToWindow finds the buttons and the child containers and installs a listener that maps
 * the checked button to a tab index. It then checks the left button, which runs
 * switchPage(TAB_LEFT) and shows the hour rank. switchPage hides every page, shows the chosen one
 * and reports a click event.
 */
package com.duowan.live.live.living.giftlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.lovebeans.hourrank.VoiceChatAnchorHourRankContainer;
import com.duowan.live.one.module.report.Report;
import com.duowan.auk.util.L;

public class LoveStateRankListContainer extends BaseViewContainer {

    /**
     * Tab indices for the buttons from left to right; switchPage uses them to pick the page.
     */
    private static final int TAB_LEFT = 0;
    private static final int TAB_MIDDLE_LEFT = 1;
    private static final int TAB_MIDDLE_RIGHT = 2;
    private static final int TAB_RIGHT = 3;

    /**
     * Starts at -1, which is not a tab index, so the first switchPage call always goes through.
     */
    private int mCurrentItemId = -1;

    private RadioButton mRbGiftRankLeft;
    private RadioButton mRbGiftRankMiddleLeft;
    private RadioButton mRbGiftRankMiddleRight;
    private RadioButton mRbGiftRankRight;


    private RadioGroup mRgItemTitle;

    private VoiceChatAnchorHourRankContainer mAnchorHourRankContainer = null;
    private VoiceChatGiftWeekContainer mGiftWeekRankContainer = null;
    private LoveGiftWeekContainer mLoveRankingContainer = null;
    private HateGiftWeekContainer mHateGiftWeekContainer = null;

    public LoveStateRankListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.love_state_rank_list, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        mRbGiftRankMiddleLeft = (RadioButton) findViewById(R.id.rb_gift_rank_middle_left);
        mRbGiftRankMiddleRight = (RadioButton) findViewById(R.id.rb_gift_rank_middle_right);
        mRbGiftRankRight = (RadioButton) findViewById(R.id.rb_gift_rank_right);
        mAnchorHourRankContainer = (VoiceChatAnchorHourRankContainer) findViewById(R.id.anchor_hour_container);
        mGiftWeekRankContainer = (VoiceChatGiftWeekContainer) findViewById(R.id.gift_week_rank_container);
        mLoveRankingContainer = (LoveGiftWeekContainer) findViewById(R.id.love_ranking_container);
        mHateGiftWeekContainer = (HateGiftWeekContainer) findViewById(R.id.hate_ranking_container);

        // Any checked id that matches none of the four buttons is ignored and changes no page.
        mRgItemTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbGiftRankLeft.getId()) {
                    switchPage(TAB_LEFT);
                } else if (checkedId == mRbGiftRankMiddleLeft.getId()) {
                    switchPage(TAB_MIDDLE_LEFT);
                } else if (checkedId == mRbGiftRankMiddleRight.getId()) {
                    switchPage(TAB_MIDDLE_RIGHT);
                } else if (checkedId == mRbGiftRankRight.getId()) {
                    switchPage(TAB_RIGHT);
                }
            }
        });
        // Checking the left button fires the listener above, so the hour rank page is the one
        // shown first.
        mRgItemTitle.check(mRbGiftRankLeft.getId());
    }

    /**
     * Showing a page does not request data. The week containers here fetch when they are attached
     * to the window, not when they become visible.
     */
    private void switchPage(int iItemID) {
        // Reselecting the current tab returns early, so it neither reshuffles visibility nor
        // reports a second event.
        if (mCurrentItemId == iItemID) {
            L.info("switchPage same id return");
            return;
        }
        mCurrentItemId = iItemID;
        // All four pages are hidden before the chosen one is made visible, which keeps at most one
        // page showing.
        mGiftWeekRankContainer.setVisibility(GONE);
        mLoveRankingContainer.setVisibility(GONE);
        mAnchorHourRankContainer.setVisibility(GONE);
        mHateGiftWeekContainer.setVisibility(GONE);

        // Each tab reports its own click event path with a Chinese label. An index outside 0 to 3
        // leaves every page hidden while mCurrentItemId still records it.
        switch (iItemID) {
            case TAB_LEFT:
                mAnchorHourRankContainer.setVisibility(VISIBLE);
                Report.event("Click/Makefriends/Glamour/HourList", "点击/交友/魅力值/小时榜");

                break;
            case TAB_MIDDLE_LEFT:
                mGiftWeekRankContainer.setVisibility(VISIBLE);
                Report.event("Click/Makefriends/Weekrank/Rank/devote", "点击/交友/周榜/排行/周贡");

                break;
            case TAB_MIDDLE_RIGHT:
                mLoveRankingContainer.setVisibility(VISIBLE);
                Report.event("Click/Makefriends/Weekrank/Rank/love", "点击/交友/周榜/排行/周心动");

                break;
            case TAB_RIGHT:
                mHateGiftWeekContainer.setVisibility(VISIBLE);
                Report.event("Click/Makefriends/Weekrank/Rank/diss", "点击/交友/周榜/排行/周心塞");

                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
