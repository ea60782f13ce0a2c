/*
 * Lays out insets for a two-column list: left items get the left inset and a 5 dp gap, right items
 * get the gap and the right inset, an optional header at position 0 gets none, and items in the
 * last row get edgeBottom instead of the regular bottom inset.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.dallevex.live.utils.DensityUtil;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int right;
    private int top;
    private int bottom;
    /**
     * Inset below the last row, fixed at 100 dp. It replaces the regular bottom inset for the
     * items found in the last row.
     */
    private int edgeBottom = DensityUtil.dpToPx(ArkValue.gContext, 100);
    private int gap;

    public GridSpacingDecoration(int left, int right, int top, int bottom) {
        setInsets(left, right, top, bottom);
    }

    /**
     * Takes dp values; new insets only apply when RecyclerView asks for offsets again.
     */
    public final void setInsets(int left, int right, int top, int bottom) {
        this.left = DensityUtil.dpToPx(ArkValue.gContext, left);
        this.right = DensityUtil.dpToPx(ArkValue.gContext, right);
        this.top = DensityUtil.dpToPx(ArkValue.gContext, top);
        this.bottom = DensityUtil.dpToPx(ArkValue.gContext, bottom);
        this.gap = DensityUtil.dpToPx(ArkValue.gContext, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull android.view.View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        final int recyclerItemCount = parent.getAdapter().getItemCount();
        final int adapterItemCount = recyclerItemCount;
        // 判断第一位是不是Header
        final boolean isHeader = (parent.getAdapter().getItemViewType(0) == 1) ;

        // A view type of 1 at position 0 marks a header, which moves the left column to odd
        // positions.
        if (isHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                if (position % 2 == 1) {
                    // A left item is in the last row when at most one item follows it; a right
                    // item only when it is the last. E.g. a header plus five items (count 6) gives
                    // rows 1-2, 3-4 and 5, so only 5 gets edgeBottom.
                    if (position >= adapterItemCount - 2) {
                        outRect.set(left, 0, gap, edgeBottom);
                    } else {
                        outRect.set(left, 0, gap, bottom);
                    }
                } else {
                    if (position == adapterItemCount - 1) {
                        outRect.set(gap, 0, right, edgeBottom);
                    } else {
                        outRect.set(gap, 0, right, bottom);
                    }
                }
            }
        } else {
            // 没有header
            final int orientDecoratePosition = 1;
            int topInset;
            // Without a header, positions 0 and 1 form the first row and take the top inset.
            if (position == 0 || position == orientDecoratePosition) {
                topInset = this.top;
            } else {
                topInset = 0;
            }
            if (position % 2 == 0) {
                // E.g. with count 4, positions 2 and 3 form the last row; 2 passes 2 >= 2 and 3 is
                // last, so both get edgeBottom.
                if (position >= adapterItemCount - 2) {
                    outRect.set(left, 0, gap, edgeBottom);
                } else {
                    outRect.set(left, topInset, gap, bottom);
                }
            } else {
                if (position == adapterItemCount - 1) {
                    outRect.set(gap, 0, right, edgeBottom);
                } else {
                    outRect.set(gap, topInset, right, bottom);
                }
            }
        }
    }
}
