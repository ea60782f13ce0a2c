/*
 * Shows a full-screen, cancelable dialog with two swipeable pages and a tab button for each: an
 * online invitee list and a recent-link list. Tapping a tab calls switchPage, which highlights the
 * tab, moves the ViewPager and records the page; swiping only re-highlights the tab through the
 * page listener. Each pager adapter builds new page containers and stores them in the fragment's
 * fields. So updateRecentList, which the online container calls with each list it receives, always
 * feeds the most recently built recent list. mShown tracks whether the dialog is up, and each
 * dismiss path clears it.
 */
package com.duowan.live.live.living.facepk.inviteelist;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;

public class InviteeListFragment extends BlurDialogFragment implements View.OnClickListener{

    public final static String TAG = InviteeListFragment.class.getSimpleName();

    /**
     * Set only in show and cleared in hide, dismiss and onDismiss. Show and hide check it together
     * with isAdded, so repeated calls neither add the fragment twice nor dismiss it twice.
     */
    private boolean mShown = false;
    private Button mBtnOnlineList;
    private Button mBtnRecentLink;

    private OnlineListContainer mOnlineListContainer;
    private RecentListContainer mRecentListContainer;
    private ViewPager mViewPager;
    /**
     * Page last chosen through switchPage, and -1 until the first one. showDialogs reopens this
     * page, falling back to ONLINE_LIST while it is -1; swiping does not change it.
     */
    public int mCurrentItemId = -1;

    private View mTabOnlineList;
    private View mTabRecentLink;

    public static final int ONLINE_LIST = 0;
    public static final int RECENT_LINK = 1;

    /**
     * Returns the fragment already registered under TAG in this manager if there is one, so show
     * and hide act on that same instance; otherwise returns a new, unadded fragment.
     */
    public static InviteeListFragment getInstance(FragmentManager manager) {
        InviteeListFragment fragment = (InviteeListFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new InviteeListFragment();
        }
        return fragment;
    }

    @Override
    protected Point getBlurSize() {
        // The blur covers the whole display, using the screen's pixel width and height.
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHeight = getResources().getDisplayMetrics().heightPixels;

        return new Point(thisWidth, thisHeight);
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
        if (dialog != null && dialog.getWindow() != null) {
            // Stretches the dialog window to fill the screen and gives it a fully transparent
            // background (color 0), so only the inflated layout is drawn. Skipped when the dialog
            // or its window does not exist yet.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_pk_invitee_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnOnlineList = (Button) findViewById(R.id.btn_online_list);
        mBtnOnlineList.setOnClickListener(this);

        mTabOnlineList = findViewById(R.id.tab_online_list);
        mBtnRecentLink = (Button) findViewById(R.id.btn_recent_link);
        mBtnRecentLink.setOnClickListener(this);

        mTabRecentLink = findViewById(R.id.tab_recent_link);
        findViewById(R.id.stop).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 3 keeps both containers attached, so switching tabs does
        // not detach and re-add a page.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // Clicks on the root view itself reach onClick's default branch and hide the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new AnchorLinkPagerListener());
        mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));
        switchPage(ONLINE_LIST);
    }

    private class AnchorLinkPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Holds exactly two page views, online at index ONLINE_LIST and recent at RECENT_LINK, so the
     * page constants double as pager positions.
     */
    private class AnchorLinkPagerAdpter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<>();
        private int mPagerNum;

        public AnchorLinkPagerAdpter(Context mContext) {
            // Each new adapter creates new containers and overwrites the fragment's container
            // fields, so rebuilding the adapter discards data loaded into the old pages.
            mOnlineListContainer = new OnlineListContainer(InviteeListFragment.this);
            mViewList.add(mOnlineListContainer);

            mRecentListContainer = new RecentListContainer(getActivity());
            mViewList.add(mRecentListContainer);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mViewList.get(position) != null) {
                ((ViewPager)container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a page still attached elsewhere is removed
                // first; addView would otherwise throw. Any exception is printed and the page is
                // still returned.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager)container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup)mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager)container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }
            return mViewList.get(position);
        }
    }

    private void switchPage(int pageId) {
        // Highlights the tab before moving the pager; setCurrentItem fires onPageSelected when the
        // page changes, which repeats the highlight for the same page.
        switchTitle(pageId);
        mViewPager.setCurrentItem(pageId);
        mCurrentItemId = pageId;
    }

    private void switchTitle(int pageId) {
        // Resets both tabs to the unchecked look, then marks only the one matching pageId; any
        // other id leaves both tabs unselected.
        mBtnOnlineList.setSelected(false);
        mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        mBtnRecentLink.setSelected(false);
        mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));
        switch (pageId) {
            case ONLINE_LIST: {
                mBtnOnlineList.setSelected(true);
                mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            }
            case RECENT_LINK: {
                mBtnRecentLink.setSelected(true);
                mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_online_list: {
                // Each tab tap logs a report event before switching.
                Report.event("Click/Live2/Interaction/VideoZB/Line", "点击/直播间/互动/主播连麦/在线列表");
                switchPage(ONLINE_LIST);
                break;
            }
            case R.id.btn_recent_link: {
                Report.event("Click/Live2/Interaction/VideoZB/Lately", "点击/直播间/互动/主播连麦/最近连麦");
                switchPage(RECENT_LINK);
                break;
            }
            // Every other view using this listener, the root view and the stop view, closes the
            // dialog.
            default:hide();
        }
    }

    public void show(FragmentManager manager) {
        // Adds the dialog only when it is not yet added and not marked shown. If a dialog object
        // already exists, the pages are rebuilt through showDialogs.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }


    public void hide() {
        // Dismisses only while added and marked shown, so calling it on a closed dialog does
        // nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host closes the dialog unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss-allowing dismissal so it can run from onPause, after state may have
        // been saved, without throwing.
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
        // Posts a LiveInterface.GiftListDialogDismiss event on every dismissal, including a
        // back-press cancel.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    public void showDialogs() {
        if (mViewPager != null) {
            // Clearing the adapter first makes the pager drop the old pages. The new adapter then
            // creates fresh containers, and the last recorded page is reselected.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : ONLINE_LIST);
        }
    }

    public void updateRecentList(ArrayList<GameLiveInfo> gameLiveInfos) {
        // Does nothing until an adapter has built the recent container; otherwise forwards the
        // list to its loadData.
        if (mRecentListContainer != null) {
            mRecentListContainer.loadData(gameLiveInfos);
        }
    }

}
