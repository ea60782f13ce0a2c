/*
 * Shows a bottom-anchored dialog whose ViewPager holds two pages: page 0 (GIFT_WEEK_RANK) and a
 * VIP seat rank at page 1 (VIP_IDENTITY_RANK). Pages change either through the two tab buttons or
 * by swiping. Both paths end in switchTitle, which records mCurrentItemId, repaints the buttons
 * and indicator bars, and reports an event. Button clicks go through switchPage, which also moves
 * the pager. mShown is set in show and cleared in hide, dismiss and onDismiss. Calling show on a
 * dialog that already exists rebuilds the pages through showDialogs and restores the last selected
 * page, and the VIP page sends its count back through onVipCount into the VIP tab label.
 */
package com.duowan.live.live.living.giftlist;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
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
import android.view.WindowManager;
import android.widget.Button;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.duowan.auk.util.L;
import com.duowan.auk.util.DensityUtil;

import java.util.ArrayList;

/**
 * 礼物周榜/贵宾席榜单弹窗
 */
public class VoiceChatGiftRankDialogFragment extends BaseDialogFragment implements View.OnClickListener, VipIdentityRankContainer.OnVipCountListener {

    public static final String TAG = "VoiceChatGiftRankDialogFragment";

    /**
     * 周榜
     */
    public static final int GIFT_WEEK_RANK = 0;

    /**
     * 贵宾席
     */
    public static final int VIP_IDENTITY_RANK = 1;

    /**
     * -1 means no page has been selected yet, so the first switchTitle call never stops early and
     * showDialogs falls back to GIFT_WEEK_RANK.
     */
    public int mCurrentItemId = -1;

    /**
     * Guards show and hide, so a repeated show does not add the fragment a second time.
     */
    private boolean mShown = false;

    private Button mBtnVipIdentityRank;
    private View mTabVipIdentityRank;
    private Button mBtnGiftWeekRank;
    private View mTabGiftWeekRank;
    private ViewPager mViewPager;

    /**
     * Reuses the instance already registered under TAG if there is one, so show can refresh a
     * visible dialog instead of stacking a second one; otherwise returns a new, unattached
     * fragment.
     */
    public static VoiceChatGiftRankDialogFragment getInstance(FragmentManager mFragmentManager) {
        Fragment fragment = mFragmentManager.findFragmentByTag(TAG);
        return fragment == null ? new VoiceChatGiftRankDialogFragment() : (VoiceChatGiftRankDialogFragment)fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_chat_gift_rank_portraint, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window enter and exit animation style before onStart sizes and shows the
        // window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Converts 455dp to pixels for the screen density (at density 3.0 this gives 1365px).
            // The window is full width, pinned to the bottom, and gets a fully transparent
            // background so only the inflated layout draws.
            int height = DensityUtil.dip2px(getActivity(), 455);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because setViewActions uses mViewPager and the tab views that
        // initViews looks up.
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnVipIdentityRank = (Button) findViewById(R.id.btn_vip_identity_rank);
        mBtnVipIdentityRank.setOnClickListener(this);
        mTabVipIdentityRank = findViewById(R.id.tab_vip_identity_rank);

        mBtnGiftWeekRank = (Button) findViewById(R.id.btn_gift_week_rank);
        mBtnGiftWeekRank.setOnClickListener(this);
        mTabGiftWeekRank = findViewById(R.id.tab_gift_week_rank);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 2 keeps both pages attached, so swiping between them
        // does not tear either one down.
        mViewPager.setOffscreenPageLimit(2);

    }

    private void setViewActions(View view) {
        mViewPager.setOnPageChangeListener(new VoiceChatGiftPagerListener());
        mViewPager.setAdapter(new VoiceChatGiftListPagerAdapter(getActivity()));
        // Because mCurrentItemId is still -1 here, switchTitle highlights the week tab and reports
        // its event.
        switchPage(GIFT_WEEK_RANK);
    }

