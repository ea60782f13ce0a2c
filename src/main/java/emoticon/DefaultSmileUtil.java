/*
 * Turns emoticon codes in chat text into image spans, and shows single emoticons in image views.
 * addSmilesWithCallback makes two passes over one SpannableString: matchText tries each "/{" start
 * with lengths 4 to 15, then matchTextChinese tries each "[...]" pair by name. Each candidate
 * resolves to an ExpressionEmoticon. From there it becomes a static bitmap, taken from packaged
 * assets, a local file or an asynchronous load, or a list of animated WebP frames. Two shared
 * static LRU caches hold decoded bitmaps and frame lists, keyed by code plus a hash of the
 * emoticon URL, and every lookup method reads and fills them.
 */
package emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.ExpressionEmoticon;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.kiwi.webp.WebpUtils;
import com.duowan.live.webp.bean.DrawableFrame;
import com.dallevex.live.animator.AnimatorSpan;
import com.duowan.auk.util.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;

import app.text.SpanApplier;
import app.span.AlignedImageSpan;
import emoticon2.EmoticonManager;
import util.SafeMaps;
import util.SafeSets;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultSmileUtil {

    /**
     * Decoded static emoticon bitmaps. Asset images are keyed by code plus "adjust", and
     * downloaded ones by code plus hashKeyOrDefault of the emoticon URL. The sizeOf override below
     * bounds the cache to 4,194,304 bytes.
     */
    public static LruCache<String, Bitmap> bitmapCache;
    /**
     * Decoded WebP frame lists, keyed by code, URL hash and requested size. The lists stored here
     * are the same objects handed to callers, so changes made to their frames show up on later
     * cache hits.
     */
    public static LruCache<String, List<DrawableFrame>> webpCache;
    /**
     * Default span edge in pixels, 20 dp; at a density of 3.0 that is 60 px.
     */
    public static final int smileSize = DensityUtil.dip2px(ArkValue.gContext, 20.0F);
    /**
     * Edge in pixels, 44 dp. It replaces the caller's size when an emoticon is flexi and its view
     * is still referenced.
     */
    public static final int chineseSmileSize = DensityUtil.dip2px(ArkValue.gContext, 44.0F);
    public static boolean debugEnabled = false;
    /**
     * Read by the "/{" asset lookups as code to file name under the assets folder image/smile/.
     * Its key set also drives getVisibleTextLength.
     */
    public static final Map<String, String> smileMap = BitmapCacheManager.IxnoVanRemote();
    /**
     * Bracketed name to asset file name, used when loadChineseSmile falls back to assets.
     */
    public static final Map<String, String> chineseSmileMap = BitmapCacheManager.getChineseSmileMap();
    public static final Map<String, String> customSmileMap = BitmapCacheManager.getCustomSmileMap();

    /**
     * When true, every lookup takes the asset path, just as when the downloaded set is not ready.
     */
    public static boolean smileSizeDebug = false;


    static {
        //LRUCache缓存下载下来的图片、webp的帧等
        bitmapCache = new LruCache<String, Bitmap>(1024  * 1024 * 4) {
            @Override
            public int sizeOf(@NonNull String key, @NonNull Bitmap bitmap) {
                // Charged by pixel data bytes, so a 60x60 ARGB_8888 bitmap uses 14,400 of the
                // 4,194,304 budget.
                return bitmap.getByteCount();
            }
        };
        // Each entry is sized by the pixel bytes of its frames, so the same 4,194,304 limit here is
        // a byte budget.
        webpCache = new LruCache<String, List<DrawableFrame>>(1024  * 1024 * 4) {
            @Override
            public int sizeOf(@NonNull String key, @NonNull List<DrawableFrame> frames) {
                return framesByteSize(frames);
            }
        };
    }

    /**
     * Known "/{" codes, read through SafeMaps; used to test whether a substring is a code.
     */
    public static Set<String> getSmileKeys() {
        return SafeMaps.keySet(smileMap);
    }

    /**
     * Estimates a frame list's cost at four bytes per pixel of every BitmapDrawable frame,
     * skipping null frames and other drawable types; two 100x100 frames give 80,000.
     */
    private static int framesByteSize(List<DrawableFrame> frames) {
        int total = 0;
        for (DrawableFrame frame : frames) {
            if (frame != null && frame.drawable instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) frame.drawable).getBitmap();
                if (b != null) {
                    total += b.getWidth() * b.getHeight() * 4;
                }
            }
        }
        // At least 1, so an entry with no measurable bitmap still takes a unit of the budget.
        return Math.max(1, total);
    }

    /**
     * Decodes an emoticon's stored file synchronously. Type 3 uses the PNG path derived from
     * sFlexiUrl, other types the path from getSmilePath. Any exception is printed and null is
     * returned; BitmapFactory also gives null for an unreadable file.
     */
    @Nullable
    public static Bitmap loadLocalBitmap(ExpressionEmoticon expressionEmoticon) {
        String smileName;
        Bitmap smile = null;
        if (expressionEmoticon.iType == 3) {
            smileName = EmoticonManager.getInstance().getPngPath(expressionEmoticon.sFlexiUrl);
        } else {
            smileName = EmoticonManager.getInstance().getSmilePath(expressionEmoticon);
        }
        try {
            smile = BitmapFactory.decodeFile(smileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smile;
    }

    /**
     * Decodes the animated WebP stored under the hashed path of sExtraFlexiUrl into frames; a
     * failure is printed and gives null.
     */
    @Nullable
    public static List<DrawableFrame> loadWebpFrames(Context context, ExpressionEmoticon expressionEmoticon) {
        String smileName = EmoticonManager.getInstance().getHashedPath(expressionEmoticon.sExtraFlexiUrl, false);
        List<DrawableFrame> webpSmile = null;
        try {
            webpSmile = WebpUtils.webpToDrawableFrames(context, smileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webpSmile;
    }

    /**
     * Covers the whole matched string with a single span at the default 20 dp size; if no bitmap
     * is found, the string comes back as plain text.
     */
    public static SpannableString createEmoticonSpannable(@NonNull Context context, @NonNull String matchedString) {
        SpannableString spannableString = new SpannableString(matchedString);
        ImageSpan imageSpan = createImageSpan(context, matchedString, smileSize);
        if (imageSpan != null) {
            spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * Synchronous only: it goes through loadSmileBitmap, so a miss gives null rather than a later
     * callback. The drawable is squared to size x size whatever the bitmap's own dimensions.
     */
    public static ImageSpan createImageSpan(@NonNull Context context, @NonNull String matchedString, int size) {
        Bitmap bitmap = loadSmileBitmap(context, matchedString);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return new AlignedImageSpan(drawable, 3);
    }

    /**
     * Builds the span for one "/{" candidate. An emoticon with sExtraFlexiUrl becomes an animated
     * span from WebP frames. Any other goes through loadSmile, which may start an asynchronous
     * load and return null; the loader callback then applies the span at start..end.
     */
    public static ImageSpan createFlexiSpan(@NonNull Context context, @NonNull SpanApplier spanApplier, @NonNull String matchedString,
                                            final int finalSmileSize, int start, int end) {
        ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByEscape(matchedString);
        // Flexi sizing applies only while the target view is still referenced, so a missing view
        // always gets the caller's size.
        boolean isFlexi = EmoticonManager.getInstance().isFlexi(expressionEmoticon) && spanApplier.viewRef.get() != null;
        //获得实际要显示多大的尺寸
        int result = isFlexi ? chineseSmileSize : finalSmileSize;
        if (expressionEmoticon != null && !TextUtils.isEmpty(expressionEmoticon.sExtraFlexiUrl)) {
            // The frame lookup puts finalSmileSize in its key, not the displayed size held in
            // result.
            List<DrawableFrame> result1 = loadWebpSmile(context, matchedString, finalSmileSize);
            ImageSpan animatorSpan = null;
            if (result1 != null && !result1.isEmpty()) {
                Drawable drawable = null;
                for (DrawableFrame drawableFrame : result1) {
                    if (drawable == null) {
                        // The first frame is copied through its ConstantState before any frame is
                        // replaced below. This gives a static fallback that keeps the original
                        // unrounded image.
                        drawable = drawableFrame.drawable.getConstantState().newDrawable();
                        drawable.setBounds(0, 0, result, result);
                    }
                    // Once the view is gone, no further frames are rounded and only the fallback
                    // drawable is used below.
                    if (spanApplier.viewRef.get() == null) {
                        break;
                    }
                    // The cast requires every frame to hold a BitmapDrawable.
                    Bitmap originBitmap = ((BitmapDrawable) drawableFrame.drawable).getBitmap();
                    BitmapDrawable drawable1 = new BitmapDrawable(roundCornerBitmap(originBitmap,
                            DensityUtil.dip2px(ArkValue.gContext, 4.0F)));
                    // Replacing the frame's drawable also changes the list held in webpCache,
                    // since both refer to the same list. The rounded bitmap keeps the source's
                    // dimensions.
                    drawableFrame.drawable = drawable1;
                    drawableFrame.drawable.setBounds(0, 0, result, result);
                }
                // The view is checked again because it may be gone by now; without it, the static
                // first frame becomes a plain aligned span.
                if (spanApplier.viewRef.get() == null) {
                    animatorSpan = new AlignedImageSpan(drawable, isFlexi ? 3 : 4);
                } else {
                    animatorSpan = new AnimatorSpan(spanApplier.viewRef.get(), result1, true, isFlexi ? 3 : 4);
                }
            }

            // Null when no frames could be loaded.
            return animatorSpan;

        } else {
            // Null here also covers the asynchronous case, where the loader applies the span
            // itself once the image arrives.
            Bitmap bitmap = loadSmile(context, matchedString, spanApplier, start, end, isFlexi);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, result, result);
            return new AlignedImageSpan(drawable, isFlexi ? 3 : 4);
        }
    }

    /**
     * Same flow as createFlexiSpan for a bracketed name, except that lookups go through getByName
     * and the frame and bitmap loaders are the bracket variants. A change to either method usually
     * needs the same change in the other.
     */
    public static ImageSpan createChineseFlexiSpan(@NonNull Context context, @NonNull SpanApplier spanApplier, @NonNull String matchedString,
                                                   final int finalSmileSize, int start, int end) {
        ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByName(matchedString);
        boolean isFlexi = EmoticonManager.getInstance().isFlexi(expressionEmoticon) && spanApplier.viewRef.get() != null;
        int result = isFlexi ? chineseSmileSize : finalSmileSize;
        if (expressionEmoticon != null && !TextUtils.isEmpty(expressionEmoticon.sExtraFlexiUrl)) {
            List<DrawableFrame> chineseSmile = loadChineseWebpSmile(context, matchedString, finalSmileSize);
            ImageSpan animatorSpan = null;
            if (chineseSmile != null && !chineseSmile.isEmpty()) {
                Drawable drawable = null;
                for (DrawableFrame drawableFrame : chineseSmile) {
                    if (drawable == null) {
                        drawable = drawableFrame.drawable.getConstantState().newDrawable();
                        drawable.setBounds(0, 0, result, result);
                    }
                    if (spanApplier.viewRef.get() == null) {
                        break;
                    }
                    Bitmap originBitmap = ((BitmapDrawable) drawableFrame.drawable).getBitmap();
                    BitmapDrawable drawable1 = new BitmapDrawable(roundCornerBitmap(originBitmap,
                            DensityUtil.dip2px(ArkValue.gContext, 4.0F)));
                    drawableFrame.drawable = drawable1;
                    drawableFrame.drawable.setBounds(0, 0, result, result);
                }
                if (spanApplier.viewRef.get() == null) {
                    animatorSpan = new AlignedImageSpan(drawable, isFlexi ? 3 : 4);
                } else {
                    animatorSpan = new AnimatorSpan(spanApplier.viewRef.get(), chineseSmile, true, isFlexi ? 3 : 4);
                }
            }

            return animatorSpan;

        } else {
            // As in createFlexiSpan, null includes the case where loading went asynchronous and
            // the callback sets the span.
            Bitmap bitmap = loadChineseSmile(context, matchedString, spanApplier, start, end, isFlexi);
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, result, result);
            return new AlignedImageSpan(drawable, isFlexi ? 3 : 4);
        }
    }


    /**
     * 根据原图和变长的边长绘制圆角图片
     * @param bitmap 原图
     * @param pixels 圆角的弧度
     * @return 圆角图片
     */
    public static Bitmap roundCornerBitmap(Bitmap bitmap, int pixels) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Always ARGB_8888 so the clipped corners can be transparent; the input bitmap is left
        // unchanged.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // An opaque rounded rectangle with the given corner radius is drawn first, as a mask on
        // the transparent output.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the mask is already painted, so the corners
        // outside the rounded rectangle stay transparent; drawing the bitmap before the mask would
        // not clip it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }



    /**
     * Synchronous lookup for a "/{" code. While the downloaded set is not ready or smileSizeDebug
     * is on, the image comes from assets. Otherwise a known emoticon is read from the cache or
     * decoded from its local file, and an unknown code falls back to assets. Any bitmap found is
     * put back into bitmapCache under the key that was used.
     */
    public static Bitmap loadSmileBitmap(@NonNull Context context, @NonNull String matchedString) {
        Bitmap bitmap = null;
        boolean useDynamicSmile = EmoticonManager.getInstance().isNotDownloaded() || smileSizeDebug;
        String smileKey = matchedString + "adjust";
        if (useDynamicSmile) {
            bitmap = loadAssetBitmap(context, matchedString, smileKey,smileMap);
        } else {
            ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByEscape(matchedString);
            if (expressionEmoticon != null) {
                // The key includes the URL hash, so an emoticon whose URL changes misses its old
                // entry; code "/{ab" with hash H gives key "/{abH".
                smileKey = matchedString + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl);
                Bitmap cacheBitmap = bitmapCache.get(smileKey);
                if (cacheBitmap != null) {
                    return cacheBitmap;
                }
                // Both branches decode the same way, because loadLocalBitmap picks the path by
                // iType itself.
                if (expressionEmoticon.iType == 3) {
                    bitmap = loadLocalBitmap(expressionEmoticon);
                } else {
                    bitmap = loadLocalBitmap(expressionEmoticon);
                }
            } else {
                bitmap = loadAssetBitmap(context, matchedString, smileKey, smileMap);
            }
        }
        if (bitmap == null) {
            return null;
        }
        // An asset hit is re-put as well, which refreshes that entry's recency.
        EmoticonCacheUtil.putBitmapToCache(bitmapCache, smileKey, bitmap);
        return bitmap;
    }

    /**
     * Like loadSmileBitmap, except that a downloaded image is fetched asynchronously when a live
     * view is attached. In that case loadFlexiFrameToCache is started and this method returns
     * null. The caller sets no span now; the callback later applies one at start..end and caches
     * the bitmap under the same key.
     */
    @Nullable
    public static Bitmap loadSmile(
            @NonNull Context context,
            @NonNull String matchedString,
            @Nullable SpanApplier spanApplier,
            int start,
            int end,
            boolean isFlexi) {
        debug("getSmile start key:" + matchedString);
        Bitmap bitmap = null;
        boolean useDynamicSmile = EmoticonManager.getInstance().isNotDownloaded() || smileSizeDebug;
        String smileKey = matchedString + "adjust";
        if (useDynamicSmile) {
            bitmap = loadAssetBitmap(context, matchedString, smileKey, smileMap);
            debug("getSmile1 key:" + matchedString + " smile:" + bitmap);
        } else {
            ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByEscape(matchedString);
            if (expressionEmoticon != null) {
                smileKey = matchedString + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl);
                Bitmap cacheBitmap = bitmapCache.get(smileKey);

                if (cacheBitmap != null) {
                    debug("getSmile2 key:" + matchedString + " smile:" + cacheBitmap);
                    return cacheBitmap;
                }

                // With no applier or no live view there is nothing to update later, so the file is
                // decoded here instead.
                if (spanApplier == null || spanApplier.viewRef.get() == null) {
                    if (expressionEmoticon.iType == 3) {
                        bitmap = loadLocalBitmap(expressionEmoticon);
                    } else {
                        bitmap = loadLocalBitmap(expressionEmoticon);
                    }
                } else {
                    String smileName;
                    if (expressionEmoticon.iType == 3) {
                        smileName = EmoticonManager.getInstance().getPngPath(expressionEmoticon.sFlexiUrl);
                    } else {
                        smileName = EmoticonManager.getInstance().getSmilePath(expressionEmoticon);
                    }
                    EmoticonCacheUtil.loadFlexiFrameToCache(bitmapCache, smileName, smileKey, context, start, end, spanApplier, isFlexi);
                }
                debug("getSmile3 key:" + matchedString + " smile:" + bitmap);
            } else {
                bitmap = loadAssetBitmap(context, matchedString, smileKey, smileMap);
                debug("getSmile4 key:" + matchedString + " smile:" + bitmap);
            }
        }
        if (bitmap == null) {
            debug("getSmile5 key:" + matchedString + " smile:" + bitmap);
            return null;
        }
        EmoticonCacheUtil.putBitmapToCache(bitmapCache, smileKey, bitmap);
        return  bitmap;
    }

    /**
     * Reads a bundled image. A cache hit under smileKey returns at once; otherwise the code is
     * looked up in the given map and the file under image/smile/ is decoded. The parameter shadows
     * the field of the same name and may be either map. The result is not cached here; callers put
     * it. An IOException is logged and gives null.
     */
    public static Bitmap loadAssetBitmap(@NonNull Context context, @NonNull String matchedString, @NonNull String smileKey, Map<String, String> chineseSmileMap) {
        Bitmap bitmap = null;
        if ((bitmap = bitmapCache.get(smileKey)) != null)  return bitmap;
        String smilePic = SafeMaps.get(chineseSmileMap, matchedString, "");
        if (smilePic == null) return null;
        // 直接用的写死的路径
        try {
            InputStream is = context.getAssets().open("image/smile/" + smilePic);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            L.error(context, "getSmile | %s | %s", smileKey, e);
        }
        return bitmap;
    }

    /**
     * Bracket counterpart of loadSmile. Names resolve through getByName and asset fallbacks use
     * chineseSmileMap; cache keys and the asynchronous null return work the same way.
     */
    @Nullable
    public static Bitmap loadChineseSmile(
            @NonNull Context context,
            @NonNull String matchedString,
            @Nullable SpanApplier spanApplier,
            int start,
            int end,
            boolean isFlexi
    ) {
        debug("getSmileChinese start key:" + matchedString);
        Bitmap bitmap = null;
        boolean useDynamicSmile = EmoticonManager.getInstance().isNotDownloaded() || smileSizeDebug;
        String smileKey = matchedString + "adjust";
        if (useDynamicSmile) {
            bitmap = loadAssetBitmap(context, matchedString, smileKey, chineseSmileMap);
            debug("getSmileChinese1 key:" + matchedString + " smile:" + bitmap);
        } else {
            ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByName(matchedString);
            if (expressionEmoticon != null) {
                smileKey = matchedString + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl);
                Bitmap cacheBitmap = bitmapCache.get(smileKey);
                if (cacheBitmap != null) {
                    debug("getSmileChinese2 key:" + matchedString + " smile:" + cacheBitmap);
                    return cacheBitmap;
                }
                if (spanApplier == null || spanApplier.viewRef.get() == null) {
                    if (expressionEmoticon.iType == 3) {
                        bitmap = loadLocalBitmap(expressionEmoticon);
                    } else {
                        bitmap = loadLocalBitmap(expressionEmoticon);
                    }
                } else {
                    String smileName;
                    if (expressionEmoticon.iType == 3) {
                        smileName = EmoticonManager.getInstance().getPngPath(expressionEmoticon.sFlexiUrl);
                    } else {
                        smileName = EmoticonManager.getInstance().getSmilePath(expressionEmoticon);
                    }
                    EmoticonCacheUtil.loadFlexiFrameToCache(bitmapCache, smileName, smileKey, context, start, end, spanApplier, isFlexi);
                }
                debug("getSmileChinese3 key:" + matchedString + " smile:" + bitmap);
            } else {
                bitmap = loadAssetBitmap(context, matchedString, smileKey, chineseSmileMap);
                debug("getSmileChinese4 key:" + matchedString + " smile:" + bitmap);
            }
        }
        if (bitmap == null) {
            debug("getSmileChinese5 key:" + matchedString + " smile:" + bitmap);
            return null;
        }
        EmoticonCacheUtil.putBitmapToCache(bitmapCache, smileKey, bitmap);
        return bitmap;
    }

    /**
     * Tries substrings from posBegin with lengths 4 to 15, shortest first, and sets a span on the
     * first one that yields a span, returning its length. In "a/{xyz" at 1, length 4 gives "/{xy"
     * and 5 gives "/{xyz". Trying stops once posBegin + i passes the end. With no match it returns
     * 2, skipping just the "/{" prefix.
     */
    public static int matchSmile(
            @NonNull Context context,
            @Nullable SpanApplier spanApplier,
            @NonNull SpannableString spannableString,
            @NonNull String spanString,
            int posBegin,
            int finalSmileSize) {
        int matchedSmileLen = 4;

        for (int i = matchedSmileLen; i <= 15; i++) {
            if (spanString.length() < (posBegin + i)) {
                break;
            }
            String currentString = spanString.substring(posBegin, posBegin + i);
            ImageSpan imageSpan;
            // A null applier means there is no view to update, so only the synchronous path is
            // used.
            if (spanApplier == null) {
                imageSpan = createImageSpan(context, currentString, finalSmileSize);
            } else {
                imageSpan = createFlexiSpan(context, spanApplier, currentString, finalSmileSize, posBegin, posBegin + i);
            }
            // When loading went asynchronous this is null, and longer lengths are still tried.
            if (imageSpan != null) {
                spannableString.setSpan(imageSpan, posBegin, posBegin + i,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return i;
            }
        }
        //通用匹配失败，似乎回到了2字符
        return 2;
    }

    /**
     * Handles one "[" at posBegin paired with the first "]" at posEnd; the candidate name includes
     * both brackets. It returns how far the caller should advance: posEnd - posBegin after a
     * match, otherwise 1 so the next "[" is tried. Example: "a[ok]b" with 1 and 4 looks up "[ok]",
     * spans 1..5 and returns 3.
     */
    public static int matchChineseSmile(
            @NonNull Context context,
            @NonNull SpanApplier spanApplier,
            @NonNull SpannableString spannableString,
            @NonNull String spanString,
            int posBegin,
            int posEnd,
            int finalSmileSize) {
        int matchedSmileLen = posEnd - posBegin;
        //有效长度小于1
        if (matchedSmileLen <= 1) {
            return 1;
        }
        // A bracket inside means an inner pair may start later. For "[a[ok]" at 0 this returns 1,
        // and the next pass starts at the second "[".
        if (spanString.substring(posBegin + 1, posEnd).contains("[") || spanString.substring(posBegin + 1, posEnd).contains("]")) {
            return 1;
        }
        ImageSpan imageSpan = createChineseFlexiSpan(context, spanApplier, spanString.substring(posBegin, posEnd + 1), finalSmileSize,
                posBegin, posEnd + 1);
        if (imageSpan != null) {
            spannableString.setSpan(imageSpan, posBegin, posEnd + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return matchedSmileLen;
        }
        // 就是没找到
        return 1;
    }


    /**
     * Counts characters as displayed, treating each known "/{" code as one character. Each "/{"
     * position is scanned with lengths 4 to 15, and every length that forms a key is subtracted;
     * the loop does not stop at the first hit. Example: "ab/{xy" with key "/{xy" gives 6 - 4 + 1 =
     * 3.
     */
    public static int getVisibleTextLength(String text) {
        if (StringUtils2.isEmpty(text)) {
            return 0;
        }

        Set<String> keys = getSmileKeys();
        int visibleLength = text.length();
        int position = text.indexOf("/{");
        while (position < text.length() && position != -1) {
            for (int i = 4; i <= 15; i++) {
                String spanString;
                if (position + i > text.length()) {
                    break;
                }
                spanString = text.substring(position, position + i);
                if (SafeSets.contains(keys, spanString, false)) {
                    //在明文本的基础上，将原有的长度减去匹配表情的长度，加上1（代表表情的长度）
                    visibleLength = visibleLength - i + 1;
                }
            }
            // Searching from position + 1 also finds a "/{" that lies inside an earlier candidate.
            position = text.indexOf("/{",position + 1);
        }
        return visibleLength;
    }

    private static void debug(String s) {
        if (debugEnabled) {
            L.info("DefaultSmile", s);
        }
    }

    /**
     * Returns the WebP frames for a "/{" code, either from webpCache or by decoding the file and
     * caching the list. It gives null for unknown codes or failed decodes. Because the key ends
     * with finalSmileSize, one emoticon requested at two sizes is decoded and stored twice.
     */
    public static List<DrawableFrame> loadWebpSmile(
            @NonNull Context context,
            @NonNull String matchedString,
            final int finalSmileSize) {
        List<DrawableFrame> webpSmile;
        debug("[getWebpSmile] start key:" + matchedString);
        // This key survives only when no emoticon is found, and then nothing is cached.
        String smileKey = matchedString + finalSmileSize;
        ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByEscape(matchedString);
        if (expressionEmoticon != null) {
            smileKey = matchedString + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl) + finalSmileSize;
            List<DrawableFrame> cache = webpCache.get(smileKey);
            if (cache != null) {
                debug("[getWebpSmile] no cache key:" + matchedString + " webpSmile:" + cache);
                return cache;
            }
            webpSmile = loadWebpFrames(context, expressionEmoticon);
            debug("[getWebpSmile] getFromFile key:" + matchedString + " webpSmile:" + webpSmile);
        } else {
            webpSmile = null;
        }

        if (webpSmile == null) {
            debug("[getWebpSmile] null smile:" + matchedString + " webpSmile:" + webpSmile);
            return null;
        }
        EmoticonCacheUtil.putFramesToCache(webpCache, smileKey, webpSmile);
        return webpSmile;
    }

    /**
     * Bracket variant of loadWebpSmile: names resolve through getByName, and keys follow the same
     * code, hash and size pattern.
     */
    public static List<DrawableFrame> loadChineseWebpSmile(
            @NonNull Context context,
            @NonNull String matchedString,
            final int finalSmileSize) {
        List<DrawableFrame> chineseWebpSmile;
        debug("[getWebpSmile] start key:" + matchedString);
        String smileKey = matchedString + finalSmileSize;
        ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByName(matchedString);
        if (expressionEmoticon != null) {
            smileKey = matchedString + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl) + finalSmileSize;

            List<DrawableFrame> cache = webpCache.get(smileKey);
            if (cache != null) {
                debug("[getWebpSmile] no cache key:" + matchedString + " webpSmile:" + cache);
                return cache;
            }
            chineseWebpSmile = loadWebpFrames(context, expressionEmoticon);
            debug("[getWebpSmile] getFromFile key:" + matchedString + " webpSmile:" + chineseWebpSmile);
        } else {
            chineseWebpSmile = null;
        }

        if (chineseWebpSmile == null) {
            debug("[getWebpSmile] null smile:" + matchedString + " webpSmile:" + chineseWebpSmile);
            return null;
        }
        EmoticonCacheUtil.putFramesToCache(webpCache, smileKey, chineseWebpSmile);
        return chineseWebpSmile;
    }


    /**
     * @param messageData
     *            source text data
     * @param baseFontSize
     *            smile image size in pixels
     * @return number of smileys
     */
    public static int matchText(@NonNull Context context, @NonNull SpanApplier spanApplier, @NonNull SpannableString messageData, int baseFontSize) {
        // Scans for every "/{" and lets matchSmile span a code there, then resumes after the
        // length it returns. The returned count rises once per "/{" visited, whether or not a span
        // was set.
        long startTime = System.currentTimeMillis();
        int smilesNumber = 0;
        String spanString = messageData.toString();
        // '/{' 作为 表情起始点
        int position = spanString.indexOf("/{");
        while (position != -1) {
            int length = matchSmile(context, spanApplier, messageData, spanString, position, baseFontSize);
            position += length;
            // Setting spans does not change the characters, so indexes in the refreshed string
            // still line up.
            spanString = messageData.toString();
            position = spanString.indexOf("/{", position);
            smilesNumber++;
        }
        if (debugEnabled) {
            L.debug("DefaultSmile", "matchText: end cost:" + (System.currentTimeMillis() - startTime));
        }
        return smilesNumber;
    }

    public static void addSmiles(
            @NonNull Context context,
            @NonNull SpannableString messageData
    ) {
        // Runs both passes with a new SpanApplier built around the same text and a null first
        // argument.
        addSmilesWithCallback(
                context,
                messageData,
                new SpanApplier(null, messageData)
        );
    }
    public static void addSmilesWithCallback(
            @NonNull Context context,
            @NonNull SpannableString spannableString,
            @NonNull SpanApplier spanApplier) {
        // The "/{" pass runs before the bracket pass, both at the default 20 dp size, on the same
        // SpannableString.
        int baseFontSize = smileSize;
        matchText(context, spanApplier, spannableString, baseFontSize);
        matchTextChinese(context, spanApplier, spannableString, baseFontSize);
    }

    /**
     * @param finalSmileSize smile image size in pixels
     * @return number of smileys
     */
    public static int matchTextChinese(
            @NonNull Context context,
            @NonNull SpanApplier spanApplier,
            @NonNull SpannableString spannableString,
            int finalSmileSize) {
        // Pairs each "[" with the next "]" and lets matchChineseSmile decide how far to move on.
        // Scanning ends at the first "[" with no "]" after it. As in matchText, the count includes
        // unmatched pairs.
        long startTime = System.currentTimeMillis();
        String spanString = spannableString.toString();
        int smilesNumber = 0;
        // “[” 为表情起始点
        int posBegin = spanString.indexOf("[");
        while (posBegin != -1) {
            int posEnd = spanString.indexOf("]", posBegin);
            if (posEnd == -1) {
                break;
            }
            int length = matchChineseSmile(
                    context,
                    spanApplier,
                    spannableString,
                    spanString,
                    posBegin,
                    posEnd,
                    finalSmileSize
            );
            // 找不到 就继续找
            posBegin = posBegin + length;
            spanString = spannableString.toString();
            posBegin = spanString.indexOf("[", posBegin);
            smilesNumber++;
        }
        if (debugEnabled) {
            L.debug("DefaultSmile", "matchTextChinese: end cost:" + (System.currentTimeMillis() - startTime));
        }
        return smilesNumber;
    }


    public static void putCustomSmile(String name, String src) {
        // A null or empty name is ignored; src is stored as given.
        if (!TextUtils.isEmpty(name)) {
            SafeMaps.put(customSmileMap, name, src);
        }
    }

    /**
     * Shows one "/{" emoticon in an ImageView. Asset images and cached bitmaps are set at once. A
     * downloaded emoticon that is not cached, or whose cached bitmap was recycled, is loaded
     * asynchronously; the callback sets and caches it, so this method returns before the view
     * changes.
     */
    public static void setSmileToView(Context context, String unescapedName, ImageView view) {
        Bitmap smile;

        boolean useDynamicSmile = EmoticonManager.getInstance().isNotDownloaded() || smileSizeDebug;
        //用于本地assets中的表情缓存
        String smileKey = unescapedName + "adjust";
        if (useDynamicSmile) {
            smile = loadAssetBitmap(context, unescapedName, smileKey,smileMap);
        } else {
            ExpressionEmoticon expressionEmoticon = EmoticonManager.getInstance().getByEscape(unescapedName);
            if (expressionEmoticon != null) {
                smileKey = unescapedName + EmoticonManager.getInstance().hashKeyOrDefault(expressionEmoticon.sUrl);
                smile = bitmapCache.get(smileKey);
                if (smile == null || smile.isRecycled()) {
                    String smileName;
                    if (expressionEmoticon.iType == 3) {
                        // Type 3 loads the thumbnail name built from sFlexiUrl, not the PNG path
                        // the span loaders use.
                        smileName = EmoticonManager.getInstance().toThumbnailName(expressionEmoticon.sFlexiUrl, true);
                    } else {
                        smileName = EmoticonManager.getInstance().getSmilePath(expressionEmoticon);
                    }
                    EmoticonCacheUtil.loadDynamicIntoView(bitmapCache, smileKey, view, context, smileName, expressionEmoticon.iType == 3);
                    return;
                }
            } else {
                smile = loadAssetBitmap(context, unescapedName, smileKey, smileMap);
            }
        }

        // If nothing was found, the view keeps its previous image.
        if (smile != null) {
            view.setImageBitmap(smile);
            EmoticonCacheUtil.putBitmapToCache(bitmapCache, smileKey, smile);
        }
    }

}
