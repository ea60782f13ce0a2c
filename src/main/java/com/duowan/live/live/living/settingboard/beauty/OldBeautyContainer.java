/*
 * Hosts a tabbed beauty panel: tab buttons above a non-swipeable ViewPager whose pages are a
 * BeautyFaceContainer and a BeautyFiltersContainer, built once and reused. Clicking a tab button
 * calls switchPage, which updates the button highlight and tab indicator through switchTitle,
 * moves the pager and records the index in mCurrentItemId. The pager's page-selected callback also
 * calls switchTitle, so the title row follows the pager. Page indices are the BEAUTY and FILTERS
 * constants, and the adapter's list order must match them.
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
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

public class OldBeautyContainer extends BaseViewContainer implements View.OnClickListener {

    private static final String TAG = "OldBeautyContainer";
    private Button mBtnFilters;
    private View mTabFilters;
    private Button mBtnBeauty;
    private View mTabBeauty;
    private Button mBtnMakeups;
    private View mTabMakeups;
    private NonSwipeableViewPager mViewPager;

    /**
     * Page indices shared by switchPage, switchTitle and the adapter's list order, where index 0
     * is the beauty page and 1 the filters page.
     */
    public static final int BEAUTY = 0;
    public static final int FILTERS = 1;
    public static final int MAKEUPS = 2;
    /**
     * Index of the last page set through switchPage; it is -1 until the first attach calls
     * switchPage(BEAUTY), and pager page-selected callbacks do not update it.
     */
    public int mCurrentItemId = -1;

    public OldBeautyContainer(Context context) {
        super(context);
    }

    public OldBeautyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Skipped in the layout editor's edit mode, where onAttachedToWindow also skips its view
        // lookups.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.old_beauty_container, this, true);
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
        if (!isInEditMode()) {
            mBtnFilters = (Button) findViewById(R.id.btn_filters);
            mBtnFilters.setOnClickListener(this);

            mTabFilters = findViewById(R.id.tab_filters);

            mBtnBeauty = (Button) findViewById(R.id.btn_beauty);
            mBtnBeauty.setOnClickListener(this);

            mTabBeauty = findViewById(R.id.tab_beauty);

            mBtnMakeups = (Button) findViewById(R.id.btn_makeups);


            mTabMakeups = findViewById(R.id.tab_makeups);

            mViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
            // With a limit of 1 and two pages, both pages stay instantiated, so switching tabs
            // does not rebuild either container.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.addOnPageChangeListener(new ViewPagerListener());
            mViewPager.setAdapter(new ViewPagerAdpter(getContext()));
            // Opens on the beauty page each time the view attaches, which resets any tab picked
            // before a detach.
            switchPage(BEAUTY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Calls switchTitle directly because the pager fires onPageSelected only when the item
     * changes, so the first switchPage(BEAUTY) on a fresh adapter would otherwise leave every tab
     * cleared.
     */
    private void switchPage(int item) {
        switchTitle(item);
        mViewPager.setCurrentItem(item);

        mCurrentItemId = item;
    }


    /**
     * Clears all three buttons and indicators first, then marks only the one for item; an unknown
     * item leaves all of them cleared.
     */
    private void switchTitle(int item) {
        mBtnFilters.setSelected(false);
        mTabFilters.setVisibility(GONE);

        mBtnBeauty.setSelected(false);
        mTabBeauty.setVisibility(GONE);

        mBtnMakeups.setSelected(false);
        mTabMakeups.setVisibility(GONE);

        switch (item) {
            case BEAUTY:
                mBtnBeauty.setSelected(true);
                mTabBeauty.setVisibility(VISIBLE);
                break;
            case FILTERS:
                mBtnFilters.setSelected(true);
                mTabFilters.setVisibility(VISIBLE);
                break;
            case MAKEUPS:
                mBtnMakeups.setSelected(true);
                mTabMakeups.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }


    private class ViewPagerAdpter extends PagerAdapter {
        /**
         * Pages are created once in the constructor and kept for the adapter's life; position
         * indexes this list, so its order decides which index shows which page.
         */
        private ArrayList<View> mViewList = new ArrayList<View>();

        public ViewPagerAdpter(Context mContext) {
            mViewList.add(new BeautyFaceContainer(mContext));
            mViewList.add(new BeautyFiltersContainer(mContext));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects are the views themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in the list, so instantiateItem can add
            // the same instance back later.
            if (mViewList.get(position) != null) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, and addView on a view that still has one throws
                // IllegalStateException, so a view still held elsewhere is detached first.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                // A failure is only printed; the view is still returned as the page object even if
                // it was not added.
                e.printStackTrace();
            }
            return mViewList.get(position);
        }

    }

    private class ViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title row in step with the pager without touching mCurrentItemId.
            switchTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    private boolean enableMakeup(){
        return Properties.enableMakeup.get();
    }

    @Override
    public void onClick(View v) {
        // Only the beauty and filters buttons get this listener in onAttachedToWindow; each click
        // switches to its page and logs a report event.
        switch (v.getId()){
            case R.id.btn_beauty:{
                switchPage(BEAUTY);
                Report.event("Click/Preview/Beautify/Beauty", "点击/预览页/美化/美颜");
                break;
            }
            case R.id.btn_filters:{
                switchPage(FILTERS);
                Report.event("Click/Preview/Beautify/Filter", "点击/预览页/美化/滤镜");
                break;
            }
            default:
                break;
        }

    }
}