    /**
     * Clearing the adapter before setting a new one makes the pager drop its current page views
     * and build fresh containers from a new adapter. It then returns to the last selected page, or
     * to the week rank if none has been chosen.
     */
    public void showDialogs() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new VoiceChatGiftListPagerAdapter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : GIFT_WEEK_RANK);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip_identity_rank:
                // Only the VIP button reports a click event here; switchTitle reports a separate
                // event for either page when the selection actually changes.
                Report.event("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
                switchPage(VIP_IDENTITY_RANK);
                break;
            case R.id.btn_gift_week_rank:
                switchPage(GIFT_WEEK_RANK);
                break;
        }
    }

    /**
     * Acts only when the fragment is added and flagged as shown, so calling hide twice is
     * harmless.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss throws once
        // the activity has saved its state. This matters for the onPause path.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * The fragment is added only if it is not already added or flagged, and the flag is set before
     * the asynchronous transaction runs. On a first call the dialog is normally not created yet,
     * so the refresh below runs only for a fragment that is already showing.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        if(getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the fragment pauses, unless it is hidden, so the dialog does
        // not stay up across leaving the screen.
        if (!(isHidden())){
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Also clears the flag when the dialog closes without going through dismiss(), for example
        // when the user cancels it.
        mShown = false;
    }

    /**
     * Builds a fixed list of two page views per adapter instance. The list order must match
     * GIFT_WEEK_RANK and VIP_IDENTITY_RANK, because switchPage uses those constants as pager
     * indexes.
     */
    private class VoiceChatGiftListPagerAdapter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<View>();
        private int mPagerNum;

        public VoiceChatGiftListPagerAdapter(Context mContext) {
            mViewList.add(new LoveStateRankListContainer(getActivity()));
            VoiceChatVipIdentityRankContainer vipIdentityRankContainer = new VoiceChatVipIdentityRankContainer(getActivity());
            // Connects the VIP page to this fragment, so its count reaches onVipCount.
            vipIdentityRankContainer.setOnVipCountListener(VoiceChatGiftRankDialogFragment.this);
            mViewList.add(vipIdentityRankContainer);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the page view itself, which is what instantiateItem
            // returns.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in mViewList, so instantiateItem can
            // add the same view again later.
            if (mViewList.get(position) != null) {

                ((ViewPager) container).removeView(mViewList.get(position));

            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent. A view still attached elsewhere, such as to an
                // earlier pager, is detached first; otherwise addView would throw. Any exception
                // is printed, and the view is still returned.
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

    /**
     * The title is updated before the pager moves. setCurrentItem then fires onPageSelected with
     * the same id, and switchTitle returns early, so each click reports its event once. Example:
     * on page 0, a click on VIP calls switchTitle(1), then setCurrentItem(1), then
     * onPageSelected(1), then switchTitle(1), which logs and returns.
     */
    private void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
    }

    private class VoiceChatGiftPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // The swipe path. Only the tab state changes here, because the pager has already
            // moved.
            switchTitle(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Returns early when the id has not changed, so repeated selections do not repeat the report.
     * Otherwise both tabs are reset to unchecked and the one for id is highlighted; any id other
     * than 0 or 1 leaves both unchecked.
     */
    private void switchTitle(int id) {
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;
        mBtnVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.voice_chat_gift_list_tab_uncheck));
        mBtnGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.voice_chat_gift_list_tab_uncheck));
        switch (id) {
            case GIFT_WEEK_RANK:
                mBtnGiftWeekRank.setSelected(true);
                mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                Report.event("Click/Makefriends/Weekrank/Rank", "点击/交友/周榜/排行");
                break;
            case VIP_IDENTITY_RANK:
                mBtnVipIdentityRank.setSelected(true);
                mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                Report.event("Click/Makefriends/Weekrank/vip", "点击/交友/周榜/贵宾");
                break;
        }
    }

    @Override
    public void onVipCount(long count) {
        // The count can arrive after the activity has finished, or before initViews has looked up
        // the button; it is ignored in both cases.
        if(getActivity() == null || getActivity().isFinishing()
            || mBtnVipIdentityRank == null) {
            return;
        }
        // The count fills the vip_identity_rank format string; for example, 12 is inserted into
        // that label.
        mBtnVipIdentityRank.setText(getString(R.string.vip_identity_rank, count));
    }

}
