/*
 * Hosts four ranking pages behind a radio-button tab bar: the hour rank, weekly contribution,
 * weekly love and weekly hate containers. Views are bound on attach, and tab titles come from
 * GiftRankProperties. The checked-change listener is installed before the left tab is checked, so
 * that check goes through the listener to switchPage(0). switchPage hides all four pages, shows
 * the chosen one, reports a click event and shows the weekly tips view only on page 1.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;

import app.report4.ReportUtils2;

public class LoveStateRankListContainer extends BaseViewContainer  {
    public RadioGroup tabGroup;
    public RadioButton leftTab;
    public RadioButton middleLeftTab;
    public RadioButton middleRightTab;
    public RadioButton rightTab;

    /**
     * Starts at -1 so that the first switch to page 0 is not treated as a repeat and skipped.
     */
    public int currentPage = -1;

    public VoiceChatAnchorHourRankContainer hourRankContainer = null;
    public VoiceChatGiftWeekContainer devoteRankContainer = null;
    public LoveGiftWeekContainer loveRankContainer = null;
    public HateGiftWeekContainer hateRankContainer = null;
    public View weekTipsView;

    public LoveStateRankListContainer(Context context) {
        super(context);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_love_state_rank_list, this, true);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabGroup = findViewById(R.id.rg_item_title);
        leftTab = findViewById(R.id.rb_gift_rank_left);
        middleLeftTab = findViewById(R.id.rb_gift_rank_middle_left);
        middleRightTab = findViewById(R.id.rb_gift_rank_middle_right);
        rightTab = findViewById(R.id.rb_gift_rank_right);

        hourRankContainer = findViewById(R.id.anchor_hour_container);
        devoteRankContainer = findViewById(R.id.gift_week_rank_container);
        loveRankContainer = findViewById(R.id.love_ranking_container);
        hateRankContainer = findViewById(R.id.hate_ranking_container);
        leftTab.setText(GiftRankProperties.hourRankTitle.get());
        middleLeftTab.setText(GiftRankProperties.weekRankTitle.get());
        middleRightTab.setText(GiftRankProperties.loveRankTitle.get());
        rightTab.setText(GiftRankProperties.hateRankTitle.get());
        weekTipsView = findViewById(R.id.view_week_tips);

        // Maps the checked button to a page index from 0 to 3; any other id is ignored.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == leftTab.getId()) {
                    switchPage(0);
                } else if(checkedId==middleLeftTab.getId()){
                    switchPage(1);
                } else if (checkedId == middleRightTab.getId()) {
                    switchPage(2);
                } else if(checkedId==rightTab.getId()){
                    switchPage(3);
                }
            }
        });
        // Opens the weekly-rank tips URL in a floating web view, but only when the context is a
        // FragmentActivity, which openFloatWeb requires.
        weekTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext()instanceof FragmentActivity){
                    ServiceManager.getInstance().getService(IHyActionService.class).openFloatWeb(GiftRankProperties.weekRankTipsUrl.get(), (FragmentActivity) getContext());
                }
            }
        });

        // Checking the left tab fires the listener above, so page 0 is shown and reported on the
        // first attach.
        tabGroup.check(leftTab.getId());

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
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void switchPage(int id) {
        // Reselecting the current page does nothing, which avoids hiding and showing the views
        // again and sending a duplicate report.
        if (currentPage == id) {
            L.info("switchPage same id return");
            return;
        }
        currentPage = id;
        // Hiding all four first leaves exactly one page visible once a case below matches.
        devoteRankContainer.setVisibility(View.GONE);
        loveRankContainer.setVisibility(View.GONE);
        hourRankContainer.setVisibility(View.GONE);
        hateRankContainer.setVisibility(View.GONE);
        switch (id) {
            case 0:
                hourRankContainer.setVisibility(View.VISIBLE);
                // Each case reports its own event path together with a readable label.
                ReportUtils2.reportEventWithValue("Click/Makefriends/Glamour/HourList", "点击/交友/魅力值/小时榜");
                weekTipsView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                devoteRankContainer.setVisibility(View.VISIBLE);
                ReportUtils2.reportEventWithValue("Click/Makefriends/Weekrank/Rank/devote", "点击/交友/周榜/排行/周贡");
                // The weekly tips entry is visible only on the weekly contribution page; the other
                // pages set it INVISIBLE.
                weekTipsView.setVisibility(View.VISIBLE);
                break;
            case 2:
                loveRankContainer.setVisibility(View.VISIBLE);
                ReportUtils2.reportEventWithValue("Click/Makefriends/Weekrank/Rank/love", "点击/交友/周榜/排行/周心动");
                weekTipsView.setVisibility(View.INVISIBLE);
                break;
            case 3:
                hateRankContainer.setVisibility(View.VISIBLE);
                ReportUtils2.reportEventWithValue("Click/Makefriends/Weekrank/Rank/diss", "点击/交友/周榜/排行/周心塞");
                weekTipsView.setVisibility(View.INVISIBLE);
                break;
        }
    }



}
