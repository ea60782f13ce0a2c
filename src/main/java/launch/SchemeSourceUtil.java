package launch;

import android.content.Intent;
import android.net.Uri;

/**
 * Remembers where the next page was opened from when the app is started through a scheme link:
 * the link's "source" query parameter, else its scheme.
 */
public class SchemeSourceUtil {

    public static volatile String nextSource;

    public static void setNextSourceByScheme(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return;
        }
        String source = data.isHierarchical() ? data.getQueryParameter("source") : null;
        nextSource = source != null ? source : data.getScheme();
    }
}
