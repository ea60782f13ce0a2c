package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the Android build tools' view-binding runtime (androidx.databinding:viewbinding, not
 * served by the registry): the type every generated binding implements, giving its root view.
 */
public interface ViewBinding {
    View getRoot();
}
