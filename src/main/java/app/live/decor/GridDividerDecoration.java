/*
 * Sets the per-cell offsets of a RecyclerView grid so every column loses the same width and
 * neighbouring cells end up mSpacing apart. A layout manager that is not a GridLayoutManager
 * counts as one column.
 */
package app.live.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.mtp.utils.DensityUtil;

/**
 * Even gaps between the cells of a grid: spacingDp apart, none along the outer edges.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public GridDividerDecoration(Context context, int spacingDp) {
        mSpacing = DensityUtil.dip2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets from here.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With 12px and 3 spans, the columns get left/right offsets of 0/8, 4/4 and 8/0, so each
        // cell gives up 8px and adjacent cells add up to 12.
        outRect.left = column * mSpacing / spanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = mSpacing;
        }
    }
}
