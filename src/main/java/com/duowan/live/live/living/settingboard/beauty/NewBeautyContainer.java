/*
 * Builds a two-tab beauty panel in which two buttons, each with an indicator view, choose between
 * ViewPager pages: a face-adjustment container at index 0 and a filters container at index 1.
 * Button clicks go through switchPage, which updates the tab highlight, moves the pager and
 * records the current index. Page selections reported by the pager only update the highlight. All
 * views are looked up and the adapter is built each time the view attaches, and the beauty page is
 * shown first.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.NonSwipeableViewPager;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

/**
 * 视图：新美化
 */
public class NewBeautyContainer extends BaseViewContainer implements View.OnClickListener {
    private static final String TAG = "NewBeautyContainer";

    /**
     * Page indexes, which must match the order in which ViewPagerAdpter adds its pages.
     */
    public static final int BEAUTY = 0;
    public static final int FILTERS = 1;
    /**
     * Set only by switchPage, so it stays -1 until the first attach and is not updated by
     * onPageSelected.
     */
    public int mCurrentItemId = -1;

    private Button mBtnFilters;
    private View mTabFilters;
    private Button mBtnBeauty;
    private View mTabBeauty;
    private NonSwipeableViewPager mViewPager;

    public NewBeautyContainer(Context context) {
        super(context);
    }

    public NewBeautyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflation is skipped when the view is rendered in a layout editor.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.new_beauty_container, this, true);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mBtnFilters = (Button) findViewById(R.id.btn_filters);
        mBtnFilters.setOnClickListener(this);
        mTabFilters = findViewById(R.id.tab_filters);

        mBtnBeauty = (Button) findViewById(R.id.btn_beauty);
        mBtnBeauty.setOnClickListener(this);
        mTabBeauty = findViewById(R.id.tab_beauty);

        mViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of one keeps the page beside the current one, so both
        // containers stay instantiated while switching.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPagerListener());
        // A new adapter, and with it new page containers, is created on every attach.
        mViewPager.setAdapter(new ViewPagerAdpter(getContext()));
        // This runs after the adapter is set, so setCurrentItem has pages to move to. It also runs
        // after the lookups above, because switchTitle uses those views.
        switchPage(BEAUTY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
        mCurrentItemId = id;
    }

    /**
     * Both tabs are cleared first, so a valid id leaves exactly one highlighted. Any id other than
     * BEAUTY or FILTERS leaves both cleared.
     */
    private void switchTitle(int id){
        mBtnFilters.setSelected(false);
        mTabFilters.setVisibility(View.GONE);
        mBtnBeauty.setSelected(false);
        mTabBeauty.setVisibility(View.GONE);
        switch (id) {
            case BEAUTY:
                mBtnBeauty.setSelected(true);
                mTabBeauty.setVisibility(VISIBLE);
                break;
            case FILTERS:
                mBtnFilters.setSelected(true);
                mTabFilters.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_filters:
                switchPage(FILTERS);
                Report.event("Click/Preview/Beautify/Filter", "点击/预览页/美化/滤镜");
                break;
            case R.id.btn_beauty:
                switchPage(BEAUTY);
                Report.event("Click/Preview/Beautify/Beauty", "点击/预览页/美化/美颜");
                break;
        }
    }

    //-------------------------------------------------------ViewPager start------------------------------------
    private class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pager positions equal the BEAUTY and FILTERS constants, so the position can go
            // straight to switchTitle.
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class ViewPagerAdpter extends PagerAdapter {

        /**
         * Holds the page views for the adapter's lifetime. destroyItem removes a view from the
         * pager but keeps it here, so instantiateItem reuses the same instance.
         */
        private ArrayList<View> mViewList = new ArrayList<View>();

        public ViewPagerAdpter(Context mContext) {

            mViewList.add(new NewBeautyFaceContainer(mContext));
            mViewList.add(new NewBeautyFiltersContainer(mContext));

        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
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
                // A view can have only one parent, so a page still attached elsewhere is first
                // removed from that parent and then added at index 0 of the pager.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                // The failure is printed, and the page view is still returned as the key.
                e.printStackTrace();
            }
            return mViewList.get(position);
        }

    }
    //-------------------------------------------------------ViewPager end------------------------------------


}
