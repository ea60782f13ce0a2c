package com.dallevex.gallery.base.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files the gallery records (the face scan's videos) and their MediaStore records.
 */
public class ScanFileUtils {

    /** True when there is no file at the path or it holds nothing. */
    public static boolean isFileEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return !file.isFile() || file.length() == 0;
    }

    /**
     * The MediaStore ids of the video file at the path; a file not yet known to MediaStore is
     * added first. Empty when MediaStore has no record and takes none.
     */
    public static Long[] getMediaIds(Context context, String path) {
        List<Long> ids = new ArrayList<>();
        if (context == null || isFileEmpty(path)) {
            return new Long[0];
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            return new Long[0];
        }
        if (ids.isEmpty()) {
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.SIZE, file.length());
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            try {
                Uri inserted = resolver.insert(uri, values);
                if (inserted != null) {
                    ids.add(ContentUris.parseId(inserted));
                }
            } catch (RuntimeException e) {
                // MediaStore refused the record.
            }
        }
        return ids.toArray(new Long[0]);
    }

    /** The file's name without its extension (the recorder names files by time). */
    public static String getIdFromPath(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
