/*
 * Shows the same three ranking pages as GiftListDialogFragment (the VIP seat list, the weekly
 * contribution rank and the gift stream), but as a full-width sheet 455 dp tall at the bottom of
 * the screen. BlurDialogFragment supplies a blurred backdrop behind it. Tab buttons and swipes
 * both select pages and keep the highlighted tab and mCurrentItemId in step. show and hide use the
 * mShown flag to avoid adding or dismissing twice. Each repeat show rebuilds the pages through
 * showDialogs, and every close broadcasts a DialogDismissEvent.
 */
package com.dallevex.giftlist.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.one.module.report.Report;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.callback.GiftListRequests;
import com.dallevex.giftlist.container.VipIdentityRankContainer;
import com.dallevex.giftlist.container.WeekRankContainer;
import com.dallevex.giftlist.giftstream.GiftStreamView;

import java.util.ArrayList;

public class GiftRankPortraitFragment extends BlurDialogFragment implements View.OnClickListener, VipIdentityRankContainer.OnVipCountListener {

    public static final String TAG = "GiftRankPortraitFragment";

    /**
     * Page indexes in the order TabPagerAdapter adds its views; onClick passes the same values as
     * literals.
     */
    public static final int VIP_IDENTITY_RANK = 0;
    public static final int GIFT_WEEK_RANK = 1;
    public static final int GIFT_STREAM_LIST = 2;

    private Button mBtnVipIdentityRank;
    private View mTabVipIdentityRank;

    private Button mBtnGiftWeekRank;
    private View mTabGiftWeekRank;

    private Button mBtnGiftStreamList;
    private View mTabGiftStreamList;

    private ViewPager mViewPager;

    /**
     * Set just before the fragment is added and cleared on every dismissal, so show and hide each
     * act at most once per opening.
     */
    private boolean mShown = false;
    /**
     * switchPage() and page swipes write this; -1 means no page chosen yet, and showDialogs() then falls
     * back to page 0.
     */
    public int mCurrentItemId = -1;

    /**
     * Returns the instance already registered under TAG, if any, so show and hide act on the
     * fragment on screen.
     */
    public static GiftRankPortraitFragment getInstance(FragmentManager fm) {
        Fragment f = fm.findFragmentByTag(TAG);
        return f == null ? new GiftRankPortraitFragment() : (GiftRankPortraitFragment) f;
    }

    @Override
    protected Point getBlurSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = DensityUtil.dip2px(getActivity(), 455f);
        return new Point(width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_rank_portrait, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The bottom-slide animation goes on the window's attributes before onStart sizes the
        // window.
        lp.windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, 455 dp tall and pinned to the bottom; the transparent background leaves
            // only the inflated layout visible over the blur.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 455f));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        mBtnGiftStreamList = (Button) findViewById(R.id.btn_gift_stream_list);
        mBtnGiftStreamList.setOnClickListener(this);
        mTabGiftStreamList = findViewById(R.id.tab_gift_stream_list);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With three pages, a limit of 3 keeps every page attached, so swiping never destroys one.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setViewActions(View view) {
        // Taps on the root that no child handles reach onClick's else branch and close the sheet.
        view.setClickable(true);
        view.setOnClickListener(this);
        // setOnPageChangeListener keeps a single listener and replaces any listener set the same
        // way before.
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity());
        mViewPager.setAdapter(tabPagerAdapter);
        switchPage(0);
    }

