/*
 * Spreads spacing between the items of a horizontal list, half on each side of every inner edge,
 * with none at the outer edges of the first and last item.
 */
package ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public HorizontalSpacingDecoration(int spacing, Context context) {
        this.spacing = dpToPx(spacing, context);
    }

    /**
     * 把dip/dp转换为px
     *
     * @param dip
     * @return
     */
    public int dpToPx(float dip, Context context) {
        // 获取像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * scale + 0.5F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = parent.getAdapter().getItemCount() - 1;
        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == last) {
            // Halving drops one pixel for odd spacing, e.g. 29 px gives 14 + 14.
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
