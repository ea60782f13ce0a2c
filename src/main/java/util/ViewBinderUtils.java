package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the generated view bindings.
 */
public class ViewBinderUtils {

    /**
     * Finds the view with the id among the root's descendants, the root itself left out.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /**
     * Finds the view with the id in the root or its descendants.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }
}
