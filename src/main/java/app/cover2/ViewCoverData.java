/*
 * Carries the View to render and the pixel size of its surface into ViewCover, with bounds and
 * flags.
 */
package app.cover2;

import android.graphics.RectF;
import android.view.View;

public class ViewCoverData extends CoverData {
	public View view;
	public int width;
	public int height;

	public ViewCoverData(RectF bounds, int flags, View view, int width, int height) {
		super(bounds, flags);
		this.view = view;
		this.width = width;
		this.height = height;
	}
}
