package com.dallevex.gallery.base.utils;

import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Builds the MediaStore record of a picture the gallery saves.
 */
public class ContentValuesUtils {

    /**
     * A record for a new picture: its display name (the time, when none is given), MIME type,
     * date and, from Android Q on, its folder under Pictures.
     */
    public static ContentValues createContentValues(String displayName, String mimeType) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, TextUtils.isEmpty(displayName) ? String.valueOf(now) : displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        return values;
    }
}
