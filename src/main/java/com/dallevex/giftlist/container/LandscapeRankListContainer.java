/*
 * Hosts the weekly gift ranking panel and the fan-score ranking panel in one layout and switches
 * between them with a two-button radio group. On attach it looks up the group, both buttons and
 * both child containers. It installs a listener that maps the left button to showTab(0) and the
 * right button to showTab(2), then checks the left button. Only the children's visibility changes,
 * so both stay attached and each sends its own attach-time request whichever tab is shown.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;

public class LandscapeRankListContainer extends BaseViewContainer {

    public RadioGroup radioGroup;
    public RadioButton leftRadioButton;
    public RadioButton rightRadioButton;
    public GiftWeekRankContainer giftWeekRankContainer = null;
    public FansRankingContainer fansRankingContainer = null;

    public LandscapeRankListContainer(Context context) {
        super(context);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_landscape_rank_list, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        radioGroup = findViewById(R.id.rg_item_title);
        leftRadioButton = findViewById(R.id.rb_gift_rank_left);
        rightRadioButton = findViewById(R.id.rb_gift_rank_right);
        giftWeekRankContainer = findViewById(R.id.gift_week_rank_container);
        fansRankingContainer = findViewById(R.id.fans_ranking_container);
        // The listener is installed before the check below, so that check goes through showTab
        // when it changes the selection.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == leftRadioButton.getId()) {
                    showTab(0);
                } else if (checkedId == rightRadioButton.getId()) {
                    showTab(2);
                }
            }
        });
        // Selecting the left button makes the weekly panel the starting tab on each attach.
        radioGroup.check(leftRadioButton.getId());
    }

    /**
     * Both panels are hidden first and at most one is shown again: 0 shows the weekly panel, 2
     * shows the fan panel, and any other index, 1 included, leaves both hidden.
     */
    private void showTab(int index) {
        giftWeekRankContainer.setVisibility(View.GONE);
        fansRankingContainer.setVisibility(View.GONE);

        switch (index) {
            case 0: {
                giftWeekRankContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                fansRankingContainer.setVisibility(View.VISIBLE);
                break;
            }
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
