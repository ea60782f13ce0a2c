package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;

/**
 * One setting of a beauty style (a filter, a makeup or a face item): its id, the second-level id
 * used in HD mode, and the value range [min, max] that the style slider maps onto; direction -1
 * runs the range from max down to min.
 */
public class BeautyStyleItem implements NoProguard {

    private String id;
    private String secondId;
    private int min;
    private int max;
    private int direction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
