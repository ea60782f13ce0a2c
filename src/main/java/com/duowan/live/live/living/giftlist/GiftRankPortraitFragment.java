/*
 * A bottom-anchored dialog with three tabs, each a page in a ViewPager built from
 * VipIdentityRankContainer, PortraitRankListContainer and GiftStreamListContainer. Tab button
 * clicks and swipes both go through switchTitle to move the highlight, and both record the page in
 * mCurrentItemId, so a later show rebuilds the adapter and returns to that page. mShown tracks
 * whether a show is in progress; show, hide, dismiss and onDismiss keep it in step, and onDismiss
 * posts GiftListDialogDismiss through ArkUtils. The VIP page reports a count back through
 * onVipCount, which relabels the first tab button.
 */
package com.duowan.live.live.living.giftlist;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.BlurDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.auk.util.DensityUtil;

import java.util.ArrayList;

public class GiftRankPortraitFragment extends BlurDialogFragment implements View.OnClickListener, VipIdentityRankContainer.OnVipCountListener {

    /**
     * Used both when showing the fragment and when looking it up in getInstance, so the two always
     * refer to the same registered instance.
     */
    public static final String TAG = "GiftRankPortraitFragment";

    /**
     * Page indices, passed straight to setCurrentItem and switchTitle, so they must match the
     * order in which the adapter constructor adds its three views.
     */
    public static final int VIP_IDENTITY_RANK = 0;
    public static final int GIFT_WEEK_RANK = 1;
    public static final int GIFT_STREAM_LIST = 2;

    private Button mBtnVipIdentityRank;
    private Button mBtnGiftWeekRank;
    private Button mBtnGiftStreamList;

    private View mTabVipIdentityRank;
    private View mTabGiftWeekRank;
    private View mTabGiftStreamList;

    private ViewPager mViewPager;

    /**
     * Set when show adds the fragment; cleared by hide, dismiss and onDismiss. It stops a second
     * show call from adding the fragment again before isAdded turns true.
     */
    private boolean mShown = false;

    /**
     * Returns the fragment already registered under TAG, or a new, unattached instance that is
     * only added when show is called.
     */
    public static GiftRankPortraitFragment getInstance(FragmentManager fragmentManager) {
        GiftRankPortraitFragment fm = (GiftRankPortraitFragment) fragmentManager.findFragmentByTag(TAG);
        if(fm == null){
            fm = new GiftRankPortraitFragment();
        }
        return fm;
    }

    @Override
    protected Point getBlurSize(){
        // Full screen width by 455dp, the same size onStart gives the dialog window.
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHeight = DensityUtil.dip2px(getActivity(), 455);
        return new Point(thisWidth,thisHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.duowan.live.R.style.Pub_Widget_Land_Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.duowan.live.R.layout.fragment_gift_rank_portrait, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The slide animation applies to both showing and hiding the window.
        getDialog().getWindow().getAttributes().windowAnimations =
                com.duowan.live.R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, 455dp high, pinned to the bottom; the window background is made
            // transparent so only the inflated layout paints.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    com.duowan.auk.util.DensityUtil.dip2px(getActivity(), 455));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnVipIdentityRank = (Button) findViewById(com.duowan.live.R.id.btn_vip_identity_rank);
        mBtnVipIdentityRank.setOnClickListener(this);
        mTabVipIdentityRank = findViewById(com.duowan.live.R.id.tab_vip_identity_rank);

        mBtnGiftWeekRank = (Button) findViewById(com.duowan.live.R.id.btn_gift_week_rank);
        mBtnGiftWeekRank.setOnClickListener(this);
        mTabGiftWeekRank = findViewById(com.duowan.live.R.id.tab_gift_week_rank);

        mBtnGiftStreamList = (Button) findViewById(com.duowan.live.R.id.btn_gift_stream_list);
        mBtnGiftStreamList.setOnClickListener(this);
        mTabGiftStreamList = findViewById(com.duowan.live.R.id.tab_gift_stream_list);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With exactly three pages, a limit of 3 keeps every page attached, so switching tabs does
        // not tear down and re-create page views.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // Taps on the root that no child consumes reach onClick's default branch, which closes the
        // dialog.
        view.setClickable(true);
        view.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new GiftPagerListener());
        GiftListPagerAdpter pagerAdpter = new GiftListPagerAdpter(getActivity());
        mViewPager.setAdapter(pagerAdpter);
        // 必须先设置 adapter,再选中 tab 页
        switchPage(VIP_IDENTITY_RANK);
    }

