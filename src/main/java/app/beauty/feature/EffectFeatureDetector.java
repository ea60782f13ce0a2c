package app.beauty.feature;

import android.text.TextUtils;

import app.util5.UrlUtil;

import java.io.File;
import java.util.Locale;

/**
 * Tells which kinds of effect an effect package declares: the package's json files name the
 * effect types it holds (face blending, common filter, makeup).
 */
public class EffectFeatureDetector {

    public static boolean hasFaceBlending(String effectPath) {
        return declares(effectPath, "faceblending");
    }

    public static boolean hasCommonFilter(String effectPath) {
        return declares(effectPath, "commonfilter");
    }

    public static boolean hasMakeup(String effectPath) {
        return declares(effectPath, "makeup");
    }

    /**
     * True when a json file of the package (the file itself, or one in its folder tree) mentions
     * the type, ignoring case.
     */
    private static boolean declares(String effectPath, String type) {
        if (TextUtils.isEmpty(effectPath)) {
            return false;
        }
        return declares(new File(effectPath), type, 3);
    }

    private static boolean declares(File file, String type, int depth) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || depth <= 0) {
                return false;
            }
            for (File child : files) {
                if (declares(child, type, depth - 1)) {
                    return true;
                }
            }
            return false;
        }
        if (!file.isFile() || !file.getName().toLowerCase(Locale.US).endsWith(".json")) {
            return false;
        }
        String text = UrlUtil.readFileAsString(file.getPath(), "UTF-8");
        return text != null && text.toLowerCase(Locale.US).contains(type);
    }
}
