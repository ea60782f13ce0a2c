/*
 * Spaces a grid so each column gets the same share of horizontal spacing, adds bottom spacing
 * under every item and, with includeEdge, top spacing above the first row; header items are
 * skipped.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int cellWidth;
    private int spacing;
    private int spanCount;
    private boolean includeEdge;
    private int topSpacing;
    private int headerCount;

    /**
     * 1、水平位置item间距相等
     * @param spanCount
     * @param spacing 间距大小
     * @param cellWidth 宽度
     * @param topSpacing 头部
     * @param includeEdge 是否包含
     * @param headerCount 头部view数量 用于获取正确的位置
     */
    public GridItemDecoration(int spanCount, int spacing, int cellWidth, int topSpacing, boolean includeEdge,
                              int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.cellWidth = cellWidth;
        this.includeEdge = includeEdge;
        this.topSpacing = topSpacing;
        this.headerCount = headerCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Zero columns would divide by zero below, so such a grid gets no offsets.
        if (spanCount == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view) - headerCount;
        // Headers and NO_POSITION (-1) land below zero and are left unspaced.
        if (position < 0) {
            return;
        }

        // item column
        int column = position % spanCount;

        // cellWidth serves as the total spacing per item: with 3 columns and 30 px, the columns
        // get left/right of 0/20, 10/10 and 20/0, so every gap is 30 px and every item gives up
        // 20.
        outRect.left = column * cellWidth / spanCount;
        outRect.right = cellWidth - (column + 1) * cellWidth / spanCount;

        if (includeEdge) {
            if (position <= spanCount - 1) { // top edge
                if (topSpacing > 0) {
                    outRect.top = topSpacing;
                } else {
                    outRect.top = spacing;
                }
            }
        }

        outRect.bottom = spacing; // item bottom
    }
}
