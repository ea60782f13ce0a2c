package cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder for files the app writes itself (cut videos and the like).
 */
public class CacheDirHelper {

    /** The external cache folder when there is one, else the internal one. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
