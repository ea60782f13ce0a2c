/*
 * getPathFromUri checks a Uri's scheme and authority in a fixed order and, for media documents and
 * content Uris, asks the content resolver for the DATA column of the matching row through
 * queryDataColumn. A media document is first mapped from its type and row id to a row of the
 * external images, video or audio table.
 */
package com.dallevex.mtp.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a picked Uri to a file path: file Uris give their path, media documents and content
 * Uris the path the media store records for them. Null when there is none.
 */
public class UriUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the plain content case, since media document Uris use the content scheme
        // too and must first be mapped to a media store row.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id is "<type>:<row id>", e.g. "image:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id without a colon has no row id to look up.
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Any media type other than image, video or audio has no table here.
                return null;
            }
            // For "image:42" this queries row 42 of the external images table.
            return queryDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first row is read; a null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the result has no DATA column, which gives null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } finally {
            // Closed in finally so the cursor is released on the return inside try as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
