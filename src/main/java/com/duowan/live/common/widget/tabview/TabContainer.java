/*
 * Builds a tab bar and a pager of caller-supplied pages, either as a top row above the pager or as
 * a right-hand column beside it, according to XML attributes read before the child views are
 * created. setTabs makes one TabView per title, registers this container as each tab's listener
 * and installs a TabPagerAdapter over the matching page views. A tab click comes back through
 * onTabClicked, which lets Listener.onTabChanging veto the change, then moves the highlight,
 * currentTab and the pager and reports onTabSelected. Pager-driven changes arrive through
 * onPageSelected and update the highlight only when swiping is enabled.
 */
package com.duowan.live.common.widget.tabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.live.R;
import com.duowan.live.common.widget.NonSwipeableViewPager;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends LinearLayout implements TabView.Listener, ViewPager.OnPageChangeListener {

    /**
     * Tabs and pages are matched by index: the tab at position i selects page i, and setTabs
     * rejects lists of unequal size.
     */
    public List<TabView> tabViews = new ArrayList<>();
    public List<View> pageViews = new ArrayList<>();
    public TabPagerAdapter adapter;

    public NonSwipeableViewPager viewPager;
    //tab组的外层容器，只在部分布局模式下使用
    public ViewGroup scrollContainer;
    public TabGroup tabGroup;
    public View divider;

    public Listener listener;
    /**
     * Index of the highlighted tab in tabViews; it becomes -1 if onTabClicked receives a tab that
     * is not in the list.
     */
    public int currentTab = 0;

    /**
     * Copied to the pager in initViews and also checked in onPageSelected, so changing it after
     * construction only affects the latter.
     */
    public boolean canSwipe = false;

    public int tabStyle = 0;//0：顶部横向tab，1：右侧竖向tab
    /**
     * Read with getLayoutDimension, so wrap_content arrives as -2. A value of 0 gives equal-sized
     * tabs, -2 gives wrapped tabs, and any other value is a fixed pixel size.
     */
    public float tabWidth = 0;
    public float tabPaddingStart = 0;
    public float tabDist = 0;
    public int scrollBackground = 0;
    /**
     * In the vertical style this is the width of the tab column rather than a height.
     */
    public float tabHeight = 80;
    public int dividerColor = 0xFFFFFF;
    public float dividerWidth = 0;
    public int tabLayoutRes = 0;

    public TabContainer(Context context){
        super(context, null);
        initViews();
    }



    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each getter below reads by position in this array, so inserting or reordering entries
        // shifts which attribute each read gets.
        int[] attr = new int[]{
                R.attr.tab_dist,//0
                R.attr.tab_layout,
                R.attr.tab_style,
                R.attr.tab_width,
                R.attr.tabs_left_padding,
                R.attr.tc_can_swipe,//5
                R.attr.tc_divider_color,
                R.attr.tc_divider_width,
                R.attr.tg_background,
                R.attr.tg_height, //9
        };

        TypedArray ta = context.obtainStyledAttributes(attrs, attr);
        tabStyle = ta.getInt(2, 0);
        tabWidth = ta.getLayoutDimension(3, 0);
        tabDist = ta.getDimension(0, 0);
        tabPaddingStart = ta.getDimension(4, 0);
        // tabStyle is read first because the default tab layout depends on it.
        tabLayoutRes = ta.getResourceId(1, tabStyle == 0 ? R.layout.hyzs_common_ui_layout_top_tab_view : R.layout.hyzs_common_ui_layout_right_tab_view);
        scrollBackground = ta.getInt(8, 0);
        // The default of 80 dp is converted to pixels; for example, at density 2 it becomes 160.
        tabHeight = ta.getDimension(9, dpToPx(getContext(), 80));
        dividerColor = ta.getInt(6, context.getResources().getColor(R.color.hyzs_white_transparency_20_percent));
        dividerWidth = ta.getDimension(7, 0);
        canSwipe = ta.getBoolean(5, false);
        ta.recycle();
    }

    /**
     * Relies on readAttributes having run, since every layout choice here uses the attribute
     * fields; the one-argument constructor builds with the field defaults.
     */
    private void initViews() {
        tabGroup = new TabGroup(getContext());
        tabGroup.setTabStyle(tabStyle);
        tabGroup.setTabWidth(tabWidth);
        tabGroup.setTabDist(tabDist);

        viewPager = new NonSwipeableViewPager(getContext());
        viewPager.setCanSwipe(canSwipe);
        viewPager.addOnPageChangeListener(this);

        divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);

        // The top style stacks tabs, divider and pager vertically. The pager has height 0 with
        // weight 1, so it takes whatever height the tab bar and divider leave.
        if(tabStyle == 0){
            tabGroup.setPadding((int) tabPaddingStart, 0, 0, 0);
            setOrientation(VERTICAL);
            // In this mode scrollContainer stays null and the tab group is added directly.
            if(tabWidth == 0){
                addView(tabGroup, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)tabHeight));
            }else if(tabWidth == FrameLayout.LayoutParams.WRAP_CONTENT){
                LinearLayout container = new LinearLayout(getContext());
                container.setOrientation(HORIZONTAL);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                scrollContainer = container;
                addView(scrollContainer, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                scrollContainer.addView(tabGroup, new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int)tabHeight));
            }else{
                HorizontalScrollView scrollContainer = new HorizontalScrollView(getContext());
                scrollContainer.setBackgroundColor(scrollBackground);
                this.scrollContainer = scrollContainer;
                addView(scrollContainer, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                scrollContainer.addView(tabGroup, new LayoutParams(LayoutParams.MATCH_PARENT, (int) tabHeight));
                scrollContainer.setHorizontalScrollBarEnabled(false);
            }
            addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, (int) dividerWidth));
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }else if(tabStyle == 1){
            tabGroup.setPadding(0, (int) tabPaddingStart, 0, 0);
            setOrientation(HORIZONTAL);
            addView(viewPager, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            addView(divider, new LayoutParams((int) dividerWidth, LayoutParams.MATCH_PARENT));
            if(tabWidth == 0){
                addView(tabGroup, new LayoutParams((int) tabHeight, LayoutParams.MATCH_PARENT));
            }else if(tabWidth == FrameLayout.LayoutParams.WRAP_CONTENT){
                addView(tabGroup, new LayoutParams((int) tabHeight, LayoutParams.WRAP_CONTENT));
            }else{
                ScrollView scrollContainer = new ScrollView(getContext());
                this.scrollContainer = scrollContainer;
                scrollContainer.setBackgroundColor(scrollBackground);
                scrollContainer.setVerticalScrollBarEnabled(false);
                addView(scrollContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                scrollContainer.addView(tabGroup, new LayoutParams((int) tabHeight, LayoutParams.MATCH_PARENT));
            }
        }else{
            throw new IllegalArgumentException("mTabStyle error");
        }
    }

    @Override
    public void onTabClicked(TabView tab) {
        int index = indexOfTab(tab);
        // A listener returning true from onTabChanging cancels the change before any state is
        // touched.
        if (listener != null && listener.onTabChanging(index, currentTab)){
            return;
        }
        // The bounds check guards against a -1 or stale index left by an earlier call.
        if (currentTab >= 0 && currentTab < tabViews.size()){
            tabViews.get(currentTab).setSelected(false);
        }
        tab.setSelected(true);
        // Example: with currentTab 0 and tab 2 clicked, tab 0 is deselected, tab 2 is selected,
        // currentTab becomes 2, the pager moves to page 2 and onTabSelected(2) fires. currentTab
        // is set before the pager moves, so a page-selected callback triggered by that move sees
        // the new index as both current and previous.
        currentTab = index;
        // Only a tab found in tabViews moves the pager.
        if (index != -1){
            viewPager.setCurrentItem(index);
        }

        if (listener != null){
            listener.onTabSelected(currentTab);
        }
    }

    /**
     * Compares by identity, not equals, and returns -1 when the tab is not held.
     */
    public final int indexOfTab(TabView tab){
        for (int i = 0; i < tabViews.size(); i++){
            if (tabViews.get(i) == tab){
                return i;
            }
        }
        return -1;
    }

    public void setTabPadding(int left, int top, int right, int bottom){
        tabGroup.setPadding(left, top, right, bottom);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount(){
        return tabViews.size();
    }

    public void setTabs(List<String> tabList, List<View> viewList){
        // Throws unless both lists pass the emptiness check and have the same size, so every title
        // has a page.
        if (FP.isCollectionEmpty(tabList) ||  FP.isCollectionEmpty(viewList) || tabList.size() != viewList.size()){
            throw new IllegalStateException("FP.empty(tabList) ||  FP.empty(viewList) || tabList.size() != viewList.size()");
        }
        // Both the list and the group are cleared, so old tabs are neither shown nor indexed.
        tabViews.clear();
        tabGroup.clearTabs();
        for (String title : tabList){
            TabView tabView = new TabView(getContext(), tabLayoutRes);
            tabView.setTitle(title);
            tabView.setListener(TabContainer.this);
            tabViews.add(tabView);
            tabGroup.addTab(tabView);
        }
        // The caller's list is kept by reference, so the adapter's page count follows later
        // changes to it.
        this.pageViews = viewList;
        // A selection that no longer exists falls back to the first tab; for example, currentTab 3
        // with two new titles becomes 0.
        if (currentTab >= tabViews.size()){
            currentTab = 0;
        }
        tabViews.get(currentTab).setSelected(true);

        adapter = new TabPagerAdapter();
        // Keeping as many offscreen pages as there are tabs keeps every page attached; this
        // overrides any earlier setOffscreenPageLimit call.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager-driven changes are mirrored on the tabs only when swiping is enabled. A veto
        // leaves the highlight and currentTab unchanged, and unlike onTabClicked this path does
        // not call onTabSelected.
        if(canSwipe){
            if (listener != null && listener.onTabChanging(position, currentTab)){
                return;
            }
            if (currentTab >= 0 && currentTab < tabViews.size()){
                tabViews.get(currentTab).setSelected(false);
            }
            tabViews.get(position).setSelected(true);
            currentTab = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the views in pageViews directly, so each page object is the view itself.
     */
    public class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still attached elsewhere, for example
                // by an earlier adapter, is detached before being added.
                if (pageViews.get(position).getParent() != null) {
                    ((ViewGroup) pageViews.get(position).getParent()).removeView(pageViews.get(position));
                }

                container.addView(pageViews.get(position), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    public void setCurrentTab(int currentTab) {
        // Indices at or past the tab count are ignored. Valid ones go through onTabClicked, so the
        // listener veto and callbacks apply.
        if (tabViews.size() <= currentTab){
            return;
        }
        onTabClicked(tabViews.get(currentTab));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * setTabs resets the limit to the tab count, so a custom limit has to be set after it.
     */
    public void setOffscreenPageLimit(int size){
        if(viewPager == null){
            return;
        }
        viewPager.setOffscreenPageLimit(size);
    }

    public interface Listener{
        /**
         * curIndex is the requested tab and preIndex the current one; returning true keeps the
         * current tab.
         */
        boolean onTabChanging(int curIndex, int preIndex);
        void onTabSelected(int index);
    }

    public static int dpToPx(Context context, float dp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; for example, 80 dp at density 2.75 gives 220.
        return Math.round(dp * metrics.density);
    }
}
