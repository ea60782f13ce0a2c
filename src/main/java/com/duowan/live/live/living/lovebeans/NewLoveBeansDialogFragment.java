/*
 * Bottom dialog with two pages, an hourly ranking and the daily ranking, shown in a ViewPager
 * under two title buttons. Button clicks and page swipes both go through switchPage and
 * switchTitle, which keep mCurrentItemId, the title highlight and the pager in step. mShown tracks
 * whether the dialog is up: show adds the fragment only when it is neither added nor marked shown,
 * and hide, dismiss and onDismiss clear the flag. When show is called while a dialog already
 * exists, showDialogs rebuilds the pager with fresh page containers and returns to the last
 * selected page.
 */
package com.duowan.live.live.living.lovebeans;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.lovebeans.hourrank.FaceScoreHourRankContainer;
import com.duowan.live.one.module.report.Report;
import com.duowan.auk.util.L;
import com.yy.hymedia.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 用途：爱豆榜Dialog
 */

public class NewLoveBeansDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean mShown = false;
    private View mHourClickView;
    private View mTabHourRank;
    private Button mBtnHourRank;
    private Button mBtnDayRank;
    private View mDayClickView;
    private View mTabDayRank;

    private ViewPager mViewPager;
    private RankPagerAdapter mPagerAdapter;
    public static final String TAG = "NewLoveBeansDialogFragment";

    public static final int LOVE_BEAN_HOUR_RANK = 0;
    public static final int LOVE_BEAN_DAY_RANK = 1;

    /**
     * -1 means no page has been chosen yet. switchTitle compares against this value to skip
     * repeats, and showDialogs falls back to the hour page while it is still -1.
     */
    public int mCurrentItemId = -1;

    /**
     * Returns the fragment already registered under TAG if there is one; otherwise returns a new
     * instance that is not yet added. The caller then calls show(fm).
     */
    public static NewLoveBeansDialogFragment getInstance(FragmentManager fm) {
        NewLoveBeansDialogFragment fragment = (NewLoveBeansDialogFragment) fm.findFragmentByTag(TAG);
        if (null == fragment) {
            fragment = new NewLoveBeansDialogFragment();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_bean_rank_dialog_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, 460 dp tall, pinned to the bottom of the screen, with a transparent
            // window background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 460));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        setViewActions(view);
    }

    private void initViews() {

        mBtnDayRank = (Button) findViewById(R.id.btn_day_rank);
        mTabDayRank = findViewById(R.id.tab_day_rank);
        mBtnHourRank = (Button) findViewById(R.id.btn_hour_rank);
        mTabHourRank = findViewById(R.id.tab_hour_rank);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);


        mBtnHourRank.setOnClickListener(this);
        mBtnDayRank.setOnClickListener(this);
        // With only two pages, a limit of 2 keeps both containers instantiated while swiping.
        mViewPager.setOffscreenPageLimit(2);
    }


    private void setViewActions(View v) {

        mViewPager.setOnPageChangeListener(new PagerListener());
        mPagerAdapter = new RankPagerAdapter(getActivity());
        mViewPager.setAdapter(mPagerAdapter);
        switchPage(LOVE_BEAN_HOUR_RANK);
    }

    public void showDialogs() {
        if (null != mViewPager) {
            // The new adapter creates new page containers; the day page sends a fresh rank request
            // when its new container is attached.
            mPagerAdapter = null;
            mPagerAdapter = new RankPagerAdapter(getActivity());
            mViewPager.setAdapter(mPagerAdapter);
            // Because switchTitle skips an unchanged id, this leaves the title state as it is and
            // moves the pager back to the remembered page.
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : LOVE_BEAN_HOUR_RANK);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hour_rank:
                Report.event("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
                switchPage(LOVE_BEAN_HOUR_RANK);
                break;
            case R.id.btn_day_rank:
                Report.event("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
                switchPage(LOVE_BEAN_DAY_RANK);
                break;
        }

    }


    public void hide() {
        // Dismisses only when the fragment is added and marked shown, so repeated calls do
        // nothing.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss-tolerant dismissal, so hiding after the activity has saved its state
        // does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager fm) {
        // Prevents adding the same fragment twice. mShown is set before show, so a second call
        // made before the transaction runs is also blocked.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }

        // A non-null dialog means the fragment was already shown, so the pages are rebuilt. Until
        // the dialog exists, onViewCreated does the page setup instead.
        if(this.getDialog()!=null) {
            showDialogs();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog when the host pauses, unless the fragment is hidden.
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
        // Also covers dismissals that do not go through this class's methods, such as the back
        // key, so mShown stays accurate.
        mShown = false;
    }

    /**
     * The id doubles as the pager index, which relies on LOVE_BEAN_HOUR_RANK and
     * LOVE_BEAN_DAY_RANK matching the page order in RankPagerAdapter.
     */
    private void switchPage(int id) {
        switchTitle(id);//切title
        mViewPager.setCurrentItem(id);//显示对应的页
    }

    private void switchTitle(int id) {
        // setCurrentItem in switchPage triggers onPageSelected, which calls back here with the
        // same id. This check stops the title update and the report event from running twice.
        if (mCurrentItemId == id) {//相同的页不重复切换
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;
        switch (id) {
            case LOVE_BEAN_HOUR_RANK:
                mTabDayRank.setSelected(false);
                mTabHourRank.setSelected(true);
                mBtnHourRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBtnDayRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Report.event("Click/shangjing/HourList", "点击/颜值/爱豆小时榜");
                break;
            case LOVE_BEAN_DAY_RANK:
                mTabDayRank.setSelected(true);
                mTabHourRank.setSelected(false);
                mBtnDayRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBtnHourRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Report.event("Click/shangjing/DayList", "点击/颜值/爱豆日榜");
                break;
        }
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {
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
     * Holds exactly two page views built in advance, the hour page first and the day page second,
     * and reuses them instead of creating a page per position.
     */
    private class RankPagerAdapter extends PagerAdapter {
        private ArrayList<View> mViewList = new ArrayList<View>();

        private int mPagerNum;

        public RankPagerAdapter(Context mContext) {
            mViewList.add(new FaceScoreHourRankContainer(getActivity()));
            mViewList.add(new LoveBeanDayRankContainer(getActivity()));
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
            // Removes the view from the pager but keeps it in mViewList, so the same view can be
            // added again later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view still attached to another parent is detached first, because a view can
                // have only one parent. Exceptions are printed, and the same view is returned
                // anyway.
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
            // Returning the view itself as the key matches the identity check in isViewFromObject.
            return mViewList.get(position);
        }

    }

}
