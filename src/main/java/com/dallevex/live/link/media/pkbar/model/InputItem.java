/*
 * Holds one input entry: a type string, content, stacking order, optional placement and crop
 * rectangles, and an optional text style.
 */
package com.dallevex.live.link.media.pkbar.model;

import android.graphics.Rect;

import com.duowan.auk.NoProguard;

public class InputItem implements NoProguard {
    public String type;
    public String content;
    public int zOrder;         // 默认0
    public Rect putRect;       // 默认为null
    public Rect cropRect;      // 默认为null
    public Property property;  // 默认为null

    public InputItem(String type, String content, int zOrder, Rect putRect, Rect cropRect, Property property) {
        this.type = type;
        this.content = content;
        this.zOrder = zOrder;
        this.putRect = putRect;
        this.cropRect = cropRect;
        this.property = property;
    }

    /**
     * Defaults content to empty, zOrder to 0 and both rectangles and property to null.
     */
    public InputItem(String type) {
        this(type, "", 0, null, null, null);
    }

    /**
     * Also leaves type empty.
     */
    public InputItem() {
        this("", "", 0, null, null, null);
    }
}
