/*
 * Shows a dialog with four ranking tabs in a ViewPager: VIP seats, weekly contribution, this
 * session's gift stream and online audiences. getInstance reuses the fragment registered under TAG
 * and records the wanted tab in mCurrentItemId. show adds the dialog once, guarded by mShown, and
 * if the dialog already exists rebuilds the pages through showDialogs. onViewCreated installs the
 * adapter and selects the tab, onStart sizes the window by orientation and registers for events,
 * and onDismiss clears mShown so the next show can add it again. The VIP count arrives from
 * VipRankContainer and the audience count from TalnoToAudienceUpdateEvent.
 */
package com.dallevex.giftlist.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.giftlist.container.FansRankReactContainer;
import com.dallevex.giftlist.container.OnlineAudiencesContainer;
import com.dallevex.giftlist.container.PortraitRankListContainer;
import com.dallevex.giftlist.container.VipRankContainer;
import com.dallevex.giftlist.giftstream.MainGiftStreamContainer;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;

import common.util.StatusBarUtils;

import app.report4.ReportUtils2;

import channel.ChannelTypeHelper;

import util.SafeLists;

import rankdata.EmptyHolderZ;

import extevent.TalnoToAudienceUpdateEvent;

import java.util.ArrayList;

/**
 * Acts as click listener for every tab label and the question icon, and as the VIP container's
 * count listener.
 */
public class GiftRankFragment extends CommonDialogFragment implements View.OnClickListener, VipRankContainer.OnVipListener {

    public static final String TAG = "GiftRankFragment";
    /**
     * These four values are also ViewPager positions, so they must follow the order in which
     * TabPagerAdapter adds its pages.
     */
    public static final int VIP_IDENTITY_RANK = 0;      //贵宾席
    public static final int GIFT_WEEK_RANK = 1;      // 周贡榜
    public static final int GIFT_STREAM_LIST = 2;      //  本次流水榜
    public static final int ONLINE_AUDIENCES = 3;      //  观众榜单
    /**
     * Set before super.show and cleared in onDismiss, so a second show while the add transaction
     * is still pending, and isAdded is still false, does not add the fragment twice.
     */
    private boolean mShown = false;

    private ViewPager mViewPager;
    private TextView mTvVipIdentityRank;
    private View mTabVipIdentityRank;
    private TextView mTvGiftWeekRank;
    private View mTabGiftWeekRank;
    private TextView mTvGiftStreamList;
    private View mTabGiftStreamList;
    private TextView mTvOnlineAudiences;
    private View mTabOnlineAudiences;
    private TextView mTvVipCount;
    private ImageView mAudienceQuestionIcon;
    private TextView mTvAudienceCount;

