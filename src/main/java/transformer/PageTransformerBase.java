package transformer;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Common supertype for the ViewPager2 transformers here; adds nothing of its own.
 */
public abstract class PageTransformerBase implements ViewPager2.PageTransformer {
}
