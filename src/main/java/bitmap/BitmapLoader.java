package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.duowan.auk.ArkValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from the app's assets or a Uri. A missing or unreadable source gives null.
 */
public class BitmapLoader {

    public static Bitmap decodeAsset(Context context, String assetName) {
        return decodeAsset(context, assetName, null);
    }

    public static Bitmap loadAsset(Context context, String assetName) {
        return decodeAsset(context, assetName);
    }

    public static Bitmap decodeAsset(Context context, String assetName, BitmapFactory.Options options) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the image a content or file Uri points at (e.g. a picked photo); null when it can't
     * be read.
     */
    public static Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = ArkValue.gContext.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole file's bytes (a picture to upload); null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        try (InputStream in = new java.io.FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image file, sampled down by powers of two while both sides stay at least the
     * requested size; null when it can't be read.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
