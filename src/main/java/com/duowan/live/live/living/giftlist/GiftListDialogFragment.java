/*
 * A dialog pinned to the right edge at full height, with three tabs backed by a ViewPager whose
 * pages are a VIP identity ranking, a portrait rank list and a gift stream list. Tab clicks go
 * through switchPage, which highlights the title, moves the pager and records mCurrentItemId.
 * Swipes only update the title highlight. mShown follows visibility across show, hide, dismiss and
 * onDismiss, and showing while a dialog already exists rebuilds the pages through showDialogs. The
 * VIP page reports its count back through onVipCount to relabel its tab, and every dismissal
 * broadcasts GiftListDialogDismiss.
 */
package com.duowan.live.live.living.giftlist;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

public class GiftListDialogFragment extends BaseDialogFragment implements View.OnClickListener, VipIdentityRankContainer.OnVipCountListener {
    /**
     * Page indices. They must match the order in which GiftListPagerAdpter adds its views.
     */
    public static final int VIP_IDENTITY_RANK = 0;
    public static final int GIFT_WEEK_RANK = 1;
    public static final int GIFT_STREAM_LIST = 2;
    /**
     * Returns the fragment already registered under TAG in this manager, or a new unattached one
     * if none is found.
     */
    public static GiftListDialogFragment getInstance(FragmentManager manager) {
        GiftListDialogFragment theFragment = (GiftListDialogFragment) manager.findFragmentByTag(TAG);
        if (null == theFragment) {
            theFragment = new GiftListDialogFragment();
        }
        return theFragment;
    }

    /**
     * Tag used both by show and by the getInstance lookup.
     */
    public static final String TAG = "GiftListDialogFragment";
    private LinearLayout mLlMain;
    private View mTabVipIdentityRank;
    private Button mBtnVipIdentityRank;
    private View mTabGiftWeekRank;
    private Button mBtnGiftWeekRank;
    private View mTabGiftStreamList;
    private Button mBtnGiftStreamList;
    private ViewPager mViewPager;

    /**
     * True from show until hide, dismiss or onDismiss; show and hide check it to avoid adding or
     * dismissing twice.
     */
    private boolean mShown = false;
    /**
     * Last page chosen through switchPage; -1 until the first switch.
     */
    public int mCurrentItemId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the dialog already exists at this point in the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Wraps the content width, fills the height, pins to the right and uses a fully
            // transparent background (colour 0).
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        if (mLlMain.getLayoutParams() != null) {
            // The panel width is set to the display height in pixels; on a display 1080 px tall
            // the panel becomes 1080 px wide.
            mLlMain.getLayoutParams().width = getResources().getDisplayMetrics().heightPixels;
            mLlMain.setLayoutParams(mLlMain.getLayoutParams());
        }

