/*
 * Inflates a portrait layout that holds a radio-button tab bar and three rank panels, then shows
 * one panel at a time according to the checked tab. Each time the container is attached to a
 * window, it looks up the views and installs a check-change listener. The listener maps the
 * checked button id to a tab index, and switchPage hides all three panels before it reveals the
 * chosen one. The container registers itself with ArkUtils on create and on resume, unregisters on
 * destroy, and supplies no presenter.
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

public class PortraitRankListContainer extends BaseViewContainer {

    private RadioGroup mRgItemTitle;
    private RadioButton mRbGiftRankLeft;
    private RadioButton mRbGiftRankMiddle;
    private RadioButton mRbGiftRankRight;

    private GiftWeekRankContainer mGiftWeekRankContainer = null;
    private FansRankingContainer mFansRankingContainer = null;
    private WeekStarRankingContainer mWeekStarRankingContainer = null;

    /**
     * These are the tab indexes passed to switchPage and matched by its switch cases; they are not
     * the radio button ids.
     */
    private static final int TAB_LEFT = 0;
    private static final int TAB_MIDDLE = 1;
    private static final int TAB_RIGHT = 2;

    public PortraitRankListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Passing true attaches the inflated children to this container, so the findViewById calls
        // in onAttachedToWindow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.gift_portrait_rank_list, this, true);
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

        // The lookups run on every attach. All of these fields are null until the first attach,
        // and switchPage relies on them being set.
        mRgItemTitle = (RadioGroup) findViewById(R.id.rg_item_title);
        mRbGiftRankLeft = (RadioButton) findViewById(R.id.rb_gift_rank_left);
        mRbGiftRankMiddle = (RadioButton) findViewById(R.id.rb_gift_rank_middle);
        mRbGiftRankRight = (RadioButton) findViewById(R.id.rb_gift_rank_right);

        mGiftWeekRankContainer = findViewById(R.id.gift_week_rank_container);
        mFansRankingContainer = findViewById(R.id.fans_ranking_container);
        mWeekStarRankingContainer = findViewById(R.id.week_star_ranking_container);

        mRgItemTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is compared against the buttons' own ids. An id that matches none
                // of them leaves panel visibility unchanged.
                if (checkedId == mRbGiftRankLeft.getId()) {
                    switchPage(TAB_LEFT);
                } else if (checkedId == mRbGiftRankMiddle.getId()) {
                    switchPage(TAB_MIDDLE);

                } else if (checkedId == mRbGiftRankRight.getId()) {
                    switchPage(TAB_RIGHT);
                }
            }
        });
        // Checking the left button fires the listener installed just above, so the gift week rank
        // panel is showing after the first attach. If the left button is already checked,
        // RadioGroup skips the callback and the panels keep their last visibility.
        mRgItemTitle.check(mRbGiftRankLeft.getId());
    }

    /**
     * 切换显示
     */
    private void switchPage(int switchIndex) {
        // Every panel is hidden first so that only one can be visible. For example, going from
        // TAB_MIDDLE to TAB_RIGHT hides the fans panel, then shows the week star panel. An unknown
        // index falls to default and leaves all three hidden.
        mGiftWeekRankContainer.setVisibility(GONE);
        mFansRankingContainer.setVisibility(GONE);
        mWeekStarRankingContainer.setVisibility(GONE);
        switch (switchIndex) {
            case TAB_LEFT:
                mGiftWeekRankContainer.setVisibility(VISIBLE);
                break;
            case TAB_MIDDLE:
                mFansRankingContainer.setVisibility(VISIBLE);
                break;
            case TAB_RIGHT:
                mWeekStarRankingContainer.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter backs this container.
        return null;
    }
}
