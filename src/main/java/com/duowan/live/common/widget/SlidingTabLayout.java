/*
 * Builds one tab view per page inside a horizontal row and keeps the selected tab in step with a
 * ViewPager both ways: a tab tap moves the pager, and a page change selects the tab. Selection is
 * held in currentTab and goes through select, which recolours the titles, scrolls the chosen tab
 * to the middle and tells the listener. setViewPager must be called before any tabs exist, and
 * calling it again rebuilds them for the new pager.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import imageloader.ImageLoader;

/**
 * A scrolling row of tabs bound to a ViewPager: one tab per page, titled from the given names, or
 * from an ImageTitleTabAdapter (with its icon) or the adapter's page titles. Tapping a tab shows
 * its page; the selected tab is drawn in the accent colour and the listener hears of selections.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** A pager adapter whose tabs carry a title and an icon. */
    public interface ImageTitleTabAdapter {
        int getTabCount();

        String getTitle(int position);

        String getIconUrl(int position);

        /** Whether the icon is cut to a circle. */
        boolean isCircle();
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FFA200");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * The only child of the scroll view; fill-viewport stretches it to at least the view's width
     * when the tabs are narrower.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * With null titles they come from the adapter. The pager's current page becomes the current tab.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Unhooking the previous pager keeps it from still driving the selection after a rebind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        tabsContainer.removeAllViews();
        // Given titles decide the count first, then an ImageTitleTabAdapter's tab count, then the
        // adapter's page count, and zero when there is no adapter.
        int count = titles != null ? titles.length
                : adapter instanceof ImageTitleTabAdapter ? ((ImageTitleTabAdapter) adapter).getTabCount()
                : adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // The adapter is only reached here when it is non-null, since a null adapter with null
            // titles gives a count of zero.
            CharSequence title = titles != null ? titles[i]
                    : adapter instanceof ImageTitleTabAdapter ? ((ImageTitleTabAdapter) adapter).getTitle(i)
                    : adapter.getPageTitle(i);
            String iconUrl = titles == null && adapter instanceof ImageTitleTabAdapter
                    ? ((ImageTitleTabAdapter) adapter).getIconUrl(i) : null;
            // A non-null icon url means the adapter is an ImageTitleTabAdapter, so the cast cannot
            // fail.
            addTab(i, title, iconUrl, iconUrl != null && ((ImageTitleTabAdapter) adapter).isCircle());
        }
        // Set directly rather than through select, so binding does not report the initial page to
        // the listener.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title, String iconUrl, boolean circle) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        if (iconUrl != null) {
            ImageView icon = new ImageView(getContext());
            int size = dp(20);
            tab.addView(icon, new LinearLayout.LayoutParams(size, size));
            if (circle) {
                // A corner radius of half the 20dp size rounds the icon into a circle.
                ImageLoader.displayRoundImage(icon, iconUrl, 0, size / 2);
            } else {
                ImageLoader.loadImage(getContext(), icon, iconUrl);
            }
        }
        // The title is added last, and getTitleView relies on it being the tab's last child.
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab only reports a reselect and leaves the pager where it
                // is.
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the page of that tab; the pager's page change selects the tab. */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        // The pager's page change may also call select. Its same-position guard means the listener
        // hears a given change once, whichever call comes first. Without a pager, this call alone
        // does the selecting.
        select(position);
    }

    /** The title of the tab at position, or null when there is no such tab. */
    public TextView getTitleView(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Out of range, getChildAt gives null, which fails this check.
        if (!(tab instanceof LinearLayout)) {
            return null;
        }
        LinearLayout layout = (LinearLayout) tab;
        return (TextView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private void select(int position) {
        if (position == currentTab) {
            return;
        }
        currentTab = position;
        updateTabStyles();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView titleView = getTitleView(i);
            if (titleView != null) {
                titleView.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Centres the tab: with a 400px-wide row, a tab at left 300 and width 100 scrolls to
            // 150, placing it from 150 to 250 on screen.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Only page selections matter here; scroll offsets and scroll states are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
