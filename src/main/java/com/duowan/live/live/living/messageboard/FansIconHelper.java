/*
 * Builds fan badge bitmaps for a fan level and name, using either a bundled per-level image or a
 * custom image downloaded with Glide, draws the name over it, and caches the results in static
 * maps. A badge counts as custom when setPid2BadgeLogo has registered a URL template for its id.
 * The first request for a custom badge starts a download and returns the default icon; once the
 * download has stored its bitmap, later requests get the custom one. bindFansIconBg follows the
 * same pattern for a view background: it sets the level resource first and swaps in the downloaded
 * drawable when it arrives.
 */
package com.duowan.live.live.living.messageboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.ViewBind;

import java.util.HashMap;
import java.util.Map;

public class FansIconHelper {
    /**
     * Maps a badge id to a logo URL template with <ua> and <level> placeholders; setPid2BadgeLogo
     * replaces the whole map.
     */
    private static Map<Long, String> mPid2BadgeLogo = new HashMap<>();
    private static Map<String, Bitmap> mFansIconMapCache = new HashMap<>();
    /**
     * Filled only in the Glide callback, keyed by badge id, name and level.
     */
    private static Map<String, Bitmap> mCustomFansIconMapCache = new HashMap<>();

    public static String getBadgeLogoUrl(long uid, int level) {
        String url = null;
        if (mPid2BadgeLogo != null) {
            String tmp = mPid2BadgeLogo.get(uid);
            if (tmp != null) {
                // <ua> always becomes 8 and <level> becomes the given level, so with level 5 a
                // template ending in <level>.png ends in 5.png; an id with no template gives null.
                url = tmp.replace("<ua>", String.valueOf(8));
                url = url.replace("<level>", String.valueOf(level));
            }
        }
        return url;
    }

    public static void setPid2BadgeLogo(Map<Long, String> pid2BadgeLogo) {
        // A null map is ignored and the old templates remain; a non-null map is stored as passed.
        if (pid2BadgeLogo != null)
            mPid2BadgeLogo = pid2BadgeLogo;
    }

    private static int fansNameColor(int fansLevel) {
        return ViewBind.getFansTextColor(fansLevel);
    }


    private static int fansImageRes(int fansLevel) {
        return ViewBind.getFansIconId(fansLevel);
    }

    public static Bitmap fansIcon(long badgeId, int fansLevel, String fansName) {
        // Only levels 1 to 30 produce an icon; any other level returns null.
        if (fansLevel <= 0 || fansLevel > 30) {
            return null;
        }

        Bitmap bitmap = null;
        String logoUrl = getBadgeLogoUrl(badgeId, fansLevel);
        boolean haveCustomBadge = !StringUtils.isNullOrEmpty(logoUrl);
        if (haveCustomBadge) {
            bitmap = getCustomFansIcon(logoUrl, badgeId, fansLevel, fansName);
        } else {
            bitmap = getDefaultFansIcon(fansLevel, fansName);
        }

        return bitmap;
    }

    private static Bitmap getCustomFansIcon(final String logoUrl, final long badgeId,
                                            final int fansLevel, final String fansName) {
        // The key concatenates badge id, name and level: badge 12, name ab, level 3 give 12ab3.
        final String key = String.format("%s%s%d", String.valueOf(badgeId), fansName, fansLevel);


        if (mCustomFansIconMapCache.containsKey(key)) {
            return mCustomFansIconMapCache.get(key);
        } else {
            // Until the callback stores the bitmap, each call for this key starts another
            // download.
            Glide.with(BaseApp.gContext).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        L.info(this, "getCustomFansIcon loadurl " + logoUrl);
                        // The downloaded image becomes the base, so the name is drawn over the
                        // custom badge the same way as over the default one.
                        Bitmap bitmap = createFansIcon(resource, fansName, fansLevel);
                        mCustomFansIconMapCache.put(key, bitmap);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    L.info(this, "getCustomFansIcon loadurl error " + logoUrl);
                    super.onLoadFailed(errorDrawable);
                }
            });

            // Until the custom badge is loaded, fall back to the default icon
            return getDefaultFansIcon(fansLevel, fansName);
        }
    }

    private static Bitmap getDefaultFansIcon(int fansLevel, String fansName) {
        if (fansLevel <= 0 || fansLevel > 30) {
            return null;
        }

        String key = String.format("%s%d", fansName, fansLevel);
        Bitmap bitmap = null;
        if (mFansIconMapCache.containsKey(key)) {
            bitmap = mFansIconMapCache.get(key);
        } else {
            // The decoded resource only serves as a source; it is recycled once it has been drawn
            // into the new bitmap.
            Bitmap logo = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), fansImageRes(fansLevel));
            bitmap = createFansIcon(logo, fansName, fansLevel);
            mFansIconMapCache.put(key, bitmap);
            if (!logo.isRecycled()) {
                logo.recycle();
            }
        }
        return bitmap;
    }

    private static Bitmap createFansIcon(Bitmap logo, String fansName, int fansLevel) {
        // The new ARGB_4444 bitmap matches the logo's size; the logo is drawn first and the name
        // on top.
        Bitmap bitmap = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(logo, 0, 0, null);
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(BaseApp.gContext, 12));
        paint.setColor(fansNameColor(fansLevel));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        Rect bound = new Rect();
        paint.getTextBounds(fansName, 0, fansName.length(), bound);
        // Centres the text box vertically: height 60, top -30 and bottom 8 give (60-8-30)/2+30 =
        // 41 as the baseline.
        int baseline = (logo.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        // Centres the text within the width minus 12dp, which shifts it 6dp left: width 120, text
        // 40 and 12dp = 36 px give (120-40-36)/2 = 22.
        canvas.drawText(fansName, (logo.getWidth() - bound.width() - DensityUtil.dip2px(BaseApp.gContext, 12)) / 2, baseline,
                paint);

        return bitmap;
    }

    public static boolean bindFansIconBg(final View view, long badgeId, int fansLevel) {

        final int fansBgResId = fansImageRes(fansLevel);
        // An id of 0 or less means no image for this level, so the view is left untouched and
        // false is returned.
        if (fansBgResId <= 0) {
            return false;
        }

        view.setBackgroundResource(fansBgResId);

        final String logoUrl = getBadgeLogoUrl(badgeId, fansLevel);

        // Returns true right away; the downloaded drawable replaces the level background only when
        // Glide delivers it.
        Glide.with(BaseApp.gContext).load(logoUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                view.setBackgroundDrawable(resource);
            }
        });
        return true;
    }

}