    // 重新设置pager adapter，并恢复到当前页
    public void showDialogs() {
        // No-op until onViewCreated has found the pager. The old adapter is cleared before a new
        // one builds fresh containers, and then the saved page is restored: mCurrentItemId 1
        // reopens the weekly rank, and -1 falls back to page 0.
        if (null != mViewPager) {
            mViewPager.setAdapter(null);
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity());
            mViewPager.setAdapter(tabPagerAdapter);
            switchPage(mCurrentItemId != -1 ? mCurrentItemId : 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab buttons log a report event and change page; the root view is the only other view
        // wired to this listener, and a tap on it hides the sheet.
        if (id == R.id.btn_vip_identity_rank) {
            Report.b("Click/Live2/RankingList/VIP", "点击/直播间新版/榜单/贵宾席");
            switchPage(0);
        } else if (id == R.id.btn_gift_week_rank) {
            Report.b("Click/Live2/RankingList/Contribution", "点击/直播间新版/榜单/周贡榜");
            switchPage(1);
        } else if (id == R.id.btn_gift_stream_list) {
            Report.b("Click/Live2/RankingList/Bill", "点击/直播间新版/榜单/本次流水");
            switchPage(2);
        } else {
            hide();
        }
    }

    public void hide() {
        // Clears the flag before dismissing, and does nothing unless the fragment is attached and
        // marked shown, so repeated calls are harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause without the IllegalStateException a plain
        // dismiss throws once state is saved.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager fragmentManager) {
        // Adds the fragment only once; if its dialog already exists, the pages are rebuilt and the
        // last page restored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            this.dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Back presses and outside touches dismiss the dialog without going through dismiss(), so
        // the flag is cleared here too before the close event is broadcast.
        mShown = false;
        ArkUtils.send(new GiftListRequests.DialogDismissEvent());

    }

    private void switchPage(int itemId) {
        // setCurrentItem fires onPageSelected when the page actually changes, which repeats the
        // same title update.
        switchTitle(itemId);
        mViewPager.setCurrentItem(itemId);
        mCurrentItemId = itemId;
    }

    private void switchTitle(int position) {
        // Every tab is reset before one is highlighted; a position outside 0 to 2 leaves none
        // selected.
        mBtnVipIdentityRank.setSelected(false);
        mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        mBtnGiftWeekRank.setSelected(false);
        mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        mBtnGiftStreamList.setSelected(false);
        mTabGiftStreamList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_uncheck));

        switch (position) {
            case VIP_IDENTITY_RANK:
                mBtnVipIdentityRank.setSelected(true);
                mTabVipIdentityRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case GIFT_WEEK_RANK:
                mBtnGiftWeekRank.setSelected(true);
                mTabGiftWeekRank.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            case GIFT_STREAM_LIST:
                mBtnGiftStreamList.setSelected(true);
                mTabGiftStreamList.setBackgroundColor(getResources().getColor(R.color.gift_list_tab_checked));
                break;
            default:
                break;
        }

    }

    @Override
    public void onVipCount(long count) {
        // Skipped once the fragment has left its activity, since getString would then throw; the
        // count is formatted into vip_identity_rank.
        if (isAdded()) {
            if (mBtnVipIdentityRank != null) {
                mBtnVipIdentityRank.setText(getString(R.string.vip_identity_rank, count));
            }
        }
    }


    /**
     * Builds all three page views once, in index order, and keeps them for its lifetime;
     * showDialogs replaces the whole adapter.
     */
    private class TabPagerAdapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<View>();
        private int currentPosition;

        public TabPagerAdapter(Context context) {
            VipIdentityRankContainer vipIdentityRankContainer = new VipIdentityRankContainer(getActivity());
            vipIdentityRankContainer.setOnVipCountListener(GiftRankPortraitFragment.this);
            views.add(vipIdentityRankContainer);
            views.add(new WeekRankContainer(getActivity()));
            views.add(new GiftStreamView(getActivity()) );
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager but keeps it in the list, so the same instance can
            // be added back.
            if (views.get(position) != null) {
                ((ViewPager) container).removeView(views.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view may have only one parent, so a page still attached to an old pager is removed
            // from it first; exceptions are printed and the position is recorded regardless.
            try {
                // 滑动时重用出现parent非空的情况
                if (views.get(position).getParent() == null) {
                    ((ViewPager) container).addView(views.get(position), 0);
                } else {
                    ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
                    ((ViewPager) container).addView(views.get(position), 0);
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                currentPosition = position;
            }
            // The view itself is the page key that isViewFromObject compares by identity.
            return views.get(position);

        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe updates the titles and records the page so showDialogs() can restore it.
            switchTitle(position);
            mCurrentItemId = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
