package theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context that applies one theme over its base, and tells which theme that is.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {

    private final int themeResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
