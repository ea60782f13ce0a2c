/*
 * Serves game props from an in-memory table keyed by id and turns their downloaded resources into
 * bitmaps, drawables, spans, animations and file paths. The single instance is made lazily under
 * the class lock, and table reads take the instance lock. Every lookup goes through getPropReal.
 * Drawing methods pass needRes true, so a prop whose basic resource is missing yields null;
 * background and path lookups pass false and only need the prop to be known. isMarquee and
 * isInsideBanner compare a gift count against the prop's inclusive scopes.
 */
package com.duowan.live.one.module.props;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.SparseArray;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.module.props.prop.GamePropDownloadItem;
import com.duowan.live.one.module.props.prop.PropItem;

import java.util.List;
import java.util.Locale;

/**
 * Looks up game props by id and finds their unzipped resources (icons, banners, webp, faceu) through
 * PropsPathUtil and PropResUtil. getPropReal gives null for an unknown prop (or, when asked, one
 * whose basic resource is not downloaded); getProp never gives null.
 */
public class PropsMgr {
    /**
     * Each banner frame is shown for 100 ms, so a ten-frame banner loops once a second.
     */
    private static final int BANNER_FRAME_DURATION = 100;
    private static PropsMgr sInstance;

    private final SparseArray<PropItem> mProps = new SparseArray<>();

    public static synchronized PropsMgr instance() {
        if (sInstance == null) {
            sInstance = new PropsMgr();
        }
        return sInstance;
    }

    /**
     * Sealed props (ids 301 to 322 and 202 to 223, the ranges of PropsManager.isBannerPropId) are
     * not shown.
     */
    public static boolean isSeal(int itemType) {
        // && binds tighter than ||, so this tests two separate ranges: 310 and 210 are sealed, 250
        // is not.
        return 301 <= itemType && itemType <= 322 || 202 <= itemType && itemType <= 223;
    }

    public static Bitmap getGiftAnimBackground(int itemType) {
        PropItem item = instance().getPropReal(itemType, false);
        return item == null ? null : PropsPathUtil.getGiftAnimBackground(item);
    }

    public synchronized PropItem getPropsItemById(int id) {
        return mProps.get(id);
    }

    public PropItem getPropReal(int id, boolean needRes) {
        PropItem item = getPropsItemById(id);
        // The item is wrapped as a basic download item to ask whether its basic resource exists on
        // disk.
        if (item != null && needRes
                && !PropsPathUtil.isPropItemExist(new GamePropDownloadItem.GameBasicPropDownloadItem(item))) {
            return null;
        }
        return item;
    }

    public PropItem getProp(int id) {
        return getProp(id, false);
    }

    public PropItem getProp(final int id, boolean needRes) {
        PropItem item = getPropReal(id, needRes);
        if (item == null) {
            // The fallback item carries only the asked id, so callers can still read it while
            // every other field keeps its default.
            item = new PropItem() {
                {
                    mId = id;
                }
            };
        }
        return item;
    }

    public Bitmap getPropIcon(int id) {
        PropItem item = getPropReal(id, true);
        return item == null ? null : PropResUtil.getBasicPropIcon(item);
    }

    public Bitmap getLivingPropIcon(int id) {
        return getPropIcon(id);
    }

    public Drawable getSmallPropDraw(int id) {
        PropItem item = getPropReal(id, true);
        Bitmap bitmap = item == null ? null : PropResUtil.getBasicPropSmallIcon(item);
        if (bitmap == null) {
            return null;
        }
        // The square size is the bitmap's width, so a 48x40 icon gets 48x48 bounds.
        return getSmallPropDraw(id, bitmap.getWidth());
    }

    public Drawable getSmallPropDraw(int id, int size) {
        PropItem item = getPropReal(id, true);
        Bitmap bitmap = item == null ? null : PropResUtil.getBasicPropSmallIcon(item);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    public SpannableString getImageString(int id, int count, boolean small, int width, int height) {
        PropItem item = getPropReal(id, true);
        Bitmap bitmap = item == null ? null
                : (small ? PropResUtil.getBasicPropSmallIcon(item) : PropResUtil.getBasicPropIcon(item));
        // For id 20 the key is gift_icon_20, 12 characters; with count 3 the text is 36 characters
        // and the spans cover 0-12, 12-24 and 24-36.
        String key = String.format(Locale.US, "gift_icon_%d", id);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(key);
        }
        SpannableString span = new SpannableString(text);
        // With no bitmap the repeated key text is returned without images; count 0 or less gives
        // an empty string.
        if (bitmap != null) {
            for (int i = 0; i < count; i++) {
                // Each span gets its own drawable, all sharing the one bitmap.
                Drawable drawable = new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
                drawable.setBounds(0, 0, width, height);
                span.setSpan(new ImageSpan(drawable), i * key.length(), (i + 1) * key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public AnimationDrawable getBannerFrameDrawable(int id) {
        PropItem item = getPropReal(id, true);
        List<Bitmap> frames = item == null ? null : PropResUtil.getBroadcastBannerFrames(item);
        // A missing item, no frames or an empty frame list all give null rather than an empty
        // animation.
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        AnimationDrawable drawable = new AnimationDrawable();
        for (Bitmap frame : frames) {
            drawable.addFrame(new BitmapDrawable(ArkValue.gContext.getResources(), frame), BANNER_FRAME_DURATION);
        }
        // Not one-shot: the animation repeats until stopped.
        drawable.setOneShot(false);
        return drawable;
    }

    public String getWebPPath(int id) {
        PropItem item = getPropReal(id, false);
        return item == null ? null : PropsPathUtil.getWebPPath(item);
    }

    public String getFaceUConfigPath(int id, int index) {
        PropItem item = getPropReal(id, false);
        return item == null ? null
                : PropsPathUtil.getFaceUPath(item) + String.format(Locale.US, PropsPathUtil.GIFT_FACEU_CONFIG_FORMAT, index);
    }

    public String getFaceUWebpPath(int id, int index) {
        PropItem item = getPropReal(id, false);
        return item == null ? null
                : PropsPathUtil.getFaceUPath(item) + String.format(Locale.US, PropsPathUtil.GIFT_FACEU_WEBP_FORMAT, index);
    }

    public boolean isMarquee(PropItem item, int count) {
        Pair<Integer, Integer> scope = item.getMarqueeScope();
        return scope != null && inScope(scope, count);
    }

    public boolean isInsideBanner(PropItem item, int count) {
        // An empty scope list gives false; the first matching scope ends the search.
        for (Pair<Integer, Integer> scope : item.getInsideBannerScope()) {
            if (inScope(scope, count)) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScope(Pair<Integer, Integer> scope, int count) {
        // Bounds are inclusive: with scope (10, 99), counts 10 and 99 match and 100 does not.
        return scope.first <= count && count <= scope.second;
    }
}
