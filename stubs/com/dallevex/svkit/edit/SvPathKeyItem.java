package com.dallevex.svkit.edit;

import android.graphics.PointF;

/**
 * Stand-in for the video-edit engine's key frame of a moving item (SvKit, a native/GL editing engine
 * that no registry serves): at time (ms from the item's start) the item has this scale, rotation,
 * offset and flips. Key frames sort by time.
 */
public class SvPathKeyItem implements Comparable<SvPathKeyItem> {
    public long time;
    public float scale = 1f;
    public float rotateZ;
    public PointF translation = new PointF(0, 0);
    public boolean flipHorizontal;
    public boolean flipVertical;

    @Override
    public int compareTo(SvPathKeyItem other) {
        return Long.compare(time, other.time);
    }
}
