package com.dallevex.gallery.base.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads a JPEG's EXIF orientation.
 */
public class ExifUtils {

    /** The clockwise rotation (0, 90, 180, 270) the picture's EXIF asks for; 0 when it has none. */
    public static int readPictureDegree(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
