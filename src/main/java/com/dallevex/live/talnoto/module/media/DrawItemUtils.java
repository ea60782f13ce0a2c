/*
 * Converts bridge maps from the script side into DrawItem objects and Android Rects. Missing keys
 * fall back to defaults through ReactParamsHelper. A list is built by converting each array
 * element in order. A Rect is only created when the matching nested map is present, so an absent
 * putRect or cropRect leaves that field of the item null.
 */
package com.dallevex.live.talnoto.module.media;

import android.graphics.Rect;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.live.rn.utils.ReactParamsHelper;

import java.util.ArrayList;
import java.util.List;

public class DrawItemUtils {

    public static DrawItem getDrawItemFromReadableMap(ReadableMap map) {
        DrawItem item = new DrawItem();

        item.setUid(ReactParamsHelper.safelyParseLong(map, "uid", 0L));
        item.setStreamName(ReactParamsHelper.safelyParseString(map, "streamName", ""));
        ReadableMap putRectMap = ReactParamsHelper.safelyParseMap(map, "putRect", null);
        if (putRectMap != null) {
            item.setPutRect(getRectFromReadableMap(putRectMap));
        }

        ReadableMap cropRectMap = ReactParamsHelper.safelyParseMap(map, "cropRect", null);
        if (cropRectMap != null) {
            item.setCropRect(getRectFromReadableMap(cropRectMap));
        }

        return item;
    }

    public static List<DrawItem> getDrawItemListFromReadableArray(ReadableArray array) {
        List<DrawItem> list = new ArrayList<>();

        // Output order matches array order, and an empty array gives an empty list.
        for (int i = 0; i < array.size(); ++i) {
            DrawItem drawItem = getDrawItemFromReadableMap(array.getMap(i));
            list.add(drawItem);
        }

        return list;
    }

    public static Rect getRectFromReadableMap(ReadableMap map) {
        // Each missing side defaults to 0, so {left: 10, right: 50} gives left 10, top 0, right
        // 50, bottom 0: width 40, height 0.
        Rect rect = new Rect();
        rect.top = ReactParamsHelper.safelyParseInt(map, "top", 0);
        rect.bottom = ReactParamsHelper.safelyParseInt(map, "bottom", 0);
        rect.left = ReactParamsHelper.safelyParseInt(map, "left", 0);
        rect.right = ReactParamsHelper.safelyParseInt(map, "right", 0);
        return rect;
    }

}
