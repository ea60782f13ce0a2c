/*
 * Presents a fixed-height dialog with three tabbed ViewPager pages in index order 0, 1, 2: a
 * weekly gift rank, a VIP rank and an online-audience list. Tab clicks and swipes both reach
 * switchTitle, which clears every tab, selects the chosen one, toggles the audience help icon and
 * reports analytics; switchPage also moves the pager. The VIP page reports back through
 * onVipCount, and an event-bus slot feeds the audience count into a header label. The instance is
 * reused by tag. When shown again, its pages are rebuilt and the last selected tab is restored.
 */
package com.dallevex.giftlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.report4.ReportUtils2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.giftlist.GiftRankProperties;
import com.dallevex.giftlist.container.FansRankReactContainer;
import com.dallevex.giftlist.container.LoveStateRankListContainer;
import com.dallevex.giftlist.container.OnlineAudiencesContainer;
import com.dallevex.giftlist.container.VipRankContainer;
import com.dallevex.giftlist.container.VoiceChatVipRankContainer;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

import event.AudienceUpdateEvent;
import util.SafeLists;

public class VoiceChatGiftRankDialogFragment extends CommonDialogFragment implements View.OnClickListener, VipRankContainer.OnVipListener {

    public final static String TAG = "VoiceChatGiftRankDialogFragment";

