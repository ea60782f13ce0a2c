/*
 * Composites extension layers into one ARGB bitmap at the encode size: getLayerBitmap reads the
 * layer manager's resource map, orders it by weight with sortByValue and draws each layer's text
 * and image into its rectangle. Images are drawn only from LayerBitmapCache, which saveAllBitmap
 * fills by downloading any missing URL, so a layer's image appears only if it was cached before
 * drawing.
 */
package com.dallevex.live.talnoto.module.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dallevex.live.talnoto.data.ExtLayerInfo;
import com.dallevex.liveconfig.api.LiveConfigUtils;
import com.duowan.auk.util.BitmapUtils;
import com.dallevex.mtp.utils.FP;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

public class LayerBitmapUtil {

    public static Bitmap getLayerBitmap() {
        Map<String, ExtLayerInfo> layerInfoMap = LayerExtManager.getInstance().getResourceMap();
        // No resources yields null rather than a blank bitmap.
        if (FP.isMapEmpty(layerInfoMap)) {
            return null;
        }
        // Sorting returns a new ordered copy; the manager's own map keeps its order.
        layerInfoMap = sortByValue(layerInfoMap);
        Point point = LiveConfigUtils.encodeSize();

        Bitmap output;
        try {
            output = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError memoryError) {
            System.gc();
            output = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (ExtLayerInfo layerInfo : SafeMaps.values(layerInfoMap)) {
            // Layers with zero width or height are skipped entirely, text and image alike.
            if (layerInfo == null || layerInfo.canvasWidth == 0 || layerInfo.canvasHeight == 0) {
                continue;
            }
            // 图层大小
            RectF layerRect = new RectF(
                    layerInfo.offsetX
                    , layerInfo.offsetY
                    , (layerInfo.offsetX + layerInfo.canvasWidth)
                    , (layerInfo.offsetY + layerInfo.canvasHeight));

            // The layer rectangle spans from the offset to the offset plus the canvas size, e.g.
            // offsetX 10, offsetY 20, width 100, height 50 gives (10, 20, 110, 70); text and image
            // are both fitted into it.
            ExtLayerInfo.ExtLayerTextInfo textInfo = layerInfo.textInfo;
            ExtLayerInfo.ExtLayerImageInfo imageInfo = layerInfo.imageInfo;

            // A layer may carry both text and image; text is drawn first, so an image drawn later
            // covers it.
            if (textInfo != null) {//文本
                paint.setStyle(Paint.Style.FILL);

                try {
                    paint.setColor(Color.parseColor(textInfo.fontColor));
                } catch (Exception e) {
                    paint.setColor(Color.BLACK);
                }
                paint.setTextSize(textInfo.fontSize);

                // 字体加粗、斜体
                if (textInfo.italic && textInfo.bold) {
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
                } else
                if (textInfo.bold) {
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                } else
                if (textInfo.italic) {
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
                } else {
                    paint.setTypeface(Typeface.DEFAULT);
                }

                // 设置下划线
                paint.setUnderlineText(textInfo.underline);

                paint.setTextAlign(Paint.Align.CENTER);

                // Alpha is set after the color because setColor also replaces alpha; e.g. alpha
                // 0.5 gives (int) 127.5 = 127.
                paint.setAlpha((int) (textInfo.alpha * 255.0));

                // 设置背景色
                if (textInfo.useBackground && !TextUtils.isEmpty(textInfo.backgroundColor)) {
                    Paint backgroundPaint = new Paint();
                    backgroundPaint.setStyle(Paint.Style.FILL);
                    try {
                        backgroundPaint.setColor(Color.parseColor(textInfo.backgroundColor));

                        // 绘制背景色
                        canvas.drawRect(layerRect, backgroundPaint);
                    } catch (Exception e) {
                        // An unparsable backgroundColor draws no background.
                    }
                }

                Paint.FontMetrics fm = paint.getFontMetrics();
                // Shifts the baseline so the font's top-to-bottom box is centred on the rectangle;
                // with top -40 and bottom 10 the offset is 50/2 - 10 = 15, so the glyph box spans
                // centerY - 25 to centerY + 25.
                float baseline = layerRect.centerY() + ((fm.bottom - fm.top) / 2 - fm.bottom);

                canvas.drawText(textInfo.text
                        , layerRect.centerX()
                        , baseline
                        , paint);
            }

            if (imageInfo != null) {//图片
                Rect rect = new Rect();
                // Images are read only from the cache; a missing entry skips the image, and
                // nothing is downloaded here.
                Bitmap bitmap = LayerBitmapCache.getInstance().getBitmap(imageInfo.url);
                if (bitmap == null) {
                    continue;
                }
                // The cached bitmap is scaled to the canvas size and the source rect covers the
                // whole scaled bitmap, so drawBitmap maps all of it onto layerRect.
                bitmap = BitmapUtils.scale(bitmap, layerInfo.canvasWidth, layerInfo.canvasHeight);
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

                // The paint is shared with text drawing, so alpha is reset to opaque before each
                // image.
                paint.setAlpha(255);
                canvas.drawBitmap(bitmap, rect, layerRect, paint);
            }
        }

        return output;
    }

    /**
     * Downloads and caches any image missing from LayerBitmapCache. The URL read blocks, so this must
     * run off the Android main thread. Any exception aborts the loop, but images cached before it
     * stay cached.
     */
    public static void saveAllBitmap(Map<String, ExtLayerInfo> originLayerInfoMap) throws Exception {
        for (ExtLayerInfo layerInfo : SafeMaps.values(originLayerInfoMap)) {
            if (layerInfo == null || layerInfo.imageInfo == null) {
                continue;
            }
            // Each image layer is checked against the cache by URL, so URLs already cached are not
            // fetched again.
            Bitmap bitmap = LayerBitmapCache.getInstance().getBitmap(layerInfo.imageInfo.url);
            if (bitmap == null) {
                InputStream inputStream = new URL(layerInfo.imageInfo.url).openStream();
                Bitmap bitmap1;
                try {
                    bitmap1 = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                // A stream that fails to decode gives a null bitmap, which is still passed to
                // putBitmap.
                LayerBitmapCache.getInstance().putBitmap(layerInfo.imageInfo.url, bitmap1);
            }
        }
    }

    private static Map<String, ExtLayerInfo> sortByValue(Map<String, ExtLayerInfo> unsortedMap) {
        List<Map.Entry<String, ExtLayerInfo>> list =
                new LinkedList<>(SafeMaps.entrySet(unsortedMap));

        Collections.sort(list, new Comparator<Map.Entry<String, ExtLayerInfo>>() {
            @Override
            public int compare(Map.Entry<String, ExtLayerInfo> o1,
                               Map.Entry<String, ExtLayerInfo> o2) {
                // Ascending weight: lower weights are drawn first and end up underneath, and
                // because Collections.sort is stable, equal weights keep the map's insertion
                // order.
                return (Integer.compare(o1.getValue().weight, o2.getValue().weight));
            }
        });

        Map<String, ExtLayerInfo> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, ExtLayerInfo> entry : list) {
            SafeMaps.put(sortedMap, entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
