/*
 * Spaces the cells of a RecyclerView grid by filling each item's offsets from its adapter position
 * and its column, where the column is the position modulo the value from
 * MathUtils2.getSpanSize(spanCount, 1). With includeEdge the outer edges also get the full
 * spacing; without it only the gaps between cells do.
 */
package com.dallevex.live.share.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import math.MathUtils2;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % MathUtils2.getSpanSize(spanCount,1); // item column

        // Example with a divisor of 3 and spacing 12: columns 0, 1 and 2 get left 12, 8, 4 and
        // right 4, 8, 12, so every gap between two cells sums to 12.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / MathUtils2.getSpanSize(spanCount,1); // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / MathUtils2.getSpanSize(spanCount,1); // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers, left is 0, 4, 8 and right is 8, 4, 0, so the outer edges get
            // nothing and the inner gaps still sum to 12.
            outRect.left = column * spacing / MathUtils2.getSpanSize(spanCount,1); // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / MathUtils2.getSpanSize(spanCount,1); // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
