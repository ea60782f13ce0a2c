/*
 * Converts drawables to ARGB_8888 bitmaps, overlays one bitmap on another, writes a bitmap out as
 * a PNG file and produces tinted drawables. Both tint paths first pass the drawable through
 * getCanTintDrawable, so the tint is set on a wrapped, mutated drawable. The tint-list overload
 * taking a plain color is only a thin wrapper over the ColorStateList overload. Apart from its log
 * tag, the class holds no state.
 */
package com.duowan.live.virtual.dress;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VirtualBitmapLiveUtil {
    private static final String TAG = "VirtualBitmapLiveUtil";

    /**
     * Renders the drawable at the requested size. If either dimension is zero or negative, both
     * fall back to the intrinsic size: (0, 50) uses the intrinsic width and height, not 50.
     * Callers must pass positive sizes for drawables without an intrinsic size, since those report
     * -1 and Bitmap.createBitmap rejects non-positive sizes. setBounds makes the drawable fill the
     * whole bitmap, so it is stretched to width by height.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable, int width, int height) {
        final int drawableIntWidth = drawable.getIntrinsicWidth();
        final int drawableIntHeight = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = drawableIntWidth;
            height = drawableIntHeight;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取经过处理的可着色的Drawable.
     *
     * @param d 原始 Drawable.
     * @return 经过处理的可着色的Drawable.
     */
    private static Drawable getCanTintDrawable(Drawable d) {
        // Starting from a fresh instance of the constant state and then calling mutate() keeps the
        // tint from reaching other drawables that share that state. When there is no constant
        // state, the given drawable itself is wrapped and mutated.
        Drawable.ConstantState state = d.getConstantState();
        Drawable newDrawable = state != null ? state.newDrawable() : d;
        return DrawableCompat.wrap(newDrawable).mutate();
    }

    /**
     * Returns null when either bitmap is null or recycled. Otherwise the whole front bitmap is
     * scaled into the back bitmap's full bounds. For example, a 100x100 front over a 200x100 back
     * is stretched to 200x100.
     */
    public static Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {

        if (backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()) {
            Log.e(TAG, "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
            return null;
        }
        // The mutable copy is needed because a Canvas can only draw into a mutable bitmap, and it
        // leaves backBitmap unchanged.
        Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);// 绘制图片的合成和位置的摆放
        return bitmap;
    }

    /**
     * Returns 0 after writing the bitmap as a PNG to filePath, overwriting any file already there.
     * The quality value 100 has no effect because PNG is lossless. Returns -1 for a null bitmap or
     * for any IOException, such as a missing parent directory.
     */
    public static int saveImageToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return -1;
        }
        File myImageFile = new File(filePath);
        try (FileOutputStream fos = new FileOutputStream(myImageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            L.info(TAG, "saveImageToFile filePath=" + filePath);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            L.info(TAG, "saveImageToGallery ex=" + e.getMessage());
            return -1;
        }
    }

    /**
     * MULTIPLY multiplies each pixel's channels by the tint, so white areas take on the tint color
     * and black areas stay black.
     */
    public static Drawable tintDrawable(Drawable d, int tintColor) {
        final Drawable drawable = getCanTintDrawable(d);
        drawable.setTintMode(PorterDuff.Mode.MULTIPLY);
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    /**
     * Applies one color for every state by delegating to the ColorStateList overload. Unlike
     * tintDrawable, it leaves the tint mode at the drawable's default.
     */
    public static Drawable tintListDrawable(Drawable d, int tintColor) {
        final ColorStateList colorStateList = ColorStateList.valueOf(tintColor);
        return tintListDrawable(d, colorStateList);
    }

    public static Drawable tintListDrawable(Drawable d, ColorStateList colorStateList) {
        final Drawable drawable = getCanTintDrawable(d);
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }


}
