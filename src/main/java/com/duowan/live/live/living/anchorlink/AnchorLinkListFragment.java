/*
 * Shows a full-screen dialog with two ViewPager pages, online anchors and recent links, and keeps
 * the tab buttons in sync with the pager whether the user taps a tab or swipes. show() and hide()
 * use mShown together with isAdded() so the fragment is added at most once and never dismissed
 * twice. Each dismissal path clears mShown and posts a GiftListDialogDismiss event. Every show
 * after the first rebuilds the adapter and its page views, then returns to the page that was last
 * selected. The layout is chosen by screen orientation.
 */
package com.duowan.live.live.living.anchorlink;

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

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class AnchorLinkListFragment extends BlurDialogFragment implements View.OnClickListener {

    public static final String TAG = "AnchorLinkListFragment";
    /**
     * These ids double as pager positions because the adapter adds the online page first and the
     * recent page second.
     */
    public static final int ONLINE_LIST = 0;
    public static final int RECENT_LINK = 1;

    /**
     * status flag of dialog
     */
    private boolean mShown = false;
    /**
     * 当前页面的标识
     */
    public int mCurrentItemId = -1;
    /**
     * Both containers are created in the adapter constructor, so they are replaced each time an
     * adapter is built; updateRecentList always targets the latest one.
     */
    private AnchorLinkOnlineListContainer mAnchorLinkOnlineListContainer;
    private AnchorLinkRecentListContainer mAnchorLinkRecentListContainer;

    private Button mBtnOnlineList;
    private View mTabOnlineList;

    private Button mBtnRecentLink;
    private View mTabRecentLink;

    // 主播在线列表，主播最近的列表ViewPager
    private ViewPager mViewPager;

    public static AnchorLinkListFragment getInstance(FragmentManager fragmentManager) {
        // The lookup by TAG reuses a fragment that is already in the manager instead of creating a
        // second one.
        AnchorLinkListFragment fragment = (AnchorLinkListFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AnchorLinkListFragment();
        }

        return fragment;
    }

    @Override
    protected Point getBlurSize() {
        // The blur area is the full display size in pixels.
        final int thisWidth = getResources().getDisplayMetrics().widthPixels;
        final int thisHeight = getResources().getDisplayMetrics().heightPixels;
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
        if (null != dialog) {
            // The window is sized to match its parent and given a transparent background, so the
            // inflated layout fills the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain every id that initViews looks up, or findViewById returns null
        // and initViews throws.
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
        mBtnOnlineList.setOnClickListener(this);
        mTabOnlineList = findViewById(R.id.tab_online_list);

        mBtnRecentLink = (Button) findViewById(R.id.btn_recent_link);
        mBtnRecentLink.setOnClickListener(this);
        mTabRecentLink = findViewById(R.id.tab_recent_link);

        findViewById(R.id.stop).setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 is more than the two pages, so neither page view is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);

    }

    private void setViewActions(View view) {
        // The root view forwards its clicks to onClick, where the default branch hides the dialog.
        // A tap on the background or on the stop view therefore closes it.
        view.setClickable(true);
        view.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new AnchorLinkPagerListener());
        mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));

        switchPage(ONLINE_LIST);
    }

    /**
     * 根据ID，切换到指定的板块
     *
     * @param id 当前选中的标识
     */
    private void switchPage(int id) {
        switchTitle(id);
        // setCurrentItem fires onPageSelected when the page actually changes, and that repeats the
        // same title and id updates.
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    /**
     * 更新标题的选中状态
     *
     * @param id 当前选中的标识
     */
    private void switchTitle(int id) {
        // Both tabs are cleared before one is selected. An id other than the two page ids leaves
        // both tabs unselected.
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
    public void onClick(View v) {
        // The default branch covers the stop view and the root view.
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
                break;
        }
    }

    /**
     * 在线列表与最近连麦列表的页面适配器
     */
    private class AnchorLinkPagerAdpter extends PagerAdapter {

        // Store the content view of fragment
        private ArrayList<View> mViewList = new ArrayList<View>();

        private int mPagerNum;

        public AnchorLinkPagerAdpter(Context mContext) {

            // Insertion order fixes the positions: online page at 0, recent page at 1.
            mAnchorLinkOnlineListContainer = new AnchorLinkOnlineListContainer(AnchorLinkListFragment.this);
            mViewList.add(mAnchorLinkOnlineListContainer);
            mAnchorLinkRecentListContainer = new AnchorLinkRecentListContainer(getActivity());
            mViewList.add(mAnchorLinkRecentListContainer);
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
            // The view is detached but kept in the list, so instantiateItem can attach it again
            // later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A page view may still be attached to an earlier parent, for example when the
                // adapter was replaced. A View can have only one parent, so it is detached before
                // it is added here.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                // Any exception is only printed; the view is still returned as the page object.
                e.printStackTrace();
            } finally {
                mPagerNum = position;
            }
            return mViewList.get(position);
        }
    }

    /**
     * 监听viewPager的滚动
     */
    private class AnchorLinkPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping updates the tab highlight and the remembered page the same way a tap does.
            switchTitle(position);
            mCurrentItemId = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Display the dialog, adding the fragment to the given FragmentManager
     * if it is not added yet, and refresh its pages.
     *
     * @param manager The FragmentManager this fragment will be added to.
     */
    public void show(FragmentManager manager) {
        // mShown is set before super.show because isAdded() can stay false until the show
        // transaction runs. Without it, a quick second call would add the fragment twice.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        // On the first call the dialog does not exist yet, so only later calls rebuild the pages.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    /**
     * Hide the dialog.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fragment that is not hidden is dismissed on pause, so the dialog does not survive a
        // pause.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps a dismiss that runs after the state is saved, such as from
        // onPause, from throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * 是否已经显示
     *
     * @return 是否已经显示
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the flag when the user dismisses by back or touch, so the next show can add
        // the fragment again.
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * 更新UI
     */
    public void showDialogs() {

        if (null != mViewPager) {
            // Clearing the old adapter first lets the new one build fresh page views. The last
            // selected page is restored, or the online page when none was ever selected.
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new AnchorLinkPagerAdpter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : ONLINE_LIST);
        }
    }

    public void updateRecentList(ArrayList<GameLiveInfo> mDatas) {

        // The recent container exists only after an adapter has been built; data that arrives
        // before then is dropped.
        if (null != mAnchorLinkRecentListContainer) {
            mAnchorLinkRecentListContainer.loadData(mDatas);
        }
    }
}
