package carousel;

import android.view.View;

import transformer.PageTransformerBase;

/**
 * Page transformer of the horizontal carousel: the page in the middle is shown whole, the pages
 * beside it shrink and fade as they move away.
 */
public class HorizontalCarouselPager extends PageTransformerBase {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
