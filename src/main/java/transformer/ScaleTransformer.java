/*
 * Shrinks ViewPager2 pages linearly toward the scale factor as they move away from the center. The
 * pivot moves so each page shrinks toward the centered page.
 */
package transformer;

import android.view.View;

/**
 * ViewPager变化对象实现 - 缩小
 *
 */

public class ScaleTransformer extends PageTransformerBase {

	public float scale;

	public ScaleTransformer(float scale) {
		super();
		this.scale = scale;
	}

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		view.setPivotY(view.getHeight() / 2);
		view.setPivotX(pageWidth / 2);

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.

			view.setScaleX(scale);
			view.setScaleY(scale);
			view.setPivotX(pageWidth);
		} else if (position <= 1) { // [-1,1]
			if (position < 0) { // [-1,0)

				// With scale 0.8 and position -0.5, the factor is 0.9 and the pivot sits at 0.75
				// of the width.
				float factor = scale + (1 - scale) * (1 + position);
				view.setScaleX(factor);
				view.setScaleY(factor);
				view.setPivotX(pageWidth * (0.5f * (1 - position)));
			} else { // [0,1]

				// At position 0.5 the factor is again 0.9, and the pivot is at 0.25 of the width.
				// At 1 the values equal those of the far-right branch.
				float factor = scale + (1 - scale) * (1 - position);
				view.setScaleX(factor);
				view.setScaleY(factor);
				view.setPivotX(pageWidth * (0.5f * (1 - position)));
			}
		} else { // (1,+Infinity]

			view.setPivotX(0.0f);

			view.setScaleX(scale);
			view.setScaleY(scale);

		}
	}
}
