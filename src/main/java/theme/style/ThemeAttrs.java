/*
 * Reads theme resource ids from a view's attributes. When an overlay theme is declared, it wraps
 * the context in a ThemeContextWrapper carrying that overlay and applies the view's own theme on
 * top of it.
 */
package theme.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.duowan.live.R;

import theme.ThemeContextWrapper;

/**
 *
 *  从 View 的 AttributeSet 里解析 主题相关信息。
 */
public class ThemeAttrs {

    /**
     * Index 0 is the platform theme attribute and index 1 the app's, matching the indexes read in
     * resolveThemeResId.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};


    /**
     * The platform theme wins. The app attribute is the fallback, and 0 means neither is set.
     */
    public static int resolveThemeResId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        // Values are copied out before recycle, since the TypedArray must not be used after it.
        a.recycle();
        if (themeId == 0) {
            themeId = appThemeId;
        }
        return themeId;
    }


    /**
     * defStyleAttr and defStyleRes let the overlay come from a default style as well as from XML
     * attributes. The result is 0 when none is found.
     */
    public static int resolveOverlayResId(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayResId = a.getResourceId(0, 0);
        a.recycle();
        return overlayResId;
    }


    public static Context wrapWithOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayThemeResId = resolveOverlayResId(context, attrs, defStyleAttr, defStyleRes);
        // Wrapping is skipped when the context already carries this same overlay, so repeated
        // calls do not stack wrappers.
        boolean isContextAlreadyWrapped =
                context instanceof ThemeContextWrapper
                        && ((ThemeContextWrapper) context).getThemeResId() == overlayThemeResId;
        if (overlayThemeResId != 0 && !isContextAlreadyWrapped) {
            Context wrapped = new ThemeContextWrapper(context, overlayThemeResId);

            // theme attributes are read through the original context
            int themeResId = resolveThemeResId(context, attrs);
            if (themeResId != 0) {
                // The force flag lets the view's own theme override values that the overlay also
                // sets.
                wrapped.getTheme().applyStyle(themeResId, true);
            }
            return wrapped;
        }
        return context;
    }

}
