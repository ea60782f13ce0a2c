/*
 * Reads a cursor column by index and returns the caller's default for a negative index, such as
 * the -1 that Cursor.getColumnIndex gives for a missing column.
 */
package app.util2;

import android.database.Cursor;

public class CursorUtils2 {

    public static String getStringOrDefault(Cursor cursor, int columnIndex, String def) {
        if (columnIndex < 0)
            return def;
        // A SQL NULL value in the column is not replaced by def.
        return cursor.getString(columnIndex);
    }

    public static int getIntOrDefault(Cursor cursor, int columnIndex, int def) {
        if (columnIndex < 0)
            return def;
        return cursor.getInt(columnIndex);
    }

    public static long getLongOrDefault(Cursor cursor, int columnIndex, long def) {
        if (columnIndex < 0)
            return def;
        return cursor.getLong(columnIndex);
    }

}