    /**
     * Clearing the adapter detaches the old pages; the fresh adapter constructs new page
     * containers. The last page viewed is then reselected, or the first page when none is recorded
     * (-1).
     */
    public void showDialogs(){
        if(mViewPager!=null){
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new GiftListPagerAdpter(getActivity()));
            switchPage(mCurrentItemId==-1?VIP_IDENTITY_RANK:mCurrentItemId);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab button reports an event and selects its page; any other id, such as the root
        // view, hides the dialog.
        switch (view.getId()) {
            case com.duowan.live.R.id.btn_vip_identity_rank:
                Report.event("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
                switchPage(VIP_IDENTITY_RANK);
                break;

            case com.duowan.live.R.id.btn_gift_week_rank:
                Report.event("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
                switchPage(GIFT_WEEK_RANK);
                break;


            case com.duowan.live.R.id.btn_gift_stream_list:
                Report.event("Click/Live2/RankingList/Bill", "点击/直播间新版/榜单/本次流水");
                switchPage(GIFT_STREAM_LIST);
                break;

            default:
                hide();
                break;
        }
    }

    public void hide() {
        // Only acts when added and shown, so repeated calls are no-ops.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause, or after state is saved, without the
        // IllegalStateException a plain dismiss raises there.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager fragmentManager) {
        // The first call adds the fragment under TAG. The dialog is normally not yet created right
        // after super.show, so the page refresh below runs only when the fragment is already
        // showing.
        if (!isAdded()) {
            if (!mShown) {
                mShown = true;
                super.show(fragmentManager, TAG);
            }
        }
        if(getDialog()!=null){
            showDialogs();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the resumed state closes the dialog unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }


    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal route, including back key and outside touch, so the flag and
        // the broadcast stay consistent however the dialog closes.
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * -1 means no page chosen yet.
     */
    public int mCurrentItemId = -1;
    private void switchPage(int id){
        switchTitle(id);
        // The adapter must already be set, since the page index is applied to the pager.
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    private void switchTitle(int id) {
        // Every tab is reset before one is marked, so an id outside 0 to 2 leaves no tab selected.
        mBtnVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_uncheck));

        mBtnGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_uncheck));

        mBtnGiftStreamList.setSelected(false);
        mTabGiftStreamList.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_uncheck));

        switch (id) {
            case VIP_IDENTITY_RANK:
                mBtnVipIdentityRank.setSelected(true);
                mTabVipIdentityRank.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_checked));
                break;

            case GIFT_WEEK_RANK:
                mBtnGiftWeekRank.setSelected(true);
                mTabGiftWeekRank.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_checked));
                break;

            case GIFT_STREAM_LIST:
                mBtnGiftStreamList.setSelected(true);
                mTabGiftStreamList.setBackgroundColor(getResources().getColor(com.duowan.live.R.color.gift_list_tab_checked));
                break;
        }
    }

    @Override
    public void onVipCount(long count) {
        // Skips the update until initViews has bound the button; the count fills the format
        // argument of the vip_identity_rank string.
        if (mBtnVipIdentityRank != null) {
            mBtnVipIdentityRank.setText(getString(com.duowan.live.R.string.vip_identity_rank, count));
        }
    }

    /**
     * Holds the three page views in fixed order matching the page constants. They are created once
     * per adapter and reused across destroy and instantiate.
     */
    private class GiftListPagerAdpter extends PagerAdapter {

        private int mPagerNum = 0;
        private ArrayList<View> mViewList = new ArrayList<>();

        public GiftListPagerAdpter(Context mContext) {
            VipIdentityRankContainer rankContainer = new VipIdentityRankContainer(getActivity());
            rankContainer.setOnVipCountListener(GiftRankPortraitFragment.this);
            mViewList.add(rankContainer);
            mViewList.add(new PortraitRankListContainer(getActivity()));
            mViewList.add(new GiftStreamListContainer(getActivity()));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is returned as its own key, so identity comparison matches view to key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in the list for reuse when the page is
            // instantiated again.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            try {
                // A view still attached to another parent is detached first, because addView
                // throws when the child already has a parent. Any failure is printed and the view
                // is still returned as the page key.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }

            return mViewList.get(position);
        }

    }

    private class GiftPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps the tab highlight in step with swipes and records the page, so showDialogs
         * restores the page last viewed.
         */
        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
            mCurrentItemId = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}
