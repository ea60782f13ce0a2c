package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the theme layers: decoding the theme's image files, scaling, masking a picture
 * with a layer's mask, drawing a laid-out view into a bitmap and saving one to a file.
 */
public class BitmapUtils2 {

    private static final String TAG = "BitmapUtils2";

    /**
     * null when the path is empty, the file is missing or does not decode.
     */
    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            L.error(TAG, "decodeBitmap " + path + ": " + e);
            return null;
        }
    }

    public static Drawable decodeDrawable(String path) {
        Bitmap bitmap = decodeBitmap(path);
        return bitmap == null ? null : new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
    }

    /**
     * The image decoded and stretched to width by height.
     */
    public static Drawable decodeScaledDrawable(int width, int height, String path) {
        Bitmap bitmap = scaleBitmap(decodeBitmap(path), width, height);
        return bitmap == null ? null : new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
    }

    public static Bitmap decodeScaledBitmap(int width, int height, String path) {
        return scaleBitmap(decodeBitmap(path), width, height);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * The source stretched to the mask's size, kept only where the mask is opaque.
     */
    public static Bitmap mergeBitmaps(Bitmap source, Bitmap mask) {
        if (source == null || mask == null) {
            return null;
        }
        try {
            Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(source, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            return result;
        } catch (Throwable e) {
            L.error(TAG, "mergeBitmaps: " + e);
            return null;
        }
    }

    /**
     * The view as it is laid out now; null when it has no size yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            L.error(TAG, "createBitmapFromView: " + e);
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            L.error(TAG, "saveBitmap " + path + ": " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
