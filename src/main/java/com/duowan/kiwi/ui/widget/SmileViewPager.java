/*
 * Splits every key from DefaultSmile into pages of 20 emoji, each page shown as a 7-column grid
 * inside a ViewPager, with a dot indicator that follows the selected page. Each page has padding
 * cells where needed and ends in a delete cell, so every page has 21 cells. The page views are all
 * built once in init and then reused by the pager adapter, which only attaches and detaches them.
 * Click handling is set afterwards, for all pages at once, through setOnItemClickListener.
 */
package com.duowan.kiwi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情容器
 */
public class SmileViewPager extends LinearLayout {
    private BaseViewPager mViewPager;
    //dot 标志
    private DotMark mDotView;

    //所有的标签集合
    private ArrayList<String> mSmileKeys;
    /**
     * Cell size and spacing are converted from dp to pixels using the app context.
     */
    private final int SMILE_IMAGE_SIZE_LENGTH = DensityUtil.dip2px(BaseApp.gContext, 50);
    private final int SMILE_COLUMN_WIDTH = SMILE_IMAGE_SIZE_LENGTH;
    //每页显示的表情个数
    private final int PAGE_SMILE_COUNT = 20;
    private final int VERTICAL_SPACING = DensityUtil.dip2px(BaseApp.gContext, 10);
    //页面集合
    private ArrayList<View> mPageViews;

    public SmileViewPager(Context context) {
        super(context);
        init();
    }

    public SmileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmileViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Gives the same listener to every page grid. Callers receive the GridView as the parent
        // and a String from getItem.
        for (int i = 0; i < mPageViews.size(); i++) {
            ((GridView) mPageViews.get(i)).setOnItemClickListener(listener);
        }
    }

    private void init() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(
                R.layout.channelpage_chat_smilepager, this, true);
        mViewPager = (BaseViewPager) findViewById(R.id.guidePages);

        mSmileKeys = new ArrayList<>(DefaultSmile.getAllKeys());

        // Rounds up when dividing: 45 keys give 2 + 1 = 3 pages; no keys give 0 pages and 0 dots.
        int pages = mSmileKeys.size() / PAGE_SMILE_COUNT + (mSmileKeys.size() % PAGE_SMILE_COUNT > 0 ? 1 : 0);
        mPageViews = new ArrayList<>(pages);

        for (int i = 0; i < pages; i++) {
            GridView gridView = new GridView(getContext());
            int startIndex = i * PAGE_SMILE_COUNT;
            // The last page may be short: with 45 keys, page 2 covers indices 40 to 45.
            int endIndex = Math.min(startIndex + PAGE_SMILE_COUNT, mSmileKeys.size());
            gridView.setAdapter(constructSmileAdapter(startIndex, endIndex));
            // With 21 cells per page, 7 columns give exactly 3 rows.
            gridView.setNumColumns(7);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setColumnWidth(SMILE_COLUMN_WIDTH);
            gridView.setVerticalSpacing(VERTICAL_SPACING);
            gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(com.duowan.auk.R.color.transparent);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_IF_CONTENT_SCROLLS);
            mPageViews.add(gridView);
        }

        mDotView = (DotMark) findViewById(R.id.dotView);
        mDotView.setDotCount(pages);

        mViewPager.setAdapter(new GuidePageAdapter());
        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    //构造一页表情的适配器，不足一页时用空位补齐，末尾加删除键
    private SmileAdapter constructSmileAdapter(int s, int e) {
        // A full page gets only the delete cell. A short page of 5 keys gets 15 padding cells and
        // then the delete cell. Either way the page has 21 cells.
        List<String> smile = new ArrayList<>(mSmileKeys.subList(s, e));
        int count = e - s;
        if (PAGE_SMILE_COUNT == count) {
            smile.add(DELETE_KEY);
        }
        if (PAGE_SMILE_COUNT > count) {
            int completion = PAGE_SMILE_COUNT - count;
            for (int i = 0; i < completion; i++) {
                smile.add(NONE_KEY);
            }
            smile.add(DELETE_KEY);
        }
        return new SmileAdapter(smile);
    }

    /**
     * IMEmojiInputBar compares clicked keys with these markers, so they must not match any real
     * smile key.
     */
    public static final String DELETE_KEY = "delete_key";
    public static final String NONE_KEY = "none_key";

    //smile adapter
    private class SmileAdapter extends BaseAdapter {
        //特殊标签cell预留位置
        private ArrayList<String> mKeys = new ArrayList<String>();

        public SmileAdapter(List<String> list) {
            mKeys.addAll(list);
        }

        @Override
        public int getCount() {
            return mKeys.size();
        }

        @Override
        public String getItem(int position) {
            return mKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String key = mKeys.get(position);

            // Recycled cells are reused. A new cell is sized as a square of
            // SMILE_IMAGE_SIZE_LENGTH.
            ImageView smileImage = (ImageView) convertView;
            if (smileImage == null) {
                smileImage = new ImageView(getContext());
                smileImage.setLayoutParams(new AbsListView.LayoutParams(
                        SMILE_IMAGE_SIZE_LENGTH, SMILE_IMAGE_SIZE_LENGTH));
            }

            if (DELETE_KEY.equals(key)) {
                smileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                smileImage.setImageResource(R.drawable.state_view_simle_item);
            } else {
                Bitmap smile = DefaultSmile.getSmile(getContext(), key);
                // A key with no bitmap returns the cell before its image, scale type or background
                // are set.
                if (smile == null) {
                    return smileImage;
                }
                smileImage.setScaleType(ImageView.ScaleType.FIT_XY);
                smileImage.setImageBitmap(smile);
            }

            smileImage
                    .setBackgroundResource(R.drawable.state_view_simle_item_background);
            return smileImage;
        }

    }

    /**
     * Pages are never recreated: instantiateItem attaches the prebuilt view only if it has no
     * parent and returns the view itself. That is why isViewFromObject compares by identity, and
     * destroyItem detaches that same view.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mPageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mPageViews.get(position);
            if (v.getParent() == null) {
                container.addView(mPageViews.get(position));
            }
            return v;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * 事件监听
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator in step with the page the user swipes to.
            mDotView.setCurrentIndex(position);
        }

    }

}
