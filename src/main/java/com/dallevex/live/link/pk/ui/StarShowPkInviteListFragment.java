/*
 * Dialog fragment with two swipeable pages, an online list and a recent-PK list, and tab buttons
 * kept in step with the ViewPager. The layout, window size, gravity and animation depend on
 * orientation: landscape slides in from the right at full height, and portrait slides up from the
 * bottom at full width. getInstance reuses a fragment already registered under TAG, and show and
 * hide use mShown so one instance is not added twice. Calling show on a dialog that already exists
 * rebuilds the pager adapter, which creates fresh page containers, and returns to the last
 * selected page.
 */
package com.dallevex.live.link.pk.ui;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.link.R;

import java.util.ArrayList;

public class StarShowPkInviteListFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Used both as the transaction tag in show and as the lookup key in getInstance.
     */
    public static final String TAG = StarShowPkInviteListFragment.class.getSimpleName();

    /**
     * Page indexes; they match the order in which the adapter adds its pages.
     */
    public static final int ONLINE_LIST = 0;
    public static final int RECENT_LINK = 1;

    /**
     * Set when show commits and cleared by hide, dismiss and onDismiss.
     */
    private boolean mShown = false;
    /**
     * -1 means no page chosen yet; showDialogs then falls back to page 0.
     */
    public int mCurrentItemId = -1;

    private Button mBtnOnlineList;
    private View mTabOnlineList;
    private Button mBtnRecentLink;
    private View mTabRecentLink;

    private ViewPager mViewPager;

    private StarShowOnlineListContainer mStarShowOnlineListContainer;
    private StarShowRecentListContainer mStarShowRecentListContainer;

    /**
     * Returns the fragment found under TAG or a new instance that has not been added yet; it does
     * not show anything.
     */
    public static StarShowPkInviteListFragment getInstance(FragmentManager fm) {
        StarShowPkInviteListFragment baseDialogFragment = (StarShowPkInviteListFragment) fm
                .findFragmentByTag(StarShowPkInviteListFragment.TAG);
        if (baseDialogFragment == null) {
            baseDialogFragment = new StarShowPkInviteListFragment();
        }
        return baseDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the look, and a cancelable
        // dialog closes on back or on an outside tap.
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();

        if(dialog != null && dialog.getWindow() != null){
            // Set once the dialog window exists; the animation follows the orientation at creation
            // time.
            dialog.getWindow().getAttributes().windowAnimations = isLandscape()? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null && dialog.getWindow() != null){
            if (isLandscape()){
                // Landscape uses wrap width and full height on the right edge, while portrait uses
                // full width and wrap height at the bottom.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);
            }else{
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must provide the view IDs that initViews looks up.
        return  inflater.inflate(isLandscape() ? R.layout.fragment_starshow_pk_invite_list_land
                : R.layout.fragment_starshow_pk_invite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 is more than the two pages, so neither page is destroyed when swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // The root is clickable and handled by this listener, so taps on the root, like the stop
        // view, fall to onClick's else branch and hide the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setAdapter(new InviteListPagerAdapter(getActivity()));
        // Every new view starts on the online list.
        switchPage(0);
    }

    /**
     * Tabs are updated before setCurrentItem; onPageSelected may then run and set the same values
     * again.
     */
    private void switchPage(int position) {
        switchTitle(position);
        mViewPager.setCurrentItem(position);
        mCurrentItemId = position;
    }

    /**
     * Both tabs are cleared first and only the matching one is marked, so an unknown position
     * leaves both unselected.
     */
    private void switchTitle(int position) {
        mBtnOnlineList.setSelected(false);
        mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.pk_list_tab_uncheck));
        mBtnRecentLink.setSelected(false);
        mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.pk_list_tab_uncheck));

        switch (position) {
            case ONLINE_LIST:
                mBtnOnlineList.setSelected(true);
                mTabOnlineList.setBackgroundColor(getResources().getColor(R.color.pk_list_tab_checked));
                break;
            case RECENT_LINK:
                mBtnRecentLink.setSelected(true);
                mTabRecentLink.setBackgroundColor(getResources().getColor(R.color.pk_list_tab_checked));
                break;
            default:
                break;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the tabs and mCurrentItemId in step when the user swipes.
         */
        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
            mCurrentItemId = position;
        }
    }

    /**
     * Any clicked view other than the two tab buttons (the root or the stop view) hides the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_online_list) {
            Report.event("Click/Live2/PKmode/Online", "点击/直播间/ PK模式/当前在线");
            switchPage(ONLINE_LIST);
        } else if (id == R.id.btn_recent_link) {
            Report.event("Click/Live2/PKmode/recentPK", "点击/直播间/ PK模式/最近PK");
            switchPage(RECENT_LINK);
            // Switching to the recent tab also hides the soft keyboard from the clicked button's
            // window.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            hide();
        }
    }

    /**
     * isAdded()与mShown的判断用于防止重复show当前Dialog实例
     *
     * @param manager fragment
     */
    public void show(FragmentManager manager) {
        // isAdded stays false until the transaction runs, so mShown blocks a second show call made
        // before then.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        // The dialog exists only on a repeat show, so the first show skips this and relies on
        // onViewCreated to set up the pages.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    public void hide() {
        // Acts only when the fragment is added and marked shown; otherwise it does nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Dismisses on every pause unless the fragment is hidden, so the dialog does not survive
     * leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss means a dismiss from onPause or after state is saved does not throw.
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
    }

    /**
     * Holds a fixed list of the two page views; each new adapter creates new containers and
     * replaces the fragment's references to them.
     */
    private class InviteListPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews = new ArrayList<>();
        private int currentPosition;

        public InviteListPagerAdapter(Context context) {
            //线上一起玩
            mStarShowOnlineListContainer = new StarShowOnlineListContainer(StarShowPkInviteListFragment.this);
            pageViews.add(mStarShowOnlineListContainer);

            mStarShowRecentListContainer = new StarShowRecentListContainer(StarShowPkInviteListFragment.this.getActivity());
            pageViews.add(mStarShowRecentListContainer);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Page views serve as their own keys, since instantiateItem returns the view itself.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(pageViews.get(position) != null){
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page that still has a parent is removed from it first, because addView throws for
            // a view that already has one.
            try {
                if(pageViews.get(position).getParent() == null){
                    ((ViewPager) container).addView(pageViews.get(position), 0);
                }else {
                    ((ViewGroup)pageViews.get(position).getParent()).removeView(pageViews.get(position));
                    ((ViewPager) container).addView(pageViews.get(position), 0);
                }
            } catch (Exception ex) {
                // Exceptions are printed and swallowed; the page is still returned and
                // currentPosition still updated.
                ex.printStackTrace();
            } finally {
                currentPosition = position;
            }
            return pageViews.get(position);
        }
    }

    /**
     * Clearing the adapter first drops the old pages, and the new adapter builds fresh containers
     * so both lists load again; it does nothing before onViewCreated has set mViewPager.
     */
    public void showDialogs(){
        if(mViewPager != null){
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new InviteListPagerAdapter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : 0);
        }
    }

    public void updateRecentList(ArrayList<GameLiveInfo> recentLivingList){
    }

}
