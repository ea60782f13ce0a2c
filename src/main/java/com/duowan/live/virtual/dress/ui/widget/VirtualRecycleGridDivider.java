/*
 * Spaces the cells of a GridLayoutManager list: inner column sides get half the space each, every
 * row after the first gets the full space above it, and outer edges get none; onDraw only defers
 * to the base class.
 */
package com.duowan.live.virtual.dress.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VirtualRecycleGridDivider extends RecyclerView.ItemDecoration {

    private int space;//分割线宽度
    private int color;//分割线颜色
    private Paint mPaint;

    public VirtualRecycleGridDivider() {
        // Default space of 1 makes halfSpace 0 by integer halving, so columns touch and only rows
        // are separated.
        this(1);
    }

    public VirtualRecycleGridDivider(int space) {
        this(space, 0);
    }


    public VirtualRecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The unchecked cast requires a GridLayoutManager, and the first-row test counts each item
        // as one span.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        int halfSpace = space / 2;
        int pos = parent.getChildAdapterPosition(view);
        // With space 10 and three spans: position 0 gets right 5, position 1 left and right 5,
        // position 2 left 5, and position 4 left 5, top 10, right 5; two neighbouring halves make
        // a 10-pixel gap.
        if (pos < spanCount) {  //顶部
            if (pos % spanCount == 0) {
                outRect.set(0, 0, halfSpace, 0);
            } else if (pos % spanCount == spanCount - 1) { //尾部
                outRect.set(halfSpace, 0, 0, 0);
            } else {
                outRect.set(halfSpace, 0, halfSpace, 0);
            }
        } else {
            if (pos % spanCount == 0) {
                outRect.set(0, space, halfSpace, 0);
            } else if (pos % spanCount == spanCount - 1) { //尾部
                outRect.set(halfSpace, space, 0, 0);
            } else {
                outRect.set(halfSpace, space, halfSpace, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