        mBtnVipIdentityRank = (Button) findViewById(R.id.btn_vip_identity_rank);
        mBtnVipIdentityRank.setOnClickListener(this);
        mTabVipIdentityRank = findViewById(R.id.tab_vip_identity_rank);
        mBtnGiftWeekRank = (Button) findViewById(R.id.btn_gift_week_rank);
        mBtnGiftWeekRank.setOnClickListener(this);
        mTabGiftWeekRank = findViewById(R.id.tab_gift_week_rank);
        mBtnGiftStreamList = (Button) findViewById(R.id.btn_gift_stream_list);
        mBtnGiftStreamList.setOnClickListener(this);
        mTabGiftStreamList = findViewById(R.id.tab_gift_stream_list);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 covers more than the 2 pages either side of any page, so all three page
        // views stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // Making the root clickable with this listener sends its clicks to the default branch of
        // onClick, which hides the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new GiftPagerListener());
        mViewPager.setAdapter(new GiftListPagerAdpter(getActivity()));
        switchPage(VIP_IDENTITY_RANK);
    }

    /**
     * Setting the adapter to null first detaches the old adapter. The new adapter then builds
     * fresh page containers, and the view returns to the last chosen page or to the VIP page.
     */
    public void showDialogs() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new GiftListPagerAdpter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : VIP_IDENTITY_RANK);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab button reports an analytics event and then switches to its page.
        switch (v.getId()) {
            case R.id.btn_vip_identity_rank:
                Report.event("Click/Live2/RankingList/VIP",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u699c\u5355/\u8d35\u5bbe\u5e2d");
                switchPage(VIP_IDENTITY_RANK);
                break;
            case R.id.btn_gift_week_rank:
                Report.event("Click/Live2/RankingList/Contribution",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u699c\u5355/\u5468\u8d21\u699c");
                switchPage(GIFT_WEEK_RANK);
                break;
            case R.id.btn_gift_stream_list:
                Report.event("Click/Live2/RankingList/Bill",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u699c\u5355/\u672c\u6b21\u6d41\u6c34");
                switchPage(GIFT_STREAM_LIST);
                break;
            // Any other view using this listener, in practice the root view, closes the dialog.
            default:
                hide();
                break;
        }
    }

    public void hide() {
        // Only dismisses while the fragment is attached and marked shown, so a repeated call does
        // nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Unlike a plain dismiss, this form does not throw if it runs after the activity has saved
        // its state.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager manager) {
        // Prevents adding the same fragment twice while it is attached or already marked shown.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }

        // The show transaction is committed later, so on a first show there is usually no dialog
        // yet and onViewCreated sets up the pages. A repeat call on a live dialog rebuilds them
        // here.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses, unless the fragment is hidden.
        if (!this.isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Broadcast after the shown flag is cleared, on every kind of dismissal.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * The title, the pager position and mCurrentItemId change together, in that order.
     */
    private void switchPage(final int which) {
        switchTitle(which);
        mViewPager.setCurrentItem(which);
        mCurrentItemId = which;
    }

    /**
     * All three tabs are reset to unchecked first. A value outside the three indices leaves them
     * all unchecked.
     */
    private void switchTitle(final int which) {
        mBtnVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        mBtnGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        mBtnGiftStreamList.setSelected(false);
        mTabGiftStreamList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        switch (which) {
            case VIP_IDENTITY_RANK:
                mBtnVipIdentityRank.setSelected(true);
                mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case GIFT_WEEK_RANK:
                mBtnGiftWeekRank.setSelected(true);
                mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case GIFT_STREAM_LIST:
                mBtnGiftStreamList.setSelected(true);
                mTabGiftStreamList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
        }
    }

    @Override
    public void onVipCount(final long count) {
        if (mBtnVipIdentityRank != null) {
               // The count is formatted into the VIP tab label string.
               mBtnVipIdentityRank.setText(getString(R.string.vip_identity_rank, count));
        }
    }

    private class GiftPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(final int which) {
            // Swiping only changes the highlight; mCurrentItemId is updated only by switchPage.
            switchTitle(which);
        }

        @Override
        public void onPageScrolled(final int which, final float positionOffset, final int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(final int which) {

        }
    }

    private class GiftListPagerAdpter extends PagerAdapter {
        /**
         * Position of the most recent instantiateItem call, set even when adding the view failed.
         */
        private int mPagerNum;
        /**
         * Page views in fixed order: VIP, portrait rank, gift stream, matching the index
         * constants.
         */
        private ArrayList<View> mViewList = new ArrayList<View>();

        public GiftListPagerAdpter(Context mContext) {
            VipIdentityRankContainer vipIdentityRankContainer = new VipIdentityRankContainer(getActivity());
            vipIdentityRankContainer.setOnVipCountListener(GiftListDialogFragment.this);
            mViewList.add(vipIdentityRankContainer);
            mViewList.add(new PortraitRankListContainer(getActivity()));
            mViewList.add(new GiftStreamListContainer(getActivity()));
        }

        @Override
        public int getCount() {
            return mViewList != null ? mViewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, so identity is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in mViewList for reuse.
            if (mViewList != null && mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                if (mViewList != null) {
                    // A view can have only one parent, so one still attached elsewhere (for
                    // example, by an earlier adapter) is removed there before being added here.
                    if (mViewList.get(position).getParent() == null) {
                        ((ViewPager) container).addView(mViewList.get(position), 0);
                    } else {
                        ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                        ((ViewPager) container).addView(mViewList.get(position), 0);
                    }
                }
            } catch (Exception e) {
                // Failures are printed and ignored, and the list's view is still returned.
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }
            return mViewList != null ? mViewList.get(position) : null;
        }
    }
}
