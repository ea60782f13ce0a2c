/*
 * Base payload for each cover: bounds as fractions of the target, and a flag mask.
 */
package app.cover2;

import android.graphics.RectF;

public abstract class CoverData {
	public static final RectF FULL_BOUNDS = new RectF(0, 0, 1, 1);

	public RectF bounds;
	public int flags;

	public CoverData(RectF bounds, int flags) {
		this.bounds = bounds;
		this.flags = flags;
	}
}
