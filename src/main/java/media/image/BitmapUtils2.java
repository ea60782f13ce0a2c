/*
 * Loads images as Bitmaps for display. loadScaledBitmap decodes a file or asset with optional
 * subsampling, reads the EXIF orientation and returns one new bitmap scaled and rotated through a
 * single matrix. readPictureDegree and rotateBitmap provide the orientation lookup and the
 * rotation separately. In loadScaledBitmap and readPictureDegree, failures are printed or logged
 * and become a null bitmap or a 0-degree angle.
 */
package media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.duowan.auk.util.L;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {
    public static Bitmap loadScaledBitmap(Context context, String imagePath, int reqWidth, int reqHeight) {
        InputStream file = null;
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Asset URLs are opened through the AssetManager and decoded at full size. Only plain
            // file paths get the bounds pass and subsampling below.
            if (imagePath.startsWith("file:///android_asset/")) {
                String fileName = imagePath.substring("file:///android_asset/".length());
                file = context.getAssets().open(fileName);
            } else {
                file = new FileInputStream(imagePath);
                options.inJustDecodeBounds = true;
                // The bounds-only decode reads the path, filling outWidth and outHeight without
                // allocating pixels. The stream opened above stays unread for the real decode.
                BitmapFactory.decodeFile(imagePath, options);
                float srcWidth = options.outWidth;
                float srcHeight = options.outHeight;

                float maxSize = Math.max(srcWidth, srcHeight);
                float biggestSize = Math.max(reqHeight, reqWidth) * 2.0f;

                // Subsampling starts when the longer side exceeds twice the longer requested side.
                // For 6000x4000 against 1280x720, 6000/2560 = 2.34, so inSampleSize is 2; a 4000
                // px side gives 1.56 and stays at 1.
                if (maxSize > biggestSize) {
                    options.inSampleSize = (int) (maxSize / biggestSize);
                }
            }

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(file, null, options);
            file.close();

            if (bitmap == null) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }

        ExifInterface exif = null;
        try {
            // Any failure to read EXIF leaves exif null, so the image keeps its stored
            // orientation.
            exif = new ExifInterface(imagePath);
        } catch (Exception e) {
        }
        int degree = 0;
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        if (exif != null) {
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    // A quarter turn swaps the sides, so the size math below uses the upright
                    // dimensions.
                    imgW = bitmap.getHeight();
                    imgH = bitmap.getWidth();
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    imgW = bitmap.getHeight();
                    imgH = bitmap.getWidth();
                    break;
            }
        }

        int screenWidth = reqWidth;
        int screenHeight = reqHeight;
        // When the request is landscape or square, reqWidth is kept and screenHeight comes from
        // the upright ratio. Upright 300x400 with 800x600 requested gives 300/400*800 = 600.
        if (reqWidth >= reqHeight) {
            screenHeight = (int) (imgW * 1.0f / imgH * screenWidth);
        } else {
            screenWidth = (int) ((imgH * 1000f) / imgW * reqHeight);
        }

        try {
            Matrix matrix = new Matrix();
            float scaleW = screenHeight * 1.0f / imgW;
            float scaleH = screenWidth * 1.0f / imgH;
            // The smaller ratio is used for both axes, so the aspect ratio is kept. In the example
            // above, 600/300 and 800/400 both give a scale of 2.
            float scale = Math.min(scaleW, scaleH);
            matrix.setScale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            // Scale and rotation pivot on the bitmap centre and are applied in one createBitmap
            // pass; filter true smooths the resampling.
            matrix.postRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public static int readPictureDegree(String path){
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal, and mirrored orientations match no case, so both
            // give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case  ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            L.error(e.getMessage());
        }
        L.info("readPictureDegree", "图片旋转了：" + degree + " 度" );
        return degree;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap){
        Matrix matrix = new Matrix();
        // Rotates about the origin; createBitmap shifts the result to fit its new bounds, swapping
        // width and height for 90 and 270.
        matrix.postRotate(degree);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return rotatedBitmap;
    }
}
