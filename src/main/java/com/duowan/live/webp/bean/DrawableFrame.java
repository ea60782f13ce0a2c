/*
 * Pairs a drawable with its frame duration and an index, and orders frames by that index alone.
 */
package com.duowan.live.webp.bean;

import android.graphics.drawable.Drawable;

public class DrawableFrame implements Comparable<DrawableFrame>{
    /**
     * 图片
     */
    public Drawable drawable;
    /**
     * 帧时间
     */
    public int frameDuration;
    /**
     * 索引
     */
    public int index = 0;

    public DrawableFrame(Drawable drawable,int frameDuration){
        this.drawable = drawable;
        this.frameDuration = frameDuration;
    }

    @Override
    public int compareTo(DrawableFrame o) {
        // For example, index 2 against index 5 gives -3, so sorting puts frames in ascending index
        // order.
        return index-o.index;
    }
}
