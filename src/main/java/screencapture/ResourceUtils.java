/*
 * Looks up resource ids by name and type in the app's own package; getIdentifier returns 0 when no
 * such resource exists.
 */
package screencapture;

import android.content.Context;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
