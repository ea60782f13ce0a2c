package com.dallevex.mint.filter.api.beatuty.bean;

import android.graphics.RectF;

/**
 * A text bubble drawing: the message, where the text sits inside the bubble and the text size as a
 * fraction of the bubble width.
 */
public class DalvaNixBubbleData extends DalvaNixDrawData {
    public String msg;
    public RectF textPutRect;
    public float textSize = 0f;

    public DalvaNixBubbleData(String effectPath, RectF putRect, String msg) {
        super(effectPath, null, putRect);
        this.msg = msg;
    }
}
