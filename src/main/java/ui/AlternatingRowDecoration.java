/*
 * Spaces a two-column list: items alternate between a left column, inset on its outer left edge,
 * and a right column, inset on its outer right, with a fixed 5 dp gap on each inner side so
 * neighbours sit 10 dp apart.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.dallevex.live.utils.DensityUtil;

public class AlternatingRowDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int gap;

    public AlternatingRowDecoration(int left, int right, int top, int bottom) {
        setInsets(left, right, top, bottom);
    }

    /**
     * Arguments are dp, converted to px through the application context once, here.
     */
    private void setInsets(int left, int right, int top, int bottom) {
        this.left = DensityUtil.dpToPx(ArkValue.gContext, left);
        this.right = DensityUtil.dpToPx(ArkValue.gContext, right);
        this.top = DensityUtil.dpToPx(ArkValue.gContext, top);
        this.bottom = DensityUtil.dpToPx(ArkValue.gContext, bottom);
        this.gap = DensityUtil.dpToPx(ArkValue.gContext, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull android.view.View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 判断第一位是不是Header

        final boolean isHeader = parent.getAdapter().getItemViewType(0) == 1;

        // A view type of 1 at position 0 is taken as a header, which gets no offsets and shifts
        // the columns by one: position 1 is left, 2 is right, 3 is left again.
        if (isHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                if (position % 2 == 1) {
                    outRect.set(left, 0, gap, bottom);
                } else {
                    outRect.set(gap, 0, right, bottom);
                }
            }
        } else {
            // 没有header
            int topInset = 0;
            // Only the first row, positions 0 and 1, gets the top inset.
            if (position == 0 || position == 1) {
                topInset = this.top;
            }
            if (position % 2 == 0) {
                outRect.set(left, topInset, gap, bottom);
            } else {
                outRect.set(gap, topInset, right, bottom);
            }
        }
    }
}
