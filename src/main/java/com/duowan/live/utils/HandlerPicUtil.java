/*
 * Tries the uri forms in order. A file uri gives its path directly. A document uri from the media
 * or downloads provider is mapped to a content uri. Any other content uri is queried as it stands.
 * Every query ends in dataColumn, which returns the DATA column of the first row or null.
 */
package com.duowan.live.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picture picked from the album: a file uri, a media uri, or a document of the
 * media or downloads providers (the picker of Android 4.4 on). Null when the picture has no file.
 */
public class HandlerPicUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // The id reads "type:number", e.g. "image:42", and the last part, 42, is taken as
                // the row id. The type is not checked, so the lookup always goes to the images
                // table.
                String[] typeAndId = docId.split(":");
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{typeAndId[typeAndId.length - 1]});
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return dataColumn(context, download, null, null);
            }
            // Documents of any other provider give no path.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column; the catch
                // below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every path, including the returns inside the try, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
