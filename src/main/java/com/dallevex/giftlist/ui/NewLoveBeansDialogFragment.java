/*
 * Shows a bottom-anchored ranking dialog whose ViewPager switches between an hourly and a daily
 * rank container, with a row of tab buttons kept in step with the current page. Tab clicks and
 * swipes both end up in switchTitle. It records the chosen index in mCurrentItemId, selects and
 * bolds the matching tab and sends an analytics event, while switchPage also moves the pager. The
 * show, hide and dismiss methods share the mShown flag so that repeated show requests do not add
 * the fragment twice. Arguments are read in onAttach, which runs before onViewCreated builds the
 * views and uses the PK title.
 */
package com.dallevex.giftlist.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.report4.ReportUtils2;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.giftlist.container.FaceScoreHourRankContainer;
import com.dallevex.giftlist.container.LoveBeanDayRankContainer;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

import util.SafeLists;

public class NewLoveBeansDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    private final static String TAG = NewLoveBeansDialogFragment.class.getSimpleName();

    /**
     * Forwards page changes caused by swiping to switchTitle so the tab row follows the pager; the
     * scroll callbacks are not needed.
     */
    public class NewLoveBeansPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchTitle(position);
        }
    }

    /**
     * Holds pre-built page views and gives each one to the ViewPager as its own page key.
     */
    public class NewLoveBeansPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;
        public int currentPosition;

        public NewLoveBeansPagerAdapter(
            Context context,
            ArrayList<View> views
        ) {
            // Copies the caller's list, so later changes to that list do not alter the page count
            // the pager already knows.
            this.views = new ArrayList<>(views);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, because instantiateItem returns the view, so an
            // identity check is enough.
            return arg0 == arg1;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only when the position maps to one. Because the offscreen limit
            // equals the page count, pages are normally kept attached while swiping.
            if (SafeLists.get(views, position, null) != null) {
                ((ViewPager) container).removeView(SafeLists.get(views, position, null));
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still attached elsewhere is detached
                // before being added. Any exception is printed and swallowed, and currentPosition
                // is still updated in the finally block.
                if (SafeLists.get(views, position, null).getParent() == null) {
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                } else {
                    ((ViewGroup) SafeLists.get(views, position, null).getParent()).removeView(SafeLists.get(views, position, null));
                    ((ViewPager) container).addView(SafeLists.get(views, position, null), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                currentPosition = position;
            }
            return SafeLists.get(views, position, null);
        }
    }

    private ViewPager mViewPager;
    private Button mBtnPkRank;

    private Button mBtnDayRank;
    private Button mBtnHourRank;
    private NewLoveBeansPagerAdapter mPagerAdapter;
    private View mTabPkRank;
    private View mTabDayRank;
    private View mTabHourRank;
    private FrameLayout mFlPkRank;
    private String mPkUrl;
    private String mPkTitle;

    private static final String ARG_PK_RANK_TITLE = "ARG_PK_RANK_TITLE";
    private static final String ARG_PK_RANK_URL = "ARG_PK_RANK_URL";

    /**
     * Indices are fixed at construction from isShowPkRank. With it returning false, PK_RANK is -1,
     * hour is 0 and day is 1, which matches the order pages are added in setViewActions. With the
     * PK tab shown they become 0, 1 and 2.
     */
    private int PK_RANK = isShowPkRank() ? 0 : -1;
    private int LOVE_BEAN_HOUR_RANK = isShowPkRank() ? 1 : 0;
    private int LOVE_BEAN_DAY_RANK = isShowPkRank() ? 2 : 1;

    /**
     * -1 means no tab has been chosen yet, so the first switchTitle call always passes the same-id
     * guard.
     */
    public int mCurrentItemId = -1;//当先选择的itemID

    /**
     * The second argument is stored as the PK tab title and the third as the PK rank URL; onAttach
     * reads both back.
     */
    public static NewLoveBeansDialogFragment getInstance(FragmentManager fragmentManager, String logoUrl, String betUrl) {
        NewLoveBeansDialogFragment newBeanFragment = new NewLoveBeansDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PK_RANK_TITLE, logoUrl);
        bundle.putString(ARG_PK_RANK_URL, betUrl);
        newBeanFragment.setArguments(bundle);
        return newBeanFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_love_bean_rank_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // With no arguments bundle both fields stay null; a missing key falls back to the empty
        // string.
        if (bundle != null) {
            mPkTitle = bundle.getString(ARG_PK_RANK_TITLE, "");
            mPkUrl = bundle.getString(ARG_PK_RANK_URL, "");
        }
    }

    private void initViews() {
        //PK rank
        mFlPkRank = (FrameLayout) findViewById(R.id.fl_pk_rank_layout);
        mBtnPkRank = (Button) findViewById(R.id.btn_pk_rank);
        mBtnPkRank.setOnClickListener(this);
        mTabPkRank = findViewById(R.id.tab_pk_rank);
        // When the PK tab is not shown its whole frame is GONE, so only the day and hour buttons
        // can be seen and clicked.
        if (isShowPkRank()) {
            mFlPkRank.setVisibility(View.VISIBLE);
            mBtnPkRank.setText(mPkTitle);
        } else {
            mFlPkRank.setVisibility(View.GONE);
        }
        //Love bean Day rank
        mBtnDayRank = (Button) findViewById(R.id.btn_day_rank);
        mBtnDayRank.setOnClickListener(this);
        mTabDayRank = findViewById(R.id.tab_day_rank);
        //Love bean Hour rank
        mBtnHourRank = (Button) findViewById(R.id.btn_hour_rank);
        mBtnHourRank.setOnClickListener(this);
        mTabHourRank = findViewById(R.id.tab_hour_rank);
        //View Pager
        setViewActions();
    }

    private void setViewActions() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ViewPager.OnPageChangeListener mListener = new NewLoveBeansPageListener();
        mViewPager.setOnPageChangeListener(mListener);

        ArrayList<View> views = new ArrayList<>();
        // Page order fixes the indices: the hourly container is page 0 and the daily one is page
        // 1.
        FaceScoreHourRankContainer faceScoreHourRankContainer = new  FaceScoreHourRankContainer(getActivity());
        SafeLists.add(views, faceScoreHourRankContainer);
        LoveBeanDayRankContainer loveBeanDayRankContainer = new LoveBeanDayRankContainer(getActivity());
        SafeLists.add(views, loveBeanDayRankContainer);

        //通过适配器将数据的list添加到ViewPager
        //ViewPager的适配器
        //页面适配器（适配器模式）
        mPagerAdapter = new NewLoveBeansPagerAdapter(getActivity(), views);
        //设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        // Keeping as many offscreen pages as there are pages (two here) means neither container is
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(views.size());
        // With isShowPkRank false this opens on LOVE_BEAN_HOUR_RANK, page 0.
        switchPage(isShowPkRank() ? PK_RANK : LOVE_BEAN_HOUR_RANK);
    }

    @Override
    public void onClick(View v) {
        // The day and hour buttons send a click event here, and switchTitle sends a second,
        // page-level event when the tab actually changes.
        int id = v.getId();
        if (id == R.id.btn_pk_rank) {
            switchPage(PK_RANK);
        } else if (id == R.id.btn_day_rank) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
            switchPage(LOVE_BEAN_DAY_RANK);
        } else if (id == R.id.btn_hour_rank) {
            ReportUtils2.reportEventWithValue("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
            switchPage(LOVE_BEAN_HOUR_RANK);
        }
    }

    /**
     * The title is updated before setCurrentItem. When the pager then reports the change through
     * onPageSelected, switchTitle sees the same id and returns, so tab state and analytics are not
     * repeated.
     */
    private void switchPage(int position) {
        switchTitle(position);
        mViewPager.setCurrentItem(position);
    }

    private void switchTitle(int id) {
        // This guard absorbs the click-then-onPageSelected sequence and re-clicks on the current
        // tab.
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;

        // Exactly one tab ends up selected and bold. An id matching no constant still updates
        // mCurrentItemId but leaves the tab styling as it was.
        if (id == PK_RANK) {
            //pk
            pkTab(true);
            dayTab(false);
            hourTab(false);
        } else if (id == LOVE_BEAN_DAY_RANK) {
            pkTab(false);
            dayTab(true);
            hourTab(false);
            ReportUtils2.reportEventWithValue("Click/shangjing/DayList", "点击/颜值/爱豆日榜");
        } else if (id == LOVE_BEAN_HOUR_RANK) {
            pkTab(false);
            dayTab(false);
            hourTab(true);
            ReportUtils2.reportEventWithValue("Click/shangjing/HourList", "点击/颜值/爱豆小时榜");
        }
    }


    private void pkTab(boolean isCurrent) {
        mTabPkRank.setSelected(isCurrent);
        mBtnPkRank.setTypeface(Typeface.defaultFromStyle(isCurrent ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void dayTab(boolean isCurrent) {
        mTabDayRank.setSelected(isCurrent);
        mBtnDayRank.setTypeface(Typeface.defaultFromStyle(isCurrent ? Typeface.BOLD : Typeface.NORMAL));

    }

    private void hourTab(boolean isCurrent) {
        mTabHourRank.setSelected(isCurrent);
        mBtnHourRank.setTypeface(Typeface.defaultFromStyle(isCurrent ? Typeface.BOLD : Typeface.NORMAL));

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, 460 dp tall, pinned to the bottom, with a transparent window background
            // so only the layout's own background shows.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getActivity(), 460));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the bottom slide-in/out animation to the dialog window's attributes.
        getDialog().getWindow().getAttributes().windowAnimations =
            R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed whenever the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * Returns false, so the PK tab is hidden and the index fields take their two-page values.
     * Those fields are computed from this method during construction.
     */
    public boolean isShowPkRank() {
        return false;
    }

    /**
     * True from a show request until dismissal, which covers the gap before the show transaction
     * makes isAdded true.
     */
    private boolean mShown = false;//标记上一条指令是show还是hide

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the flag when the dialog is closed by any route, so a later show call is
        // accepted.
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void dismiss() {
        // Allowing state loss means a dismissal after the host has saved its state does not throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * 显示排行榜
     */
    public void show(FragmentManager mFragmentManager) {
        // Setting mShown before super.show blocks a second call made before the fragment is added.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(mFragmentManager, TAG);
        }
    }

    public void hide() {
        // Dismisses only a dialog that is both added and marked shown; otherwise nothing happens.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }
}