    /**
     * Routes page changes caused by swiping into switchTitle so the tab row follows the pager.
     */
    public class VoiceChatGiftPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
        }
    }

    /**
     * Builds fresh page containers each time it is constructed, so every adapter instance owns its
     * own page views.
     */
    public class VoiceChatGiftPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;
        public int currentPosition;

        /**
         * 组装各个页面的View
         *
         * @param context
         */
        public VoiceChatGiftPagerAdapter(Context context) {
            // For page 0, a non-empty rank-list URL property gives a FansRankReactContainer, which
            // gets that URL, the child fragment manager and a bundle of string options. Otherwise
            // page 0 is a LoveStateRankListContainer. Either way it fills the GIFT_WEEK_RANK slot.
            views = new ArrayList<>();
            //周收礼榜
            if (!TextUtils.isEmpty(GiftRankProperties.rnRankListUrl.get())) {
                //using rn rank list
                FansRankReactContainer pkContainer = new FansRankReactContainer(context);
                Bundle bundle = new Bundle();
                bundle.putString("liveScene", "2");
                bundle.putString("enableGoldBean", "false");
                pkContainer.configureAutoShow(true, getChildFragmentManager(), GiftRankProperties.rnRankListUrl.get(), bundle);
                SafeLists.add(views, pkContainer);
            } else {
                LoveStateRankListContainer loveStateRankListContainer = new LoveStateRankListContainer(getActivity());
                SafeLists.add(views, loveStateRankListContainer);
            }
            //  vip identity rank
            VipRankContainer vipIdentityRankContainer = new VoiceChatVipRankContainer(getActivity());
            vipIdentityRankContainer.setVipListener(VoiceChatGiftRankDialogFragment.this);
            SafeLists.add(views, vipIdentityRankContainer);
            //online audiences list
            OnlineAudiencesContainer onlineAudiencesContainer = new OnlineAudiencesContainer(getActivity(), getChildFragmentManager());
            SafeLists.add(views, onlineAudiencesContainer);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only if one exists for the position; otherwise the offscreen
            // limit of 3 keeps all pages attached.
            if (SafeLists.get(views, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(views, position, null));
            }

        }

        /**
         * 将对应位置的 page 添加到 ViewPager, 已有父布局时先从父布局移除
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A null lookup throws inside the try and is only printed. currentPosition still
                // records the position in the finally block, and null is returned as the page key.
                if (SafeLists.get(views, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(views, position, null).getParent()).removeView(SafeLists.get(views, position, null));
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                currentPosition = position;
            }
            return SafeLists.get(views, position, null);
        }
    }

    private ViewPager mViewPager;
    private TextView mBtnVipIdentityRank;
    private TextView mBtnGiftWeekRank;
    private TextView mBtnOnlineAudiences;

    private View mTabGiftWeekRank;
    private View mTabVipIdentityRank;
    private View mTabOnlineAudiences;
    
    private TextView mTvVipCount;
    private TextView mTvAudienceCount;
    private ImageView mAudienceQuestionIcon;

    /**
     * Page indices; they must match the order in which the adapter constructor adds pages.
     */
    public final static int GIFT_WEEK_RANK = 0;
    public final static int VIP_IDENTITY_RANK = 1;
    public final static int AUDIENCE_LIST = 2;
    
    /**
     * -1 means nothing has been chosen yet, and showDialogs then falls back to GIFT_WEEK_RANK.
     */
    public int mCurrentItemId = -1;//当先选择的itemID

    /**
     * Returns the fragment already registered under TAG, so repeat calls reuse one instance along
     * with its last selected tab; otherwise a new one is created. The cast assumes whatever is
     * registered under TAG is this class.
     */
    public static VoiceChatGiftRankDialogFragment getInstance(FragmentManager supportFragmentManager) {
        Fragment dialog = supportFragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new VoiceChatGiftRankDialogFragment();
        }
        return (VoiceChatGiftRankDialogFragment) dialog;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_voice_chat_gift_rank_portraint;
    }

    @Override
    public int landLayout() {
        // Landscape uses the portrait layout.
        return portLayout();
    }

    @Override
    public void initViews() {
        mBtnVipIdentityRank = (TextView) findViewById(R.id.tv_vip_identity_rank);
        mBtnVipIdentityRank.setOnClickListener(this);
        mTabVipIdentityRank = findViewById(R.id.tab_vip_identity_rank);
        
        mBtnGiftWeekRank = (TextView) findViewById(R.id.tv_gift_week_rank);
        mBtnGiftWeekRank.setOnClickListener(this);
        mTabGiftWeekRank = findViewById(R.id.tab_gift_week_rank);

        mBtnOnlineAudiences = (TextView) findViewById(R.id.tv_online_audiences);
        mTabOnlineAudiences = findViewById(R.id.tab_online_audiences);
        mBtnOnlineAudiences.setOnClickListener(this);
        mTvVipCount = (TextView) findViewById(R.id.tv_vip_count);
        mTvAudienceCount = (TextView) findViewById(R.id.tv_audience_count);
        mAudienceQuestionIcon = (ImageView) findViewById(R.id.iv_audience_question_button);
        mAudienceQuestionIcon.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // A limit of 3 keeps all three pages alive around the current one, so swiping never
        // rebuilds a container.
        mViewPager.setOffscreenPageLimit(3);
    }


    /**
     * Relies on initViews having already found mViewPager, or the listener call fails.
     */
    private void setViewActions(View contentView) {
        ViewPager.OnPageChangeListener mListener = new VoiceChatGiftPageListener();
        mViewPager.setOnPageChangeListener(mListener);

        //通过适配器将数据的list添加到ViewPager
        //ViewPager的适配器
        VoiceChatGiftPagerAdapter mPagerAdapter = new VoiceChatGiftPagerAdapter(getActivity());
        //设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        // Opens on the weekly rank page.
        switchPage(GIFT_WEEK_RANK);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_vip_identity_rank) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
            switchPage(VIP_IDENTITY_RANK);
        } else if (id == R.id.tv_gift_week_rank) {
            switchPage(GIFT_WEEK_RANK);
        } else if (id == R.id.tv_online_audiences) {
            switchPage(AUDIENCE_LIST);
        } else if (id == R.id.iv_audience_question_button) {
            // The help icon is visible only on the audience tab. It opens the audience rules page
            // in a floating web view, and the context is cast to FragmentActivity for that call.
            ServiceManager.getInstance().getService(IHyActionService.class).openFloatWeb(getContext().getString(R.string.hyzs_audience_rule_url), (FragmentActivity) getContext());
        }
    }

    /**
     * Tab state is set first. The onPageSelected that follows setCurrentItem then hits the same-id
     * guard in switchTitle, so analytics fire once.
     */
    private void switchPage(int position) {
        switchTitle(position);
        mViewPager.setCurrentItem(position);
    }

    private void switchTitle(int id) {
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;

        //reset the state
        mBtnVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setSelected(false);
        mBtnGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setSelected(false);
        mTabOnlineAudiences.setSelected(false);
        mBtnOnlineAudiences.setSelected(false);
        mAudienceQuestionIcon.setVisibility(View.GONE);

        switch (id) {
            case GIFT_WEEK_RANK :
                //周收礼榜
                mBtnGiftWeekRank.setSelected(true);
                mTabGiftWeekRank.setSelected(true);
                ReportUtils2.reportEventWithValue("Click/Makefriends/Weekrank/Rank", "点击/交友/周榜/排行");
                break;
            case VIP_IDENTITY_RANK :
                //贵宾身份榜
                mBtnVipIdentityRank.setSelected(true);
                mTabVipIdentityRank.setSelected(true);
                ReportUtils2.reportEventWithValue("Click/Makefriends/Weekrank/vip", "点击/交友/周榜/贵宾");
                break;
            case AUDIENCE_LIST:
                //在线用户
                mTabOnlineAudiences.setSelected(true);
                mBtnOnlineAudiences.setSelected(true);
                mAudienceQuestionIcon.setVisibility(View.VISIBLE);
                break;
            default: {
                break;
            }
        }


    }

    @Override
    public int getWindowHeight() {
        // 450 dp converted to pixels using the app-wide context.
        return DensityUtil.dpToPx(ArkValue.gContext, 450);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered with the event bus from onStart until onDestroy, which is how
        // onTalnoToAudienceUpdateEvent receives updates.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }


    @IASlot(executorID = 1)
    public void onTalnoToAudienceUpdateEvent(AudienceUpdateEvent audienceUpdate) {
        // The count is narrowed to int. Zero or less shows an empty label rather than "0".
        int audienceNum = (int) audienceUpdate.getAudienceCount();
        mTvAudienceCount.setText(audienceNum > 0 ? DigitUtils.formatCount(audienceNum) : "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the first adapter once super.onViewCreated has run.
        setViewActions(view);
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);

        // A non-null dialog right after show means the view may already exist, so the pages are
        // rebuilt here instead of in onViewCreated.
        if(getDialog() != null) {
            showDialogs();
        }

    }

    public void showDialogs() {
        if(mViewPager != null) {
            //重建适配器并恢复之前选中的页面
            mViewPager.setAdapter(null);
            VoiceChatGiftPagerAdapter mPagerAdapter = new VoiceChatGiftPagerAdapter(getActivity());
            mViewPager.setAdapter(mPagerAdapter);

            // Example: if the audience tab (2) was last selected, the dialog reopens on page 2;
            // before any selection it opens on 0. switchTitle returns early for an unchanged id,
            // so the earlier tab styling stays as it was.
            int switchToPagePosition = mCurrentItemId == -1 ? GIFT_WEEK_RANK : mCurrentItemId;
            switchPage(switchToPagePosition);
        }
    }

    @Override
    public void onVipCount(long vipCount) {
        // The VIP container may report after the host activity is gone or finishing; the count is
        // then ignored.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if(mTvVipCount != null) {
            // Example: 0 gives an empty label, while positive counts go through
            // DigitUtils.formatCount.
            mTvVipCount.setText(vipCount > 0 ? DigitUtils.formatCount(vipCount) : "");
        }
    }
}
