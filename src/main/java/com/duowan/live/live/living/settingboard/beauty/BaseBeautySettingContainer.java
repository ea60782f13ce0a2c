/*
 * Drives the beauty settings board. It has two tab buttons with underline views, a ViewPager that
 * cannot be swiped and holds pages supplied by the subclass, and one TextSeekBar that adjusts
 * whichever beauty type is current. Tab clicks go through switchPage, which highlights the tab,
 * moves the pager and broadcasts OnSwitchBeautyTab. When a SwitchBeautyType event arrives on the
 * ArkUtils bus, the previous type's value is saved before the slider range and value switch to the
 * new type. Slider moves go to the subclass through onSeekBarProgressChanged.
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
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.NonSwipeableViewPager;
import com.duowan.live.common.widget.TextSeekBar;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.auk.util.L;

import java.util.ArrayList;

/**
 * 美颜和滤镜的UI逻辑类
 * 包括seekbar 以及viewpage（美颜，滤镜）
 * 子类需要做的是
 * 1.xml 和 页面inflate出来的view列表
 * 2.子xml和子页面实际的逻辑
 */
public abstract class BaseBeautySettingContainer extends BaseViewContainer
        implements View.OnClickListener, TextSeekBar.SeekBarProgressListener {
    private NonSwipeableViewPager mViewPager;
    private Button mBtnFilters;
    private Button mBtnBeauty;
    private View mTabFilters;
    private View mTabBeauty;
    protected TextSeekBar mSbAdjustValue;
    /**
     * Starts at -1 so that the first switchTitle call is not skipped by its same-id check.
     */
    public int mCurrentItemId = -1;
    /**
     * Stays -1 until the first SwitchBeautyType event. That first event calls
     * saveBeautyTypePercent while the value is still -1, so subclasses must cope with -1.
     */
    protected int mCurrentBeautyType = -1;

    /**
     * These tab ids double as pager indices, so getBeautyViewList must return the beauty page
     * first and the filter page second.
     */
    public final static int BEAUTY = 0;
    public final static int FILTERS = 1;
    private final static String TAG = "BaseBeautySettingContainer";

    public BaseBeautySettingContainer(Context context) {
        super(context);
    }

    public BaseBeautySettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautySettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(getBeautyLayoutResId(), this, true);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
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

        //美颜效果
        mSbAdjustValue = (TextSeekBar) findViewById(R.id.sb_adjust_value);
        mSbAdjustValue.setProgressListener(this);
        // The first range comes from ChannelConfig, before any item has been chosen.
        setProgressRange(ChannelConfig.BeautyOperatorType());

        mViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
        //设置缓存
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPagerListener());
        ViewPagerAdpter addr = new ViewPagerAdpter(getContext());
        mViewPager.setAdapter(addr);

        // Subclass setup runs before the beauty tab is selected and OnSwitchBeautyTab is first
        // sent.
        afterInit();

        // Every attach returns to the beauty tab. If mCurrentItemId already equals BEAUTY, only
        // the title update is skipped; the pager move and the event still happen.
        switchPage(BEAUTY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected abstract ArrayList<View> getBeautyViewList(Context context);

    protected abstract int getBeautyLayoutResId();

    protected abstract void showBeautyTypePercent(int beautyType);

    protected abstract void setProgressRange(int beautyType);

    protected abstract void onSeekBarProgressChanged(TextSeekBar seekbar, int progress, boolean dragByHand);

    protected abstract void afterInit();

    protected abstract void saveBeautyTypePercent();

    protected void switchPage(int id) {
        switchTitle(id);
        mViewPager.setCurrentItem(id);
        ArkUtils.send(new LiveEvent.OnSwitchBeautyTab(id));
    }

    private void switchTitle(int id) {
        // Returns early when the tab is already current, which also absorbs the repeat call that
        // onPageSelected makes after setCurrentItem.
        if (mCurrentItemId == id) {
            L.info(TAG, "switchTitle same id return");
            return;
        }
        mCurrentItemId = id;
        // Clears both tabs first so exactly one button and underline pair ends up selected. An id
        // other than BEAUTY or FILTERS leaves both cleared.
        mBtnFilters.setSelected(false);
        mTabFilters.setSelected(false);

        mBtnBeauty.setSelected(false);
        mTabBeauty.setSelected(false);
        switch (id) {
            case BEAUTY:
                mBtnBeauty.setSelected(true);
                mTabBeauty.setSelected(true);
                break;

            case FILTERS:
                mBtnFilters.setSelected(true);
                mTabFilters.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beauty:
                switchPage(BEAUTY);
                // Preview mode and the live room log under different report paths.
                if (Properties.isLivePreviewMode.get()) {
                    Report.event("Click/Preview/Beautify/Beauty", "点击/预览页/美化/美颜");
                } else {
                    Report.event("Status/Live2/More/Beautify/Beauty", "点击/直播间/更多/美化设置/美颜");
                }
                break;
            case R.id.btn_filters:
                switchPage(FILTERS);
                if (Properties.isLivePreviewMode.get()) {
                    Report.event("Click/Preview/Beautify/Filter", "点击/预览页/美化/滤镜");
                } else {
                    Report.event("Status/Live2/More/Beautify/Filter", "点击/直播间/更多/美化设置/滤镜");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(TextSeekBar textSeekBar, int progress, boolean isProgressDone) {
        // Every update is forwarded as a hand drag. isProgressDone is dropped, so the subclass
        // sees each intermediate step.
        this.onSeekBarProgressChanged(textSeekBar, progress, true);
    }

    @IASlot(executorID = 1)
    public void onSwitchBeautyType(LiveEvent.SwitchBeautyType switchBeautyType) {
        // Ignores null events and negative types, so -1 never becomes the current type through
        // this path.
        if (switchBeautyType == null || switchBeautyType.itemType < 0) {
            return;
        }
        //先保存原本类型的数值，再切换到点击的类型
        saveBeautyTypePercent();
        mCurrentBeautyType = switchBeautyType.itemType;
        // The range is set before the value is shown, so the stored value appears against the new
        // type's range.
        setProgressRange(mCurrentBeautyType);
        showBeautyTypePercent(mCurrentBeautyType);
    }

    private class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            // Keeps the tab highlight in step with the pager; no OnSwitchBeautyTab is sent on this
            // path.
            switchTitle(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private class ViewPagerAdpter extends PagerAdapter {
        private ArrayList<View> mViewList;

        public ViewPagerAdpter(Context mContext) {
            // The page list is fetched once, when onAttachedToWindow builds the adapter, and is
            // kept for the adapter's lifetime.
            mViewList = getBeautyViewList(mContext);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in the list, so the same view is added
            // again later.
            if (null != mViewList.get(position)) {
                ((ViewPager) container).removeView(mViewList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // A view can have only one parent, so a page still held elsewhere is detached
                // first; otherwise addView would throw.
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);//添加页卡
                } else {
                    ((ViewGroup) mViewList.get(position).getParent()).removeView(mViewList.get(position));
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                // A failure is only printed, and the page view is still returned as the item key.
                e.printStackTrace();
            }

            return mViewList.get(position);
        }
    }
}
