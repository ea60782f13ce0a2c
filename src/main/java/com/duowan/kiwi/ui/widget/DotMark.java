/*
 * Horizontal LinearLayout of ImageView dots, where the dot at the current index shows the selected
 * drawable and the others show the normal one. Dot drawables, sizes, spacing, count and starting
 * index come only from XML attributes. Each dot is tagged with its Integer index, and
 * setCurrentIndex and setDotCount find dots by that tag to recolor or remove them.
 */
package com.duowan.kiwi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;

/**
 * 底部标记点，默认0个dot。
 */
public class DotMark extends LinearLayout {
    
    /**
     * Drawable resource ids and pixel sizes read from XML. The values -1 and 0 mean not set.
     */
    private class DotData {
        public int mImageNormal = -1;//未选中图片
        public int mImageSelected = -1;//选中图片
        public int mWidth = 0;//宽
        public int mHeight = 0;//高
        public int mSpacing = 0;//间隔
    }
    /**
     * Clamped by setDotCount to count - 1. For example, index 4 with setDotCount(3) becomes 2, and
     * a count of 0 makes it -1, so no dot is selected.
     */
    private int mCurrentIndex = 0;//（从0开始）
    private int mDotCount = 0;
    private DotData mDotData = null;
    
    public DotMark(Context context) {
        super(context);
        init(context, null);
    }

    public DotMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DotMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    /**
     * 设置当前选中的index
     */
    public void setCurrentIndex(int index) {
        // Ignored when the index is unchanged or not below the dot count. A negative index passes
        // these checks, but no dot carries that tag, so all dots end up normal.
        if(index == mCurrentIndex) {
            return;
        }
        if(mDotCount <= index) {
            return;
        }
        //不用findViewById是因为设了tag而没有设id
        View v = findViewWithTag(mCurrentIndex);
        // findViewWithTag compares tags with equals, so the autoboxed int matches the Integer tag
        // set in initDots.
        if(v != null) {
            v.setBackgroundResource(mDotData.mImageNormal);
        }
        v = findViewWithTag(index);
        if(v != null) {
            v.setBackgroundResource(mDotData.mImageSelected);
        }
        mCurrentIndex = index;
    }
    
    /**
     * 设置dot个数
     */
    public void setDotCount(int count) {
        // Negative or unchanged counts leave the dots as they are.
        if(count < 0) {
            return;
        }
        if(count == mDotCount) {
            return;
        }
        // This must run before mDotCount is updated, because the old count decides which tags to
        // remove.
        for(int i=0; i<mDotCount; i++) {
            removeView(findViewWithTag(i));
        }
        mDotCount = count;
        if(mCurrentIndex + 1 > mDotCount) {
            mCurrentIndex = mDotCount - 1;
        }
        // Every dot is rebuilt, with the clamped current index shown as selected.
        initDots();
    }
    
    /**
     * 初始化介绍点视图
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        initArritubteSet(attrs);
    }

    //设置attribute
    private void initArritubteSet(AttributeSet attrs) {
        if(attrs != null) {
            // Attribute indexes are used positionally, so they must follow the DotMark styleable's
            // order. mDotData is created only here, so a DotMark built without attributes never
            // draws dots.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DotMark);
            mDotData = new DotData();
            mDotCount = array.getInteger(1, 0);
            mCurrentIndex = array.getInteger(0, 0);
            mDotData.mImageNormal = array.getResourceId(2, -1);
            mDotData.mImageSelected = array.getResourceId(3, -1);
            mDotData.mWidth = array.getDimensionPixelSize(4, 0);
            mDotData.mHeight = array.getDimensionPixelSize(5, 0);
            mDotData.mSpacing = array.getDimensionPixelSize(6, 0);
            // Dots are added only when the XML starting index lies within the XML count.
            if(mCurrentIndex < mDotCount) {
                initDots();
            }
            // Recycling the TypedArray after reading lets it be reused.
            array.recycle();
        }
    }
    
    /**
     * 添加介绍点
     */
    private void initDots() {
        if(mDotData == null) {
            return;
        }
        for(int i=0; i<mDotCount; i++) {
            ImageView v = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotData.mWidth, mDotData.mHeight);
            // The first dot has no margin, and each later dot gets the spacing before it. For
            // example, 3 dots of width 10 with spacing 5 span 10 + 15 + 15 = 40 px.
            if(i != 0) {
                if(getOrientation() == LinearLayout.HORIZONTAL) {
                    lp.setMargins(mDotData.mSpacing, 0, 0, 0);
                }else {
                    lp.setMargins(0, mDotData.mSpacing, 0, 0);
                }
            }
            v.setLayoutParams(lp);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setBackgroundResource(mCurrentIndex == i ? mDotData.mImageSelected : mDotData.mImageNormal);
            // The tag equals the dot's index, which is what the lookups by tag rely on.
            v.setTag(i);
            addView(v);
        }
    }
    
    public int getCurrentIndex(){
        return mCurrentIndex;
    }
    
}
