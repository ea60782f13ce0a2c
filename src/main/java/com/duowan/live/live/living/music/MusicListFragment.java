/*
 * Shows a full-screen, transparent dialog with two swipeable pages, a personal music list and hot
 * recommendations, chosen by title buttons or by a SwitchPage event. switchPage keeps the title
 * row, the ViewPager and mCurrentItemId in step. MY_LIST and HOT_RECOMMEND match the order in
 * which the pager adapter builds its two container views. The mShown flag guards show and hide so
 * the dialog is not added twice, and every dismissal clears it. While the dialog is up, the host
 * window pans for the keyboard; on dismissal it resizes again, the search dialog is hidden and a
 * dismiss event is sent.
 */
package com.duowan.live.live.living.music;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.music.search.MusicSearchFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

public class MusicListFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "MusicListFragment";

    /**
     * Page indices; they must match the view positions in GiftListPagerAdpter.
     */
    public static final int MY_LIST = 0;
    public static final int HOT_RECOMMEND = 1;

    /**
     * True from a show call until dismissal; it is set before the fragment is added, so repeat
     * calls do not add it again.
     */
    private boolean mShown = false;

    private Button mBtnMyList;
    private View mTabMyList;
    private Button mBtnHotRecommend;
    private View mTabHotRecommend;
    private ViewPager mViewPager;
    /**
     * Last page switched to, -1 before any switch; showDialogs reopens this page.
     */
    public int mCurrentItemId = -1;

    private MusicSearchFragment mMusicSearchFragment = null;

    /**
     * Reuses the fragment already registered under TAG so only one copy is added; otherwise
     * returns a new one that is not yet added.
     */
    public static MusicListFragment getInstance(FragmentManager fragmentManager){
        MusicListFragment fragment = (MusicListFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MusicListFragment();
        }

        return fragment;
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window across the screen with a clear background, so the layout's
        // root fills it and catches taps outside the content.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Pans rather than resizes the activity while the dialog is up; onDismiss switches back to
        // resize.
        if(getActivity()!=null&&getActivity().getWindow()!=null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    private void initViews() {
        mBtnMyList = (Button) findViewById(R.id.btn_my_list);
        mBtnMyList.setOnClickListener(this);

        mTabMyList = findViewById(R.id.tab_my_list);

        mBtnHotRecommend = (Button) findViewById(R.id.btn_hot_recommend);
        mBtnHotRecommend.setOnClickListener(this);

        mTabHotRecommend = findViewById(R.id.tab_hot_recommend);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 keeps both pages attached, so swiping back does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        findViewById(R.id.iv_search).setOnClickListener(this);

    }

    private void setViewActions(View view) {
        // Taps on the root view fall through to onClick's default case, which hides the dialog.
        view.setClickable(true);
        view.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new GiftPagerListener());
        mViewPager.setAdapter(new GiftListPagerAdpter(getActivity()));


        switchPage(MY_LIST);
    }

    /**
     * Event handler run on executor 1. It opens the personal list when the event reports music,
     * else the recommendations.
     */
    @IASlot(executorID = 1)
    public void onSwitchPage(MusicEvent.SwitchPage event) {
        if (event != null) {
            switchPage(event.hasMusic ? MY_LIST : HOT_RECOMMEND);
        }
    }

    /**
     * Replaces the adapter so both pages are built fresh from new containers. It then returns to
     * the remembered page, or to the personal list if none is set.
     */
    public void showDialogs() {
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager.setAdapter(new GiftListPagerAdpter(getActivity()));
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : MY_LIST);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                onSearch();
                break;
            case R.id.btn_my_list:
                switchPage(MY_LIST);
                Report.event("Click/Music/MyMusic", "点击/音乐/我的歌单");
                break;
            case R.id.btn_hot_recommend:
                switchPage(HOT_RECOMMEND);
                Report.event("Click/Music/HotMusic", "点击/音乐/热门推荐");
                break;
            // Any other id, including the root view, closes the dialog.
            default:
                hide();
                break;
        }
    }

    private void onSearch(){
        // The search dialog is looked up or created once and reused on later taps.
        if (mMusicSearchFragment == null) {
            mMusicSearchFragment = MusicSearchFragment.getInstance(getFragmentManager());
        }
        mMusicSearchFragment.show(getFragmentManager());
    }
    private void hideSearch() {
        if (mMusicSearchFragment != null) {
            mMusicSearchFragment.hide();
        }
    }
    public void hide() {
        // Only hides a dialog that is both added and marked shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allows dismissal after state has been saved, as can happen when called from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Adds the dialog once under TAG. If a dialog already exists, for example on a repeated call,
     * its pages are rebuilt instead.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        // 本身是可见的,重新刷新dialog数据
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog whenever the host pauses while the fragment is not hidden.
        if (!isHidden()) {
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
        if(getActivity()!=null&&getActivity().getWindow()!=null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A search dialog opened from here closes with it.
        hideSearch();
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    /**
     * Updates the titles first, then the pager, then records the page; pageID must be MY_LIST or
     * HOT_RECOMMEND.
     */
    private void switchPage(int pageID) {
        switchTitle(pageID);
        mViewPager.setCurrentItem(pageID);
        mCurrentItemId = pageID;
    }

    private void switchTitle(int pageID) {
        // Clears both titles before marking one, so any other id leaves both unselected.
        mBtnMyList.setSelected(false);
        mTabMyList.setVisibility(View.GONE);
        mBtnHotRecommend.setSelected(false);
        mTabHotRecommend.setVisibility(View.GONE);
        switch (pageID) {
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


    private class GiftPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title row in step when the user swipes between pages.
            switchTitle(position);
        }

    }


    /**
     * Serves a fixed list of two page views built once per adapter. Each view is its own page
     * object, which is why isViewFromObject compares identity.
     */
    private class GiftListPagerAdpter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<View>();

        public GiftListPagerAdpter(Context mContext) {
            mViewList.add(new MyMusicListContainer(mContext));
            mViewList.add(new HotRecommendContainer(mContext));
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
            if (mViewList.get(position) != null)
                ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still attached elsewhere, such as to
                // a pager from an earlier adapter, is removed first. Adding it while attached
                // would throw.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }

            } catch (Exception e) {
                // Failures are only logged; the view is still returned as the page.
                e.printStackTrace();
            }
            return mViewList.get(position);
        }
    }
}
