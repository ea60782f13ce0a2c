/*
 * A full-screen dialog that holds two swipeable pages, a VIP list container and a gift list
 * container. A page is picked with the two tab buttons or by swiping. getInstance reuses whatever
 * fragment is registered under TAG. show adds that fragment once, and if a dialog already exists
 * it rebuilds the pager so that both pages are recreated on the last page chosen by a tab button.
 * mShown tracks visibility, and each dismissal path clears it. onDismiss also posts a
 * GiftListDialogDismiss event. The VIP page reports its count back through onVipCount, which
 * rewrites the VIP tab label.
 */
package com.duowan.live.live.living.audiencelink;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

public class AudienceLinkListFragment extends BaseDialogFragment implements View.OnClickListener ,AudienceLinkVipListContainer.OnVipCountListener{
    public static final String TAG = "AudienceLinkListFragment";

    /**
     * Set before super.show commits. The add transaction is asynchronous, so isAdded can still be
     * false just after show, and this flag stops a second show call from adding the fragment
     * twice.
     */
    private boolean mShown = false;

    private ViewPager mViewPager;
    private Button mBtnVipList;
    private View mTabVipList;
    private Button mBtnGiftList;
    private View mTabGiftList;
    /**
     * VIP_LIST and GIFT_LIST are also pager positions, and they match the order in which the
     * adapter adds its two containers (VIP at 0, gift at 1).
     */
    public static final  int VIP_LIST = 0;
    public static final int GIFT_LIST = 1;

    /**
     * The value -1 means no page has been chosen through switchPage yet, and showDialogs then
     * falls back to VIP_LIST.
     */
    public int mCurrentItemId = -1;

    /**
     * Returns the instance already registered under TAG, so repeated calls on the same manager
     * share one dialog. Otherwise it returns a new instance that is not yet attached.
     */
    public static AudienceLinkListFragment getInstance(FragmentManager fragmentManager) {
        AudienceLinkListFragment f = (AudienceLinkListFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new AudienceLinkListFragment();
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to match the parent in both directions, so the layout
            // chooses its own margins and placement.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//消除边框
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }



    private boolean isLandscape() {
        return getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen by orientation when the view is created, so both layouts must
        // contain every id that initViews looks up.
        return inflater.inflate(isLandscape() ? R.layout.fragment_audience_link_list : R.layout.fragment_port_audience_link_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnVipList = (Button) findViewById(R.id.btn_vip_list);
        mBtnVipList.setOnClickListener(this);
        mTabVipList = findViewById(R.id.tab_vip_list);
        mBtnGiftList = (Button) findViewById(R.id.btn_gift_list);
        mBtnGiftList.setOnClickListener(this);
        mTabGiftList = findViewById(R.id.tab_gift_list);
        findViewById(R.id.stop).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // There are only two pages, so this limit keeps both containers attached while swiping. A
        // container that detached and reattached would send its list request again.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void setViewActions(View view) {
        // The root view handles taps as well, so a tap that misses the tab buttons reaches the
        // default branch of onClick and hides the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new AudienceLinkPagerListener());
        mViewPager.setAdapter(new AudienceLinkPagerAdpter(getActivity()));

        switchPage(VIP_LIST);
    }


    /**
     * The highlight, the pager position and mCurrentItemId are updated together. setCurrentItem
     * also fires onPageSelected, which repeats switchTitle with the same id.
     */
    private void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    /**
     * Both tabs are reset first, so exactly one tab ends up highlighted for ids 0 and 1. Any other
     * id leaves both tabs unselected.
     */
    private void switchTitle(int id) {

        mBtnVipList.setSelected(false);
        mTabVipList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        mBtnGiftList.setSelected(false);
        mTabGiftList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        switch (id) {
            case VIP_LIST:
                mBtnVipList.setSelected(true);
                mTabVipList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case GIFT_LIST:
                mBtnGiftList.setSelected(true);
                mTabGiftList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The default branch covers the stop view and the root view, and both close the dialog.
        switch (v.getId()) {
            case R.id.btn_vip_list:
                Report.event("Click/Live2/Interaction/VideoZB/Line","点击/直播间/互动/主播连麦/在线列表");
                switchPage(VIP_LIST);
                break;
            case R.id.btn_gift_list:
                Report.event("Click/Live2/Interaction/VideoZB/Lately","点击/直播间/互动/主播连麦/最近连麦");
                switchPage(GIFT_LIST);
                break;
            default:
                hide();
        }
    }

    /**
     * Each adapter creates its own pair of containers once. Replacing the adapter therefore builds
     * new containers, and the VIP container requests its list again when it attaches.
     */
    private class AudienceLinkPagerAdpter extends PagerAdapter {
        private int mPagerNum;
        private ArrayList<View> mViewList;

        public AudienceLinkPagerAdpter(Context mContext) {
            mViewList = new ArrayList<View>();

            AudienceLinkVipListContainer vipListContainer = new AudienceLinkVipListContainer(getActivity());
            vipListContainer.setOnVipCountListener(AudienceLinkListFragment.this);
            mViewList.add(vipListContainer);
            AudienceLinkGiftListContainer giftListContainer = new AudienceLinkGiftListContainer(getActivity());
            mViewList.add(giftListContainer);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached from the pager. The list keeps it so that instantiateItem
            // can add it back later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A container can still have a parent from an earlier pager pass. It is detached
            // first, because adding a view that already has a parent throws IllegalStateException.
            try {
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

    private class AudienceLinkPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // A swipe changes only the tab highlight. mCurrentItemId keeps the last choice made
            // through switchPage.
            switchTitle(arg0);
        }

    }

    /**
     * Clearing the adapter before setting a new one drops the old containers. The page is then
     * restored, for example to GIFT_LIST if that tab was the last one tapped.
     */
    public void showDialogs() {
        if(mViewPager!=null){
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new AudienceLinkPagerAdpter(getActivity()));
            switchPage(mCurrentItemId!=-1?mCurrentItemId:VIP_LIST);
        }
    }

    /**
     * The first call commits the add transaction, and getDialog is normally still null right after
     * it. A later call on a fragment that is already shown refreshes the pages through
     * showDialogs.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }

    /**
     * Does nothing unless the fragment is both added and marked shown.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets the dialog close even after state was saved, as can happen when
        // onPause calls this method.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the fragment is hidden, the dialog closes whenever the host pauses, so it does
        // not stay open across leaving the screen.
        if(!isHidden()) {
            this.dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Cancels such as the back key also end up here, so mShown is cleared for every way the dialog
     * closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    @Override
    public void onVipCount(long count) {
        if(mBtnVipList != null){
            // The count fills the vip_identity_rank format string. For example, a count of 5
            // replaces the button text with that string formatted with 5.
            mBtnVipList.setText(getString(R.string.vip_identity_rank,count));
        }
    }
}
