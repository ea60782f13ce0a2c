/*
 * Hosts the music panel as a dialog: a ViewPager whose first page is MyMusicListContainer and,
 * only when the recommend-music switch is on, a second HotRecommendContainer page, with tab
 * buttons kept in step with the selected page. Its views are built only after the permission
 * request returns, granted or denied, so showDialogs and updateAdapter find mViewPager null and
 * return early before then. Events from the pages drive it: playing or resuming music hides the
 * panel, FlagHolder switches page and ShowLocalMusicEvent opens the local-music dialog. Search and
 * local music open as child dialogs, and dismissal restores the activity's keyboard mode and hides
 * search.
 */
package com.duowan.live.music.fragment;

import event.MusicDismissEvent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.music.container.HotRecommendContainer;
import com.duowan.live.music.container.MyMusicListContainer;
import com.duowan.live.music.localmusic.LocalMusicDialogFragment;
import com.duowan.live.music.search.MusicSearchFragment;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.permissions.Action;

import java.util.ArrayList;

import app.menu2.FlagHolder;
import app.menu2.MusicConfig2;
import app.menu2.MusicListWrapper;
import com.duowan.live.music.event.MusicResumeEvent;

import app.permission9.PermissionChecker2;
import app.permission9.PermissionHelper2;

import app.report4.ReportUtils2;

import common.util.StatusBarUtils;

import localmusic.ShowLocalMusicEvent;

import util.SafeLists;

public class MusicListFragment extends CommonDialogFragment implements View.OnClickListener {
    public static final String TAG = "MusicListFragment";
    /**
     * 0:我的歌单
     * 1:热门推荐
     */
    public static final int MY_LIST = 0;
    /**
     * These are page indexes matching the order in which updateAdapter adds pages. When the
     * recommend switch is off the adapter has one page, and switchPage ignores index 1.
     */
    public static final int HOT_RECOMMEND = 1;

    /**
     * Stays -1 until switchPage first runs, and showDialogs falls back to MY_LIST in that case.
     * Swiping does not change it; only switchPage does.
     */
    public int mCurrentItemId = -1;

    private TextView mBtnMyList;
    private TextView mBtnHotRecommend;
    private View mTabMyList;
    private View mTabHotRecommend;
    private ViewPager mViewPager;

    private FrameLayout mFlRecommend;
    private View mIvSearch;
    private MusicPagerAdapter mAdapter;
    private UserId mUserId;
    private MusicSearchFragment mMusicSearchFragment = null;

    private LocalMusicDialogFragment localMusicDialogFragment = null;

    private void clickLocalMusic() {
        // The child fragment manager makes the local-music dialog belong to this dialog; the
        // instance is created once and reused.
        FragmentManager fragmentManager = getChildSupportFragmentManager();
        if (fragmentManager == null) return;
        if (localMusicDialogFragment == null) {
            localMusicDialogFragment = LocalMusicDialogFragment.getInstance(fragmentManager);
        }
        localMusicDialogFragment.show(fragmentManager);
    }

    public static MusicListFragment getInstance(FragmentManager fragmentManager, UserId userId) {
        MusicListFragment musicListFragment = (MusicListFragment) fragmentManager.findFragmentByTag(TAG);
        if (musicListFragment == null) {
            musicListFragment = new MusicListFragment();
        }
        // Overwritten on every call, even for an existing instance, and read when the recommend
        // page and the search fragment are created.
        musicListFragment.mUserId = userId;
        return musicListFragment;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_fragment_music_list;
    }

