/*
 * Loads guard badge bitmaps from file paths or URLs, scales them to a fixed 40 dp square and keeps
 * them in the shared IconBitmapCache keyed by path or URL. getBitmapById decodes synchronously
 * from a path supplied by AppResourceHelper. setGuardImage shows a cached bitmap at once or falls
 * back to an asynchronous ImageLoader request. resizeBitmap does the scaling for both routes, and
 * the VipBarItem checks test whether an item carries guard data.
 */
package com.duowan.live.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.HUYA.VipBarItem;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.noble.AppResourceHelper;

import imageloader.ImageLoader;
import math.MathUtils2;

/**
 * Bitmap 工具类(徽章图片)
 */
public class BitmapUtils2 {


    /**
     * Badge size in pixels, computed once when the class loads, from the display density at that
     * moment.
     */
    public static final int defaultSize = DisplayUtil.dpToPx(40.0F);

    public static int getDefaultSize() {
        return defaultSize;
    }

    //按照指定宽高缩放Bitmap
    public static Bitmap scaleBitmap(Bitmap source, int targetW, int targetH) {
        return resizeBitmap(source, targetW, targetH);
    }


    public static Drawable getDrawableById(int id) {
        Bitmap bitmap = getBitmapById(id);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
            return drawable;
        }
        return null;
    }

    /**
     * Returns the cached bitmap when there is one; otherwise it decodes the file and caches the
     * result. An image shorter than the default size is first stretched to a default-size square:
     * with a default of 120 px a 60×30 icon becomes 120×120, while a 200×200 icon is kept as is.
     * An empty path or a failed decode gives null, and exceptions are printed rather than thrown.
     */
    public static Bitmap getBitmapById(int id) {
        String iconPath = AppResourceHelper.getGuardIconPath(id);
        if (TextUtils.isEmpty(iconPath)) {
            return null;
        }
        Bitmap bitmap = IconBitmapCache.getInstance().get(iconPath);
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeFile(iconPath);
                if (bitmap != null) {
                    if (bitmap.getHeight() < getDefaultSize()) {
                        bitmap = resizeBitmap(bitmap, getDefaultSize(), getDefaultSize());
                    }
                    IconBitmapCache.getInstance().put(iconPath, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Tests bit value 2 of iTypes, so iTypes 3 gives true and 4 gives false; the item must be
     * non-null, which hasGuardInfo checks first.
     */
    public static boolean hasGuardType(VipBarItem t) {
        VipBarItem item = t;
        return (item.iTypes & 2) != 0;
    }

    public static boolean hasGuardInfo(VipBarItem item) {
        return item != null && hasGuardType(item) && item.tGuardInfo != null;
    }


    public static void setGuard(final ImageView img, final int userGuardLev) {
        setGuardImage(img, userGuardLev, null);
    }

    /**
     * A level of zero or below hides the view. A non-empty url wins over the level's local icon
     * path, and when there is neither the view is left untouched.
     */
    public static void setGuardImage(final ImageView img, final int userGuardLev, String url) {
        if (img == null) return;
        if (userGuardLev <= 0) {
            img.setVisibility(View.GONE);
            return;
        }
        String iconUrl;
        if (!TextUtils.isEmpty(url)) {
            iconUrl = url;
        } else {
            iconUrl = AppResourceHelper.getGuardIconPath(userGuardLev);
            if (TextUtils.isEmpty(iconUrl)) {
                return;
            }
        }

        Bitmap bitmap = IconBitmapCache.getInstance().get(iconUrl);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
            img.setVisibility(View.VISIBLE);
        } else {
            final String cachedPath = iconUrl;
            L.info("GuardUtil", "setGuard:" + iconUrl);
            // The listener runs after this method has returned, so the badge may appear later. A
            // loaded bitmap is scaled to the default size unless a cached bitmap now exists for
            // the same key, and onFail leaves the view as it was.
            ImageLoader.loadBitmap(img.getContext(), iconUrl, new ImageLoaderListener<Bitmap>() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap targetBitmap = IconBitmapCache.getInstance().get(cachedPath);
                        if (targetBitmap != null) {
                            IconBitmapCache.getInstance().put(cachedPath, targetBitmap);
                        } else {
                            targetBitmap = scaleBitmap(bitmap, getDefaultSize(), getDefaultSize());
                        }
                        img.setImageBitmap(targetBitmap);
                        img.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * Scales width and height independently, so the aspect ratio is not kept: 20×30 to 120×120
     * uses factors 6 and 4. A source with a zero dimension is returned unchanged; otherwise a new
     * ARGB_8888 bitmap is drawn and returned.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return bitmap;
        }

        float scaleWidth = width * 1.0f / MathUtils2.max(bitmapWidth, 1);
        float scaleHeight = height * 1.0f / MathUtils2.max(bitmapHeight, 1);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        return targetBitmap;

    }
}
