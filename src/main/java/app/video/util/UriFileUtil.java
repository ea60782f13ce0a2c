package app.video.util;

import android.content.Context;
import android.net.Uri;

import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.UriUtils;

/**
 * Resolves a picked media Uri to its file path without throwing.
 */
public class UriFileUtil {
    private static final String TAG = "UriFileUtil";

    /**
     * The file path of the Uri, or null when it has none or the lookup fails.
     */
    public static String getPathFromUriSafe(Context context, Uri uri) {
        try {
            return UriUtils.getPathFromUri(context, uri);
        } catch (Exception e) {
            L.error(TAG, "getPathFromUriSafe " + uri + " : " + e);
            return null;
        }
    }
}
