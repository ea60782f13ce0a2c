package app.video.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 获取文件uri
 *
 */
public class FileUriUtil {

    public static Uri getFileUri(Context context, File file) {
        if (context == null) {
            Log.e("ShareFileUtil", "getFileUri current activity is null.");
            return null;
        }

        if (file == null || !file.exists()) {
            Log.e("ShareFileUtil", "getFileUri file is null or not exists.");
            return null;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ShareFileUtil", "getFileUri miss WRITE_EXTERNAL_STORAGE permission.");
            return null;
        }
        Uri uri = queryMediaUri(context, file);
        if (uri == null) {
            uri = toFileUri(file);
        }
        return uri;
    }


    public static Uri toFileUri(File file) {
        try {
            StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e) {
            Log.e("ShareFileUtil", Log.getStackTraceString(e));
        }
        return Uri.parse("file://" + file.getAbsolutePath());
    }

    public static Uri queryMediaUri(Context context, File imageFile) {
        String[] projection = new String[]{BaseColumns._ID};
        // Matches the DATA column exactly against the absolute path in the external Files
        // collection. The _ID of the first matching row is appended to the content Uri. A null
        // cursor or no matching row gives null.
        String selection = MediaStore.Files.FileColumns.DATA + "=? ";
        String[] selectionArgs = new String[]{imageFile.getAbsolutePath()};
        Uri uri = null;
        Uri queryUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = MediaStore.Files.getContentUri("external", cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
            }
            cursor.close();
        }
        return uri;
    }
}