    @Override
    public int landLayout() {
        return portLayout();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // While the panel is open the activity keeps the keyboard hidden and pans instead of
        // resizing; onDismiss switches back to resizing.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (dialog != null) {
            // Landscape gives a full-height panel 407dp wide on the right. Portrait gives a
            // full-width panel at the bottom whose height wraps its content.
            if (isLandscape()) {
                int width = DensityUtil.dp2px(getActivity(), 407F);
                dialog.getWindow().setLayout(width,
                        WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT);

                //设置状态栏的显示模式
                StatusBarUtils.setWindowStatusBarMode(dialog.getWindow(), false);
            } else {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            //Set to transparency
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public int getWindowWidth() {
        // Same 407dp width as the landscape layout in onStart.
        return DensityUtil.dp2px(getActivity(), 407F);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        hideSearch();
        // Sent on every dismissal, after the search dialog has been hidden.
        ArkUtils.send(new MusicDismissEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host closes the panel; dismiss allows state loss, so this still works after
        // state is saved.
        if (!isHidden()) {
            this.dismiss();
        }
    }

    private void setViewActions(View view) {
        // Clicks on the root view reach onClick's last branch and hide the panel, so tapping
        // outside the content closes it.
        view.setClickable(true);
        view.setOnClickListener(this);

        // Swiping only updates the tab titles.
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        updateAdapter();
        switchPage(MY_LIST);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            switchTitle(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public void showDialogs() {
        if (mViewPager != null) {
            // Clearing the adapter first removes the old pages before new containers are made. The
            // new MyMusicListContainer sends a fresh read request when attached, so the list
            // reloads each time this runs.
            mViewPager.setAdapter(null);
            updateAdapter();
            switchPage(mCurrentItemId == -1 ? MY_LIST : mCurrentItemId);
        }
    }

    private void updateAdapter() {
        if (mViewPager == null) {
            return;
        }
        // Builds fresh page containers on every call; pages are added in MY_LIST, HOT_RECOMMEND
        // order.
        mAdapter = new MusicPagerAdapter(getActivity());

        MyMusicListContainer myMusicListContainer = new MyMusicListContainer(getActivity());
        mAdapter.addView(myMusicListContainer);

        if (MusicConfig2.openRecommendMusic.get()) {
            HotRecommendContainer hotRecommendContainer = new HotRecommendContainer(getActivity(), mUserId);
            mAdapter.addView(hotRecommendContainer);
        }
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both outcomes run the same view setup; a denial only adds a toast.
        PermissionHelper2.forFragment(this)
                .getPermissionOptions()
                .permission(PermissionChecker2.INSTANCE.buildPermissionList(view.getContext(), false, false, true))
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void aVoid) {
                        initViews(view);
                        setViewActions(view);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void aVoid) {
                        ToastHelper.getToastApi().setType(1).showToast(ArkValue.gContext.getString(R.string.hyzs_request_storage_permission_tip));

                        initViews(view);
                        setViewActions(view);
                    }
                })
                .showRationale(false)
                .request();
    }

    private void initViews(View view) {
        mBtnMyList = (TextView) findViewById(R.id.btn_my_list);
        mBtnMyList.setOnClickListener(this);
        mTabMyList = findViewById(R.id.tab_my_list);
        mBtnHotRecommend = (TextView) findViewById(R.id.btn_hot_recommend);
        mBtnHotRecommend.setOnClickListener(this);
        mTabHotRecommend = findViewById(R.id.tab_hot_recommend);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With at most two pages, a limit of 2 keeps every page attached while swiping, so neither
        // page is rebuilt.
        mViewPager.setOffscreenPageLimit(2);

        mFlRecommend = (FrameLayout) findViewById(R.id.fl_recommend);

        // The recommend tab and the search button are hidden when the switch is off, matching the
        // adapter having no second page.
        mFlRecommend.setVisibility(MusicConfig2.openRecommendMusic.get() ? View.VISIBLE : View.GONE);

        mIvSearch = findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(this);
        mIvSearch.setVisibility(MusicConfig2.openRecommendMusic.get() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_my_list) {
            switchPage(MY_LIST);
            ReportUtils2.reportEventWithValue("Click/Live2/Music/Playlist", "点击/直播间/音乐/我的歌单");
        } else if (id == R.id.btn_hot_recommend) {
            switchPage(HOT_RECOMMEND);
            ReportUtils2.reportEventWithValue("Click/Live2/Music/Recommend", "点击/直播间/音乐/热门推荐");
        } else if (id == R.id.iv_search) {
            onSearch();
        } else {
            // Every other id, including the root view wired in setViewActions, hides the panel.
            hide();
        }
    }

    private void switchPage(int itemId) {
        // Indexes beyond the current pages are ignored, for example HOT_RECOMMEND when only the
        // my-list page exists. mAdapter must already be set, which setViewActions ensures.
        if (itemId >= mAdapter.getCount()) {
            return;
        }
        switchTitle(itemId);
        mViewPager.setCurrentItem(itemId);
        mCurrentItemId = itemId;
    }

    private void switchTitle(int itemId) {
        // Clears both tabs first so only the chosen one is marked; an unknown index leaves both
        // cleared.
        mBtnMyList.setSelected(false);
        mTabMyList.setVisibility(View.GONE);
        mBtnHotRecommend.setSelected(false);
        mTabHotRecommend.setVisibility(View.GONE);

        switch (itemId) {
            case MY_LIST:
                mBtnMyList.setSelected(true);
                mTabMyList.setVisibility(View.VISIBLE);
                break;
            case HOT_RECOMMEND:
                mBtnHotRecommend.setSelected(true);
                mTabHotRecommend.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
        // showDialogs runs only if the dialog already exists at this point; otherwise the pages
        // are built from onViewCreated.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public boolean isShow() {
        return mShown;
    }

    public class MusicPagerAdapter extends PagerAdapter {

        /**
         * Pages live as long as the adapter: destroyItem only detaches a view, and instantiateItem
         * attaches the same view again.
         */
        public ArrayList<View> views = new ArrayList<View>();

        public MusicPagerAdapter(Context context) {

        }

        public void addView(View view) {
            SafeLists.add(views, view);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = SafeLists.get(views, position, null);
            if (view != null) {
                ((ViewPager) container).removeView(SafeLists.get(views, position, null));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A View can have only one parent, so a page still attached elsewhere is removed
                // from it before being added. Exceptions are printed, and the view is still
                // returned as the page key.
                if (SafeLists.get(views, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(views, position, null).getParent()).removeView(SafeLists.get(views, position, null));
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SafeLists.get(views, position, null);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the View itself, as instantiateItem returns it.
            return arg0 == arg1;
        }

    }

    @IASlot(executorID = 1)
    public void onPlayMusic(MusicListWrapper musicEntities) {
        // Sent by MyMusicListContainer.playAllMusic.
        hide();
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicResumeEvent response) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onSwitchPage(FlagHolder event) {
        if (event == null) {
            return;
        }
        // true selects MY_LIST and false HOT_RECOMMEND; MyMusicListContainer sends false from its
        // download entry.
        switchPage(event.flag ? MY_LIST : HOT_RECOMMEND);
    }

    private void hideSearch() {
        if (mMusicSearchFragment != null) {
            mMusicSearchFragment.hide();
        }
    }

    private void onSearch() {
        FragmentManager fragmentManager = getChildSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        if (mMusicSearchFragment == null) {
            // Created once with the user id current at that moment, and reused for later searches.
            mMusicSearchFragment = MusicSearchFragment.getInstance(fragmentManager, mUserId);
        }

        mMusicSearchFragment.show(fragmentManager);
        ReportUtils2.reportEventWithValue("Click/Live2/Music/Search", "点击/直播间/音乐/搜索");
    }

    @IASlot(executorID = 1)
    public void onShowLocalMusic(ShowLocalMusicEvent event) {
        // Sent by the local-music entries in MyMusicListContainer.
        clickLocalMusic();
    }

}
