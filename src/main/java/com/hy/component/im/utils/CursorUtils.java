/*
 * Reads typed values from an Android Cursor and returns the caller's default when the column index
 * is negative, as Cursor.getColumnIndex gives -1 for an unknown column name.
 */
package com.hy.component.im.utils;

import android.database.Cursor;

public class CursorUtils {
    public static String getString(Cursor cursor, int columnIndex, String defaultValue) {
        // Only a negative index falls back; any other index reads the current row, so the cursor
        // must already be on a row.
        return columnIndex < 0 ? defaultValue : cursor.getString(columnIndex);
    }

    public static long getLong(Cursor cursor, int columnIndex, long defaultValue) {
        return columnIndex < 0 ? defaultValue : cursor.getLong(columnIndex);
    }

    public static int getInt(Cursor cursor, int columnIndex, int defaultValue) {
        return columnIndex < 0 ? defaultValue : cursor.getInt(columnIndex);
    }

    public static byte[] getBlob(Cursor cursor, int columnIndex, byte[] defaultValue) {
        return columnIndex < 0 ? defaultValue : cursor.getBlob(columnIndex);
    }
}
