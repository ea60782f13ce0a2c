/*
 * RecyclerView decoration that uses the grid's edgeless column split, except that position 0 also
 * gets a full left inset.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

	public final int spanCount;
	public final int spacing;

	public ListSpacingDecoration(int spanCount, int spacing) {
		this.spanCount = spanCount;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount; // item column

		// With spanCount 1 and spacing 20, the first item gets left 20 and right 0, and every
		// later item gets 0 on both sides, so only the leading edge is padded horizontally.
		if (position == 0) {
			outRect.left = spacing - column * spacing / spanCount;
		} else {
			outRect.left = column * spacing / spanCount;
		}
		outRect.right = spacing - (column + 1) * spacing / spanCount;

		if (position < spanCount) { // top edge
			outRect.top = spacing;
		}
		outRect.bottom = spacing; // item bottom
	}
}
