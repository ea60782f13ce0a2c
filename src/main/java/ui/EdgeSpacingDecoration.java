/*
 * Sizes are given in dp and converted to px once in the constructor through DisplayUtil; offsets
 * depend only on each item's adapter position.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.one.util.DisplayUtil;

/**
 * @description : 首项左侧添加间隔，每项右侧添加间隔
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int firstLeft, right;

    public EdgeSpacingDecoration(int firstLeft, int right) {
        this.firstLeft = DisplayUtil.dpToPx(firstLeft);
        this.right = DisplayUtil.dpToPx(right);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = firstLeft;
        } else {
            // Other items get no left spacing, so the gap between neighbours is just the right
            // spacing of the earlier one.
            outRect.left = 0;
        }
        outRect.right = right;
    }
}
