package com.dallevex.svkit.basic.utils;

import java.util.Locale;

/**
 * Stand-in for the video-edit engine's bitmap helpers (SvKit, a native/GL editing engine that no
 * registry serves): whether a media file is a picture, by its extension.
 */
public class BitmapUtils {

    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || lower.endsWith(".gif")
                || lower.endsWith(".heic");
    }
}
