/*
 * Builds a paged emoticon picker. init takes every key from DefaultSmileUtil and splits the keys
 * into pages of 20, each shown as a 7-column GridView. Each page is padded with "none_key" cells
 * and ends with a "delete_key" cell. SmilePagerAdapter pages through those prebuilt grids, and
 * DotMark follows the selected page. Every constructor runs init, so gridViews exists before
 * setOnItemClickListener is called.
 */
package com.duowan.live.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.utils.DensityUtil;
import emoticon.DefaultSmileUtil;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class SmileViewPager extends LinearLayout {
    public ArrayList<View> gridViews;    //用于ViewPager展示的页面。每个View是一个GridView
    public ArrayList<String> smileKeys;  //所有表情
    public final int smilesPerPage = 20; //每页表情数
    public final int itemSize = DensityUtil.dip2px(ArkValue.gContext, 50f);
    public final int columnWidth = itemSize;
    public final int spacing = DensityUtil.dip2px(ArkValue.gContext, 10f);

    public BaseViewPager viewPager;
    public DotMark dotMark;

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

    /**
     * Every page has 21 cells, three full rows of 7, with the delete cell always at position 20.
     * For example, 13 keys get 7 "none_key" fillers, making 20, and then the delete cell. A full
     * page of 20 only gets the delete cell. init caps to, so num never exceeds 20.
     */
    public final SmileGridAdapter createPage(int from, int to) {
        ArrayList<String> chatemos = new ArrayList<String>(SafeLists.subList(smileKeys, from, to, new ArrayList<String>()));
        final int num = to - from;
        if (smilesPerPage == num) {
            SafeLists.add(chatemos, "delete_key");
        }
        if (smilesPerPage > num) {
            int patch = smilesPerPage - num;
            for (int j = 0; j < patch; j++) {
                SafeLists.add(chatemos, "none_key");
            }
            SafeLists.add(chatemos, "delete_key");
        }
        return new SmileGridAdapter(chatemos);
    }

    public final void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_channelpage_chat_smilepager, this, true);
        viewPager = (BaseViewPager) findViewById(R.id.guidePages);
        smileKeys = new ArrayList<String>(DefaultSmileUtil.getSmileKeys());

        // This is the ceiling of size / 20. For example, 45 keys give 2 + 1 = 3 pages, and the
        // last page covers keys 40 to 45. With no keys there are no pages and no dots.
        final int total = smileKeys.size() / smilesPerPage + (0 < smileKeys.size() % smilesPerPage ? 1 : 0);
        gridViews = new ArrayList<View>(total);
        for (int i = 0; i < total; i++) {
            int from = i * smilesPerPage;
            // Math.min stops the last page from running past the end of the key list.
            int to = Math.min(from + smilesPerPage, smileKeys.size());

            GridView grid = new GridView(getContext());
            grid.setAdapter(createPage(from, to));
            grid.setNumColumns(7);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid.setColumnWidth(columnWidth);
            grid.setVerticalSpacing(spacing);
            grid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            grid.setGravity(Gravity.CENTER);
            grid.setSelector(R.color.hyzs_transparent);
            grid.setOverScrollMode(GridView.OVER_SCROLL_IF_CONTENT_SCROLLS);

            SafeLists.add(gridViews, grid);
        }

        dotMark = (DotMark) findViewById(R.id.dotView);
        dotMark.setDotCount(total);
        // The listener keeps the dot indicator on the page the user lands on.
        viewPager.setAdapter(new SmilePagerAdapter());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                dotMark.setCurrentIndex(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * The pager serves the grids built in init, so it creates no views of its own. The object it
     * returns for a page is the page's View itself.
     */
    public class SmilePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return gridViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the same View it adds to
            // the container.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The grid is only detached from the container and stays in gridViews, so it can be
            // added again later.
            container.removeView(SafeLists.get(gridViews, position, null));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = SafeLists.get(gridViews, position, null);
            // The grid is added only when it has no parent. This stops a grid that is still
            // attached from being added a second time.
            if (v.getParent() == null) {
                container.addView(SafeLists.get(gridViews, position, null));
            }

            return v;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state of its own across a save and
            // restore.
            return null;
        }
    }

    /**
     * Feeds one page's keys, including the "none_key" and "delete_key" markers, to its GridView.
     */
    public class SmileGridAdapter extends BaseAdapter {
        public ArrayList<String> smiles = new ArrayList<String>();

        public SmileGridAdapter(List<String> keys) {
            SafeLists.addAll(smiles, keys, false);
        }

        @Override
        public int getCount() {
            return smiles.size();
        }

        @Override
        public String getItem(int position) {
            // A position out of range yields "" instead of failing.
            return SafeLists.get(smiles, position, "");
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String key = SafeLists.get(smiles, position, "");
            // Cells are only ever created below as ImageViews, so a recycled view can be cast
            // safely.
            ImageView img = (ImageView) convertView;
            if (null == img) {
                img = new ImageView(getContext());
                img.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            }

            // The delete cell shows a fixed drawable. Every other key, including the filler
            // marker, is looked up as a smile bitmap.
            if ("delete_key".equals(key)) {
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                img.setImageResource(R.drawable.hyzs_state_view_simle_item);
            } else {
                Bitmap smileBitmap = DefaultSmileUtil.loadSmileBitmap(getContext(), key);
                // If no bitmap loads, the cell is returned early and skips the background set
                // below.
                if (null == smileBitmap) {
                    return img;
                }
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageBitmap(smileBitmap);

            }
            img.setBackgroundResource(R.drawable.hyzs_state_view_simle_item_background);
            return img;
        }
    }

    /**
     * The listener receives the position within the page, not within smileKeys. The key at that
     * position can be read through the grid's adapter, and position 20 is the delete cell.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        for (int i = 0; i < gridViews.size(); i++) {
            ((GridView) (SafeLists.get(gridViews, i, null)))
                    .setOnItemClickListener(listener);
        }
    }
}
