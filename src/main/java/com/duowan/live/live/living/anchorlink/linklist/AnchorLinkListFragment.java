/*
 * Shows a full-screen, cancellable dialog with two swipeable pages for anchor linking. The first
 * page is either a search view or an online anchor list, depending on Properties.enablePcLink, and
 * the second is a recent-link page. switchPage and the page-change listener keep the two title
 * buttons and the ViewPager in step, and both update the selected tab and mCurrentItemId. show and
 * hide use mShown to guard against a double add and a double dismiss, and every dismissal path
 * resets it. Showing a dialog that already exists rebuilds the pager and returns to the last page,
 * and updateRecentList1 refreshes the recent page from outside.
 */
package com.duowan.live.live.living.anchorlink.linklist;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.BlurDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

public class AnchorLinkListFragment extends BlurDialogFragment  implements View.OnClickListener {
    /**
     * Tracks whether show() has put the dialog up. show sets it, and hide, dismiss and onDismiss
     * clear it, so the guards in show and hide stay accurate.
     */
    private boolean mShown = false;
    public static final String TAG = "AnchorLinkListFragment";
    /**
     * Index of the last selected page, -1 until the first switchPage. showDialogs uses it to
     * return to the same page after rebuilding the adapter.
     */
    public int mCurrentItemId = -1;
    /**
     * Page indices in the ViewPager; they match the order in which the adapter adds its two views.
     */
    public static final int ONLINE_LIST = 0;
    public static final int RECENT_LINK = 1;

    private Button mBtnOnlineList;
    private View mTabOnlineList;
    private Button mBtnRecentLink;
    private View mTabRecentLink;
    private ViewPager mViewPager;

    /**
     * Points at the recent page of the most recently built adapter, since each new adapter
     * replaces it.
     */
    private AnchorLinkRecentListContainer mAnchorLinkRecentListContainer;

    /**
     * Returns the fragment already registered under TAG, or a new one that is not yet added;
     * show() then attaches it.
     */
    public static AnchorLinkListFragment getInstance(FragmentManager fragmentManager) {
        AnchorLinkListFragment fragment = (AnchorLinkListFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AnchorLinkListFragment();
        }
        return fragment;
    }

    @Override
    protected Point getBlurSize() {
        // The blur covers the whole screen, matching the MATCH_PARENT window set in onStart.
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHeight = getResources().getDisplayMetrics().heightPixels;
        return new Point(thisWidth, thisHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized and given a transparent background once the dialog exists in
            // onStart, so the blurred backdrop shows through.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation at view creation decides the layout, and both layouts must provide the ids
        // looked up in initViews.
        return inflater.inflate(isLandscape() ? R.layout.fragment_anchor_link_list : R.layout.fragment_port_anchor_link_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnOnlineList = (Button) findViewById(R.id.btn_online_list);
        // The first tab's label follows enablePcLink, the same flag the adapter reads to choose
        // between the search page and the online list.
        mBtnOnlineList.setText(Properties.enablePcLink.get() ? R.string.invite_link : R.string.online_list);
        mBtnOnlineList.setOnClickListener(this);
        mTabOnlineList = findViewById(R.id.tab_online_list);

        mBtnRecentLink = (Button) findViewById(R.id.btn_recent_link);
        mBtnRecentLink.setText(R.string.recent_link);
        mBtnRecentLink.setOnClickListener(this);
        mTabRecentLink = findViewById(R.id.tab_recent_link);

        findViewById(R.id.stop).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 3 keeps both pages attached instead of rebuilding them
        // on swipe.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // Making the root clickable routes taps on empty space to onClick. There, any id other
        // than the two tab buttons, including the stop button, closes the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new AnchorLinkPagerListener());
        mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));
        // Starts on the first page; show() can later move to the remembered page through
        // showDialogs.
        switchPage(ONLINE_LIST);
    }

    /**
     * The titles are set here and again by the listener's onPageSelected when setCurrentItem
     * changes the page; both paths leave the same tab selected and the same id stored.
     */
    private void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    private void switchTitle(int id) {
        mBtnOnlineList.setSelected(false);
        // Both tabs are reset first, so exactly one is highlighted for ids 0 and 1, and none is
        // highlighted for any other id.
        mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        mBtnRecentLink.setSelected(false);
        mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        switch (id) {
            case ONLINE_LIST:
                mBtnOnlineList.setSelected(true);
                mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case RECENT_LINK:
                mBtnRecentLink.setSelected(true);
                mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_online_list:
                Report.event("Click/Live2/Interaction/VideoZB/Line", "点击/直播间/互动/主播连麦/在线列表");
                switchPage(ONLINE_LIST);
                break;
            case R.id.btn_recent_link:
                Report.event("Click/Live2/Interaction/VideoZB/Lately", "点击/直播间/互动/主播连麦/最近连麦");
                switchPage(RECENT_LINK);
                break;
            default:
                hide();
        }
    }

    public void show(FragmentManager manager) {
        // Only the first call adds the fragment; isAdded and mShown together stop a second add
        // while a show is pending or already done.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        // When a dialog already exists, the pager is rebuilt so the pages start with fresh
        // containers.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    public void hide() {
        // Calling hide when the dialog is not shown does nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog instead of keeping it for later.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows dismissal after the host has saved its state, as can happen when dismiss is
        // reached from onPause. mShown is cleared here because this path may not pass through
        // hide.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Posts a GiftListDialogDismiss event through ArkUtils.send on every dismissal, so other
        // components can react to the closed dialog.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    public void showDialogs() {
        if (mViewPager != null) {
            // Clearing the adapter first detaches the old pages. The new adapter then creates new
            // page views and replaces mAnchorLinkRecentListContainer, and the last page (or the
            // first, if none was chosen) is selected.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : ONLINE_LIST);
        }
    }

    private class AnchorLinkPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight and the stored index in step when the user swipes instead of
            // tapping a tab.
            switchTitle(position);
            mCurrentItemId = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds exactly two prebuilt page views that are never created lazily, so getCount is always
     * 2.
     */
    private class AnchorLinkPagerAdpter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<>();
        private int mPagerNum;

        public AnchorLinkPagerAdpter(Context context) {
            // The first page is chosen once per adapter from enablePcLink, and the online list
            // container receives this fragment.
            View view = Properties.enablePcLink.get() ? new AnchorLinkSearchContainer
                    (getActivity()) :
                    new AnchorLinkOnlineListContainer
                            (AnchorLinkListFragment.this);
            mViewList.add(view);

            // Storing the container in the fragment's field lets updateRecentList1 reach the page
            // shown by the current adapter.
            mAnchorLinkRecentListContainer = new AnchorLinkRecentListContainer(getActivity());
            mViewList.add(mAnchorLinkRecentListContainer);

        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still attached elsewhere, such as the
                // pager of an earlier adapter, is detached before being added. If this throws, the
                // exception is printed and the same view is still returned.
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
     * Passes the list on to the recent page; the call is ignored before any adapter has been
     * built.
     */
    public void updateRecentList1(final ArrayList<GameLiveInfo> gameLiveInfos) {
        if (mAnchorLinkRecentListContainer != null) {
            mAnchorLinkRecentListContainer.loadData1(gameLiveInfos);
        }
    }
}
