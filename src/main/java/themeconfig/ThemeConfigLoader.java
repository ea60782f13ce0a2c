package themeconfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dallevex.anchor.cherry.theme.ThemeParams;
import com.duowan.auk.util.L;

import app.template.VideoLayoutInfo;
import app.theme.ThemeManager;
import json.JsonUtils;

/**
 * Builds the live room's static theme from what the theme editor saved: the top and bottom layer
 * images and the video rectangle, scaled from the editor's view to the stream size.
 */
public class ThemeConfigLoader {

    private static final String TAG = "ThemeConfigLoader";

    /** The mask file the avatar layer was last built with. */
    public static String currentPath;

    /** The presenter has chosen a theme (not "none"). */
    public static boolean hasChooseTheme() {
        return !TextUtils.isEmpty(ThemeManager.getSelectedFilePath());
    }

    /** A theme is chosen and the editor has saved its layout for the live room. */
    public static boolean isThemeEnabled() {
        return hasChooseTheme() && !TextUtils.isEmpty(ThemeManager.getVideoLayoutInfo());
    }

    /**
     * Returns null when no theme is enabled or its layer images cannot be read.
     */
    public static ThemeParams loadConfig(int width, int height) {
        if (!isThemeEnabled()) {
            return null;
        }
        VideoLayoutInfo info;
        try {
            info = JsonUtils.fromJson(ThemeManager.getVideoLayoutInfo(), VideoLayoutInfo.class);
        } catch (Exception e) {
            L.error(TAG, "loadConfig: " + e);
            return null;
        }
        if (info == null) {
            return null;
        }
        Bitmap top = decode(info.getTopBitmapPath());
        Bitmap bottom = decode(info.getBottomBitmapPath());
        Bitmap sizeSource = top != null ? top : bottom;
        if (sizeSource == null || width <= 0 || height <= 0) {
            L.error(TAG, "loadConfig: no layer image");
            return null;
        }
        // The layer images have the editor view's size; the video rectangle is in the same pixels.
        float scaleX = width * 1.0f / sizeSource.getWidth();
        float scaleY = height * 1.0f / sizeSource.getHeight();
        int left = (int) (info.getVideoX() * scaleX);
        int topY = (int) (info.getVideoY() * scaleY);
        int right = (int) ((info.getVideoX() + info.getVideoWidth()) * scaleX);
        int bottomY = (int) ((info.getVideoY() + info.getVideoHeight()) * scaleY);
        ThemeParams.Builder builder = new ThemeParams.Builder()
                .setTopBitmap(scale(top, width, height))
                .setBottomBitmap(scale(bottom, width, height))
                .setBounds(left, topY, right, bottomY);
        builder.enabled = true;
        return builder.build();
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
