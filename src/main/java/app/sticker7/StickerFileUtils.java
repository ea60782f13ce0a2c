/*
 * Helpers for sticker font files. They load a Typeface with a fallback to the default font, find
 * or create a "sticker_typeface" folder under the external path on debuggable builds or the files
 * path otherwise, and derive local file names from a URL's hash code plus the text after its last
 * dot.
 */
package app.sticker7;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.FileUtil;

import java.io.File;

import app.storage.paths.StoragePaths;

public class StickerFileUtils {
    private static final String TAG = "m";

    public static Typeface loadTypeface(String filePath) {
        Typeface typeface = null;

        if (!TextUtils.isEmpty(filePath)) {
            try {
                typeface = Typeface.createFromFile(filePath);
            } catch (Throwable e) {
                L.error(TAG, "getTypeface: " + Log.getStackTraceString(e));
            }
        }

        // An empty path, or a file that fails to load, yields Typeface.DEFAULT, so callers never
        // receive null.
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    public static String getTypefaceDir() {
        String root = ArkValue.debuggable() ? StoragePaths.INSTANCE.getExternalPath() : StoragePaths.INSTANCE.getFilesPath();
        File typefaceDir = new File(root, "sticker_typeface");
        if (!typefaceDir.exists()) {
            typefaceDir.mkdir();
        }
        return typefaceDir.getAbsolutePath();
    }

    public static String buildFileName(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            // A URL with no dot splits into one element, so the whole URL becomes the suffix. For
            // example, "a/b.ttf" gives its hash code followed by ".ttf".
            String[] split = fileUrl.split("\\.");
            if (split.length > 0) {
                String fileName = split[split.length - 1];
                return fileUrl.hashCode() + "." + fileName;
            }
        }

        return null;
    }

    public static String getTypefacePath(String fileUrl) {
        // An empty URL returns null instead of a path ending in the name "null".
        return TextUtils.isEmpty(fileUrl) ? null : getTypefaceDir() + File.separator + buildFileName(fileUrl);
    }


    public static String buildTempFileName(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            String[] split = fileUrl.split("\\.");
            if (split.length > 0) {
                String fileName = split[split.length - 1];
                return "temp" + fileUrl.hashCode() + "." + fileName;
            }
        }
        return null;
    }


    public static boolean isFileValid(String filePath) {
        return FileUtil.isFileExists(filePath);
    }
}
