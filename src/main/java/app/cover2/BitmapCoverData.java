/*
 * Carries a bitmap, plus the bounds and flags of CoverData, into BitmapCover.updateData.
 */
package app.cover2;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapCoverData extends CoverData {
	public Bitmap bitmap;

	public BitmapCoverData(RectF bounds, int flags, Bitmap bitmap) {
		super(bounds, flags);
		this.bitmap = bitmap;
	}
}
