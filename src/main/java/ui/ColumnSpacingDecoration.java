/*
 * Adds spacing in raw pixels around grid items: every item gets the vertical spacing above it, and
 * every item outside the first column gets the horizontal spacing on its left.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    private int columns;
    private int verticalSpacing;
    private int horizontalSpacing;

    public ColumnSpacingDecoration(int columns, int verticalSpacing, int horizontalSpacing) {
        this.columns = columns;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // E.g. with 3 columns, positions 0, 3 and 6 get no left spacing.
        if (position % columns != 0) {
            outRect.left = horizontalSpacing;
        }
        outRect.top = verticalSpacing;
    }
}
