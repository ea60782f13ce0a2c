/*
 * RecyclerView decoration that gives a grid equal gaps between columns, and optionally on its
 * outer edges, by splitting the spacing between neighbouring items' left and right insets by
 * column.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	public final int spanCount;
	public final int spacing;
	public final boolean includeEdge;

	public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount; // item column

		// With edges, spanCount 3 and spacing 30 give left/right insets of 30/10, 20/20 and 10/30
		// for columns 0 to 2, so each inner gap is 10+20=30. Without edges they are 0/20, 10/10
		// and 20/0. Integer division keeps the gaps exact: spacing 10 with edges gives 10/3, 7/6
		// and 4/10.
		if (includeEdge) {
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
		} else {
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
		}

		if (position < spanCount) { // top edge
			// Only the first row gets top spacing; every item gets bottom spacing, which forms the
			// gap between rows.
			outRect.top = spacing;
		}
		outRect.bottom = spacing; // item bottom
	}
}