    /**
     * -1 means no tab was requested; setViewActions and showDialogs then open the VIP tab.
     */
    public int mCurrentItemId = -1;

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        /**
         * A swipe only moves the highlight; mCurrentItemId keeps the last tab chosen through
         * switchPage.
         */
        @Override
        public void onPageSelected(int index) {
            switchTitle(index);
        }

    }

    /**
     * The requested tab takes effect when the views are set up or when showDialogs runs from show.
     */
    public static GiftRankFragment getInstance(FragmentManager fm, int newItemId) {
        GiftRankFragment ins = (GiftRankFragment) fm.findFragmentByTag(TAG);
        if (ins == null) {
            ins = new GiftRankFragment();
        }
        ins.mCurrentItemId = newItemId;
        return ins;
    }

    public GiftRankFragment() {
    }

    /**
     * Zero or negative counts leave the label empty instead of showing 0.
     */
    private void setAudienceCount(int onlineAudienceCount) {
        mTvAudienceCount.setText(onlineAudienceCount > 0 ? DigitUtils.formatLong(onlineAudienceCount) : "");
    }

    /**
     * All four pages are built in the constructor, so every new adapter also creates new page
     * containers.
     */
    public class TabPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public ArrayList<View> views = new ArrayList<>();
        public int currentPosition;

        public TabPagerAdapter(Context context) {
            VipRankContainer vipContainer = new VipRankContainer(getActivity());
            vipContainer.setVipListener(GiftRankFragment.this);
            SafeLists.add(views, vipContainer);
            // Without a configured React rank URL the native list is used; otherwise the React
            // container gets the URL and a bundle with scene and gold bean flags.
            if (TextUtils.isEmpty(GiftRankProperties.rnRankListUrl.get())) {
                SafeLists.add(views, new PortraitRankListContainer(getActivity()));
            } else {
                FansRankReactContainer rnRankListContainer = new FansRankReactContainer(context);
                Bundle bundle = new Bundle();
                // 游戏房type 为1，娱乐房为0
                bundle.putString("liveScene", ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? String.valueOf(1) : String.valueOf(0));
                bundle.putString("enableGoldBean", "false");
                rnRankListContainer.configureAutoShow(true, getChildFragmentManager(), GiftRankProperties.rnRankListUrl.get(), bundle);
                SafeLists.add(views, rnRankListContainer);
            }
            SafeLists.add(views, new MainGiftStreamContainer(getActivity()));
            SafeLists.add(views, new OnlineAudiencesContainer(getActivity(), getChildFragmentManager()));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
           // SafeLists.get returns null for a position it has no view for, and then nothing is
           // removed.
           if (SafeLists.get(views, position, null) != null) {
               ((ViewPager) container).removeView(SafeLists.get(views, position, null));
           }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            try {
                // A page still attached to another parent, such as a pager from before an adapter
                // swap, is detached first, because a View can have only one parent and addView
                // would fail.
                if (SafeLists.get(views, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(views, position, null).getParent()).removeView(SafeLists.get(views, position, null));
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                }
            } catch (Exception e) {
                // Failures are only printed; the finally block still records the position.
                e.printStackTrace();
            } finally {
                currentPosition = position;
            }
            return SafeLists.get(views, position, null);
        }
    }

    /**
     * The root view becomes clickable and is routed to onClick.
     */
    private void setViewActions(View v) {
        v.setClickable(true);
        v.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mViewPager.setAdapter(new TabPagerAdapter(getActivity()));

        switchPage(mCurrentItemId == -1 ? VIP_IDENTITY_RANK : mCurrentItemId);

    }

    /**
     * setCurrentItem also fires onPageSelected when the page changes, which runs switchTitle a
     * second time with the same index.
     */
    private void switchPage(int index) {
        switchTitle(index);
        mViewPager.setCurrentItem(index);
        mCurrentItemId = index;
    }

    /**
     * Every tab is first cleared and the question icon hidden, then only the tab for tabIndex is
     * highlighted and bolded; an index outside 0 to 3 leaves all tabs unselected.
     */
    private void switchTitle(int tabIndex) {
        mTvVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setSelected(false);

        mTvGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setSelected(false);

        mTvGiftStreamList.setSelected(false);
        mTabGiftStreamList.setSelected(false);

        mTvOnlineAudiences.setSelected(false);
        mTabOnlineAudiences.setSelected(false);

        mAudienceQuestionIcon.setVisibility(View.GONE);

        mTvVipIdentityRank.setTypeface(null, Typeface.NORMAL);
        mTvGiftWeekRank.setTypeface(null, Typeface.NORMAL);
        mTvGiftStreamList.setTypeface(null, Typeface.NORMAL);
        mTvOnlineAudiences.setTypeface(null, Typeface.NORMAL);
        TextView tabView = null;
        View tabSelected = null;
        switch (tabIndex) {
            case GIFT_WEEK_RANK:
                tabView = mTvGiftWeekRank;
                tabSelected = mTabGiftWeekRank;
                break;
            case VIP_IDENTITY_RANK:
                tabView = mTvVipIdentityRank;
                tabSelected = mTabVipIdentityRank;
                break;
            case GIFT_STREAM_LIST:
                tabView = mTvGiftStreamList;
                tabSelected = mTabGiftStreamList;
                break;
            case ONLINE_AUDIENCES:
                tabView = mTvOnlineAudiences;
                tabSelected = mTabOnlineAudiences;
                // The help icon is shown only on the audience tab.
                mAudienceQuestionIcon.setVisibility(View.VISIBLE);
                break;
        }
        if (tabView != null && tabSelected != null) {
            tabView.setSelected(true);
            tabSelected.setSelected(true);
            tabView.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        mTvVipIdentityRank = (TextView) findViewById(R.id.tv_vip_identity_rank);
        mTvVipIdentityRank.setOnClickListener(this);
        mTabVipIdentityRank = findViewById(R.id.tab_vip_identity_rank);
        mTvGiftWeekRank = (TextView) findViewById(R.id.tv_gift_week_rank);
        mTvGiftWeekRank.setOnClickListener(this);
        mTabGiftWeekRank = findViewById(R.id.tab_gift_week_rank);
        mTvGiftStreamList = (TextView) findViewById(R.id.tv_gift_stream_list);
        mTvGiftStreamList.setOnClickListener(this);
        mTabGiftStreamList = findViewById(R.id.tab_gift_stream_list);
        mTvOnlineAudiences = (TextView) findViewById(R.id.tv_online_audiences);
        mTabOnlineAudiences = findViewById(R.id.tab_online_audiences);
        mTvOnlineAudiences.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The weekly tab's title comes from configuration, not from the layout.
        mTvGiftWeekRank.setText(GiftRankProperties.rankTabTitle.get());

        // With four pages the farthest page is three away, so a limit of 4 keeps every page
        // attached and none are destroyed while swiping.
        mViewPager.setOffscreenPageLimit(4);

        mAudienceQuestionIcon = (ImageView) findViewById(R.id.iv_audience_question_button);
        mAudienceQuestionIcon.setOnClickListener(this);

        mTvVipCount = (TextView) findViewById(R.id.tv_vip_count);
        mTvAudienceCount = (TextView) findViewById(R.id.tv_audience_count);
        // Starts from the stored count; later values come from TalnoToAudienceUpdateEvent.
        setAudienceCount(LiveProperties.onlineAudienceCount);
    }

    @Override
    public boolean isShow() {
        return mShown;
    }

    @Override
    public int landLayout() {
        // Both orientations use the same layout; onStart changes the window size and position
        // instead.
        return R.layout.hyzs_fragment_gift_rank;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_vip_identity_rank) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
            switchPage(VIP_IDENTITY_RANK);
        } else if (viewId == R.id.tv_gift_week_rank) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
            switchPage(GIFT_WEEK_RANK);
        } else if (viewId == R.id.tv_gift_stream_list) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Bill", "点击/直播间新版/榜单/本次流水");
            switchPage(GIFT_STREAM_LIST);
        } else if (viewId == R.id.tv_online_audiences) {
            switchPage(ONLINE_AUDIENCES);
            ReportUtils2.reportEventWithValue("click/live2/rankinglist/audience", "点击/直播间/榜单/观众榜单");
        } else if (viewId == R.id.iv_audience_question_button) {
            // Opens the audience rule page from the string resources in a floating web view, which
            // needs the host context to be a FragmentActivity.
            ServiceManager.getInstance().getService(IHyActionService.class)
                    .openFloatWeb(getContext().getString(R.string.hyzs_audience_rule_url), (FragmentActivity) getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Dismissal is broadcast as an EmptyHolderZ event.
        ArkUtils.send(new EmptyHolderZ());
    }

    /**
     * Counts come in as long and are narrowed to int before formatting.
     */
    @IASlot(executorID = 1)
    public void onTalnoToAudienceUpdateEvent(TalnoToAudienceUpdateEvent event) {
        setAudienceCount((int)event.getAudienceCount());
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here closes the dialog whenever the host pauses, which in turn runs onDismiss
        // and clears mShown.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        boolean isLandscape = ori == Configuration.ORIENTATION_LANDSCAPE;

        // In landscape the help icon's right margin grows by 10dp on top of whatever margin it
        // already has.
        if (isLandscape && mAudienceQuestionIcon != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mAudienceQuestionIcon.getLayoutParams();
            layoutParams.rightMargin = layoutParams.rightMargin + DensityUtil.dip2px(
                    getActivity(), 10f);
            mAudienceQuestionIcon.setLayoutParams(layoutParams);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Landscape shows a 377dp wide side panel at the right edge at full height; portrait
            // shows a full-width 430dp sheet at the bottom.
            if (isLandscape) {
                dialog.getWindow().setLayout(DisplayUtil.dpToPx(377f), ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                StatusBarUtils.setWindowStatusBarMode(dialog.getWindow(), false);
            } else {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 430f));
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Registration happens in onStart and is undone in onDestroy, so the audience slot
        // receives events from the time the dialog starts.
        ArkUtils.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewActions(view);
    }

    @Override
    public void onVipCount(final long count) {
        // Callbacks arriving after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        if (mTvVipCount != null) {
            mTvVipCount.setText(count > 0 ? DigitUtils.formatLong(count) : "");
        }
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_gift_rank;
    }

    /**
     * The first call adds the dialog; later calls while the dialog exists rebuild the pages so the
     * tab set by getInstance is applied.
     */
    @Override
    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }

    public void showDialogs() {
        // Nothing happens before the views exist.
        if (mViewPager == null) return;
        // Clearing the adapter first has the pager remove the old pages before new containers are
        // built and attached.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(new TabPagerAdapter(getActivity()));
        int currentItemId = mCurrentItemId == -1 ? VIP_IDENTITY_RANK : mCurrentItemId;
        switchPage(currentItemId);
    }
}
