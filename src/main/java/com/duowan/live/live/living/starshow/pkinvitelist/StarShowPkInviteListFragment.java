/*
 * Shows a dialog with two swipeable pages, an online list and a recent list, under two tab
 * buttons. The current orientation picks the layout, the window size and gravity, and the slide
 * animation. switchPage keeps the tab highlight, the pager position and mCurrentItemId in step,
 * and showDialogs rebuilds the pages and restores the last page when the dialog is shown again.
 * The show, hide, dismiss and onDismiss methods share the mShown flag, and onDismiss also posts a
 * dismiss event through ArkUtils. Each new pager adapter creates both page containers and stores
 * them in this fragment's fields.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.BlurDialogFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

public class StarShowPkInviteListFragment extends BlurDialogFragment implements View.OnClickListener {

    public static final String TAG = StarShowPkInviteListFragment.class.getSimpleName();

    /**
     * Page indices in the adapter's order: the online container is added at 0 and the recent
     * container at 1, and switchTitle uses the same values.
     */
    public static final int ONLINE_LIST = 0;
    public static final int RECENT_LINK = 1;

    private Button mBtnOnlineList;
    private View mTabOnlineList;
    private Button mBtnRecentLink;
    private View mTabRecentLink;

    private ViewPager mViewPager;

    /**
     * Set when show adds the dialog and cleared by hide, dismiss and onDismiss, so repeated show
     * or hide calls do nothing until the state changes.
     */
    private boolean mShown = false;

    /**
     * -1 means no page has been chosen yet; showDialogs then falls back to ONLINE_LIST.
     */
    public int mCurrentItemId = -1;

    private StarShowOnlineListContainer mStarShowOnlineListContainer;
    private StarShowRecentListContainer mStarShowRecentListContainer;

    /**
     * Reuses the instance already registered under TAG in this manager so that a dialog on screen
     * is not duplicated; otherwise it returns a new instance that has not been added.
     */
    public static StarShowPkInviteListFragment getInstance(FragmentManager manager) {
        StarShowPkInviteListFragment fragment = (StarShowPkInviteListFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowPkInviteListFragment();
        }
        return fragment;
    }

    @Override
    protected Point getBlurSize() {
        // The blur area is the whole display in pixels.
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHight = getResources().getDisplayMetrics().heightPixels;
        return new Point(thisWidth, thisHight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.Pub_Widget_Land_Dialog;
        setStyle(style, theme);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window exists only after the dialog is created. Landscape slides in from the right
        // and portrait from the bottom, which matches the gravity set in onStart.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().getAttributes().windowAnimations = isLandscape() ? R.style.anim_right_slide_inout : R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Landscape gives a full-height panel on the right edge that is as wide as its content;
        // portrait gives a full-width sheet along the bottom.
        if (isLandscape()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        } else {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // A fully transparent color replaces the theme's window background, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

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
        // The layout is picked by orientation when the view is created, and both layouts must hold
        // every id that initViews and setViewActions look up.
        return inflater.inflate(isLandscape() ? R.layout.fragment_starshow_pk_invite_list_land : R.layout.fragment_starshow_pk_invite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setViewActions uses mViewPager and switchPage uses the
        // tab views.
        initViews();
        setViewActions(view);
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        mBtnOnlineList = (Button) findViewById(R.id.btn_online_list);
        mBtnOnlineList.setOnClickListener(this);
        mTabOnlineList = findViewById(R.id.tab_online_list);

        mBtnRecentLink = (Button) findViewById(R.id.btn_recent_link);
        mBtnRecentLink.setOnClickListener(this);
        mTabRecentLink = findViewById(R.id.tab_recent_link);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 is more than the two pages, so the pager keeps both pages attached instead
        // of destroying the one that is off screen.
        mViewPager.setOffscreenPageLimit(3);
    }

    @SuppressWarnings("ConstantConditions")
    private void setViewActions(View view) {
        // The root view consumes taps. Unless its id is one of the handled ids, onClick reaches
        // the default branch and does nothing.
        view.setClickable(true);
        view.setOnClickListener(this);

        findViewById(R.id.stop).setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new PkInvitePagerListener());
        mViewPager.setAdapter(new PkInvitePagerAdpter(getActivity()));

        switchPage(ONLINE_LIST);
    }

    /**
     * Updates the tab highlight, then the pager, then the stored id. When the page actually
     * changes, setCurrentItem also fires onPageSelected, which repeats the highlight.
     */
    private void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    /**
     * Both tabs are first reset to unchecked and only the matching one is re-checked, so an id
     * other than 0 or 1 leaves both unchecked.
     */
    private void switchTitle(int id) {
        mBtnOnlineList.setSelected(false);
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
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The stop button closes the dialog. Each tab button reports a click event before
        // switching to its page.
        switch (view.getId()) {
            case R.id.stop:
                hide();
                break;

            case R.id.btn_online_list:
                Report.event("Click/Live2/PKmode/Online", "点击/直播间/ PK模式/当前在线");
                switchPage(ONLINE_LIST);
                break;

            case R.id.btn_recent_link:
                Report.event("Click/Live2/PKmode/recentPK", "点击/直播间/ PK模式/最近PK");
                switchPage(RECENT_LINK);
                break;

            default:
                break;
        }
    }

    public void show(FragmentManager manager) {
        // super.show runs only when the fragment is not added and not flagged. Because show
        // commits a fragment transaction, the dialog is usually not yet created on that first
        // call.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        // When the dialog already exists, the pages are rebuilt and the last page is restored.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed when the host pauses unless the fragment is hidden.
        if (!isHidden())
            this.dismiss();
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismissal work even after state has been saved, for example
        // when called from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the flag when the dialog closes by cancel or back, not only through hide.
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    public void updateRecentList(ArrayList<GameLiveInfo> gameLiveInfos) {
    }

    public void showDialogs() {
        if (mViewPager != null) {
            // Clearing the adapter first makes the pager drop its old pages. The new adapter's
            // constructor then replaces both container fields, and the last page is restored,
            // defaulting to the online page when none was chosen.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new PkInvitePagerAdpter((getActivity())));
            switchPage(mCurrentItemId == -1 ? ONLINE_LIST : mCurrentItemId);
        }
    }

    /**
     * Backed by a fixed list of two views built in the constructor. The online container gets this
     * fragment and the recent container gets the activity.
     */
    private class PkInvitePagerAdpter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<View>();
        private int mPagerNum;

        public PkInvitePagerAdpter(Context mContext) {
            mStarShowOnlineListContainer = new StarShowOnlineListContainer(StarShowPkInviteListFragment.this);
            mViewList.add(mStarShowOnlineListContainer);
            mStarShowRecentListContainer = new StarShowRecentListContainer(getActivity());
            mViewList.add(mStarShowRecentListContainer);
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
            // Removes the page's view from the pager; the view stays in mViewList and can be added
            // again later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view may have only one parent, so a view still attached elsewhere, such as to
                // the pager of an earlier adapter, is detached before it is added here. The
                // returned view is itself the key that isViewFromObject compares against.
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

    private class PkInvitePagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight and mCurrentItemId in step with swipes, so showDialogs
            // restores the page last shown.
            switchTitle(position);
            mCurrentItemId = position;
        }
    }

}
