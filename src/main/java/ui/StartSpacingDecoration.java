/*
 * Gives every item except the first a negative left offset of the dp value, converted to px once,
 * pulling each later item left over its neighbour in a horizontal list; e.g. 8 dp shifts each
 * later item 8 dp left.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.one.util.DisplayUtil;

public class StartSpacingDecoration extends RecyclerView.ItemDecoration {
    private int offset;

    public StartSpacingDecoration(int offset) {
        this.offset = DisplayUtil.dpToPx(offset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            outRect.left = -offset;
        }
    }
}
