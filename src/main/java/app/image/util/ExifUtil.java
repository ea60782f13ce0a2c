/*
 * Reads an image's EXIF data through a content URI and turns its orientation tag into a clockwise
 * rotation in degrees.
 */
package app.image.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import exif.ExifReader;

/**
 * 图片exif工具类
 */
public class ExifUtil {

    /**
     * 旋转角度(顺时针) 0表示不需要旋转,-1表示不知道
     */
    public static int getExifRotation(Context context, Uri uri) {
        ExifReader exifReader;
        try {
            exifReader = openExifReader(context, uri);
        } catch (Exception e) {
            Log.e("ImageUtil", "cannot read exif", e);
            // Any failure to open or parse the image gives -1, which callers must treat as unknown
            // rather than as a rotation.
            return -1;
        }
        int orientation = exifReader.getInt("Orientation", -1);
        // An image with no orientation tag needs no rotation, so it gives 0, not -1.
        if(orientation == -1) return 0;
        // Only EXIF orientations 3, 6 and 8 are pure rotations; every other value, including the
        // mirrored ones, maps to 0.
        switch (orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    public static ExifReader openExifReader(Context context, Uri uri) throws IOException {
            // The stream is closed when this method returns, so the reader has to take all it
            // needs while it is being constructed.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                return new ExifReader(inputStream);
            }
    }

}
