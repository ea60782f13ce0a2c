/*
 * Decodes image files to bitmaps, optionally downsampled, reads the EXIF orientation as degrees,
 * rotates bitmaps and writes them to disk. decodeSampledBitmap decodes bounds first so
 * calculateInSampleSize can pick a factor, then decodes the pixels; getExifOrientation's result
 * suits rotateBitmap, which recycles its input. saveBitmapToFile creates missing parent
 * directories through createDirectories before writing, and decode and save failures come back as
 * null or false rather than as exceptions.
 */
package app.cartoon.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Works from the area ratio rather than each side: ceil(sqrt(source pixels / requested
     * pixels)), never below 1. Example: a 4000x3000 image with a 1000x750 request gives
     * sqrt(12,000,000 / 750,000) = sqrt(16) = 4, while a source smaller than the request clamps to
     * 1. The options must come from a bounds-only decode, and BitmapFactory may round a factor
     * such as 3 down to a power of two, leaving the bitmap larger than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = Math.max(1, (int) Math.ceil( Math.sqrt( (double) height * width / reqHeight / reqWidth)) );
        L.info("BitmapUtil", "calculateInSampleSize" + " bw:" + width + " bh:" + height + " rw:" + reqWidth + " rh:" + reqHeight + " sample:" + inSampleSize);
        return inSampleSize;
    }

    /**
     * Decode and sample down a bitmap from a file to the requested width and
     * height.
     *
     * @param filePath  The full path of the file to decode
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect ratio
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the null
        // return of the next call is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Reuses the same options object, so the computed sample size applies; returns null if the
        // file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static BitmapFactory.Options createDefaultOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * Returns 90, 180 or 270 for the matching rotate tags and 0 for an empty path, unreadable
     * EXIF, a missing tag or any other value, including the flip and transpose orientations.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        if (TextUtils.isEmpty(filepath)) {
            L.error("BitmapUtil", "filepath cannot be empty");
            return 0;
        }

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            L.error("BitmapUtil", "cannot read exif" + ex);
        }
        if (null != exif) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        }
        L.info("BitmapUtil", "getExifOrientation: " + degree);
        return degree;
    }

    /**
     * Full-size decode with no sampling; OutOfMemoryError is an Error, not an Exception, so it
     * needs its own catch to turn an oversized image into null.
     */
    public static Bitmap decodeBitmapFile(String filePath) {
        try {
            return BitmapFactory.decodeFile(filePath, createDefaultOptions());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recurses up to the first existing ancestor, so directories are made top-down; the mkdir
     * result is ignored and exceptions are only logged.
     */
    public static void createDirectories(File dir) {
        if (dir == null) {
            return;
        }

        try {
            if (dir.getParentFile() != null && !dir.getParentFile().exists()) {
                createDirectories(dir.getParentFile());
            }

            dir.mkdir();
        } catch (Exception e) {
            L.error("BitmapUtil", e);
        }
    }

    /**
     * Rotates about the centre, so a 90 or 270 turn swaps width and height. The input is recycled
     * and must not be used afterwards, except when degree is 0 or the input is null, where it is
     * returned untouched.
     */
    public static Bitmap rotateBitmap(Bitmap originBit, int degree) {
        if (degree == 0 || originBit == null) {
            return originBit;
        }

        Matrix mtx = new Matrix();
        mtx.setRotate(degree, originBit.getWidth() / 2, originBit.getHeight() / 2);

        Bitmap rotateBit = Bitmap.createBitmap(originBit, 0, 0, originBit.getWidth(), originBit.getHeight(), mtx, true);
        originBit.recycle();
        return rotateBit;
    }

    /**
     * Quality 100 is ignored by lossless formats such as PNG. Returns false for a null bitmap or
     * any exception; true does not depend on what compress returns. outputFile must be non-null,
     * since getParentFile runs outside the try.
     */
    public static boolean saveBitmapToFile(Bitmap imageToSave, Bitmap.CompressFormat format, File outputFile) {
        if (imageToSave == null) {
            return false;
        }

        createDirectories(outputFile.getParentFile());
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(outputFile);
            imageToSave.compress(format, 100, os);
            os.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (null != os) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean saveBitmapToPath(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        return saveBitmapToFile(bitmap, format, new File(path));
    }
}
