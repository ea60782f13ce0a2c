/*
 * Hosts the gift ranking panel as two radio tabs. One is a weekly contribution tab. The other is a
 * fans tab that shows either the super-fan list or the ordinary fan list, chosen by the current
 * user's entry in the super-fan permission map. Child views are looked up when the container is
 * attached. Each tab change hides all three child containers before showing one, reports a click
 * event and, unless throttled, sends a refresh request through ArkUtils. The tips view opens a
 * floating web page and is visible only on the weekly tab.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;

import rankdata.FansScoreUpListRequest;
import rankdata.SuperFansRankRequest;
import rankdata.WeekRankPanelRequest;

import java.util.Map;

import util.SafeMaps;

import app.stream.BadgeConfig;

import app.report4.ReportUtils2;

/**
 * 礼物排行榜页面
 */

public class PortraitRankListContainer extends BaseViewContainer {

    public RadioGroup rankTabGroup;
    public RadioButton weekRankButton;
    public RadioButton fansRankButton;

    public GiftWeekRankContainer giftWeekRankContainer = null;
    public FansRankingContainer fansRankingContainer = null;
    public SuperFansRankingContainer superFansRankingContainer = null;

    /**
     * Time in milliseconds of the latest tab change, shared by showTab to throttle refresh
     * requests; starting at 0 makes the first change always send.
     */
    public long lastClickTime = 0;
    public View weekTipsView;

    public PortraitRankListContainer(Context context) {
        super(context);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_gift_portrait_rank_list, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are resolved here rather than in init, so these fields stay null until the
        // container is attached.
        this.rankTabGroup = ((RadioGroup) this.findViewById(R.id.rg_item_title));
        this.weekRankButton = ((RadioButton) this.findViewById(R.id.rb_gift_rank_left));
        this.fansRankButton = ((RadioButton) this.findViewById(R.id.rb_gift_rank_right));
        this.giftWeekRankContainer = ((GiftWeekRankContainer) this.findViewById(R.id.gift_week_rank_container));
        this.fansRankingContainer = ((FansRankingContainer) this.findViewById(R.id.fans_ranking_container));
        this.superFansRankingContainer = ((SuperFansRankingContainer) this.findViewById(R.id.super_fans_ranking_container));
        this.weekTipsView = findViewById(R.id.view_week_tips);
        // The listener is set before the check call below so the initial selection of the weekly
        // tab can run through showTab(0).
        this.rankTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == PortraitRankListContainer.this.weekRankButton.getId()) {
                    PortraitRankListContainer.this.showTab(0);
                } else if (checkedId == PortraitRankListContainer.this.fansRankButton.getId()) {
                    PortraitRankListContainer.this.showTab(1);
                }

            }
        });
        this.rankTabGroup.check(this.weekRankButton.getId());
        weekRankButton.setText(GiftRankProperties.weekRankTitle.get());
        // The fans tab label follows the same isSuperFan test that showTab uses to pick which fans
        // list to show.
        if (isSuperFan()) {
            fansRankButton.setText(GiftRankProperties.superFansTitle.get());
        } else {
            fansRankButton.setText(GiftRankProperties.fansTitle.get());
        }
        weekTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the floating page needs a FragmentActivity; with any other context the
                // tap does nothing.
                if (getContext() instanceof FragmentActivity) {
                    ServiceManager.getInstance().getService(IHyActionService.class).openFloatWeb(GiftRankProperties.weekRankTipsUrl.get(), (FragmentActivity) getContext());
                }

            }
        });
    }

    /**
     * Hides all three containers first so exactly one ends up visible for index 0 or 1; any other
     * index leaves all of them hidden. A refresh request goes out only when more than 1000 ms have
     * passed since the previous call, and lastClickTime is updated even when the request is
     * skipped. Example: the first call sends, a call 600 ms later skips, and one 1100 ms after
     * that sends again.
     */
    private void showTab(int index) {
        giftWeekRankContainer.setVisibility(GONE);
        fansRankingContainer.setVisibility(GONE);
        superFansRankingContainer.setVisibility(GONE);
        boolean send = false;
        long newClick = System.currentTimeMillis();
        if (newClick - lastClickTime > 1000) {
            send = true;
        }
        lastClickTime = newClick;
        switch (index) {
            case 0:
                giftWeekRankContainer.setVisibility(VISIBLE);
                ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
                this.weekTipsView.setVisibility(VISIBLE);
                if (send) {
                    ArkUtils.send(new WeekRankPanelRequest());
                }
                break;
            case 1:
                if (isSuperFan()) {
                    superFansRankingContainer.setVisibility(VISIBLE);
                    if (send) {
                        ArkUtils.send(new SuperFansRankRequest());
                    }
                } else {
                    fansRankingContainer.setVisibility(VISIBLE);
                    if (send) {
                        ArkUtils.send(new FansScoreUpListRequest());
                    }
                }
                ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Fans", "点击/直播间/榜单/粉丝榜");
                // INVISIBLE rather than GONE keeps the tips view's space in the layout while the
                // fans tab is shown.
                this.weekTipsView.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the logged-in uid in the super-fan permission map and returns its value; a missing
     * key gives false. The value is cast straight to boolean, so any present key must map to a
     * non-null Boolean.
     */
    public final boolean isSuperFan() {
        Map map = BadgeConfig.superFansPermission.get();
        if (SafeMaps.containsKey(map, LoginApi.getUid(), false)) {
            return (boolean) SafeMaps.get(map, LoginApi.getUid(), null);
        }
        return false;
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets ArkUtils deliver events to this container; paired with unregister in onDestroy.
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
}
