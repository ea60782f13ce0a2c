/*
 * Turns a raw pixel buffer into a JPEG file and announces the file to the media scanner.
 * onPictureTaken copies the buffer into a temporary ARGB_8888 bitmap and passes it to
 * saveToSDCard, which writes it at quality 90.
 */
package com.dallevex.svkit.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class PictureHelper {

    /**
     * Writes nothing when either size is not positive. Otherwise the buffer must hold at least
     * width*height*4 bytes from position 0; for example 720x1280 needs 3,686,400 bytes, or
     * copyPixelsFromBuffer throws.
     */
    public static void onPictureTaken(
        Context context,
        ByteBuffer buffer,
        File file,
        int width,
        int height
    ) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rewinds because copyPixelsFromBuffer reads from the buffer's current position.
        if (buffer.position() != 0) {
            buffer.position(0);
        }
        bmp.copyPixelsFromBuffer(buffer);
        saveToSDCard(context, file, bmp);
        bmp.recycle();
    }


    /**
     * Closing in finally flushes the buffered JPEG data. When the file cannot be opened, it
     * returns before scanning, and the scan step runs only with a non-null context.
     */
    public static void saveToSDCard(Context context,File file, Bitmap bitmap) {
        OutputStream fOut = null;

        try {
            fOut = new BufferedOutputStream(new FileOutputStream(file));
            //压缩bitmap到输出流中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
            return;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        if (context != null) {
            String paths[] = {file.getAbsolutePath()};
            Intent mediaScannerIntent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScannerIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(mediaScannerIntent);
            MediaScannerConnection.scanFile(context, paths, null, null);
        }
    }

}
