/*
 * Holds one slider: a progress from 0 to 100, the real value it maps to between a left and a right
 * bound, labels for both ends and a type. setSeekProgress turns progress into the real value and
 * fixSeekProgressByFix does the reverse, and both read the current bounds, so the bounds must be
 * set before either is called.
 */
package com.duowan.live.virtual.model.image;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

@Keep
public class VirtualUpdateSeek implements NoProguard,Cloneable {
    private static final String TAG = "VirtualUpdateSeek";
    private float seekProgress;//计算后的progress
    private boolean hasChange;//是否被修改过
    private float seekProgressFix;//实时的数值，需要进行处理

    /**
     * Gson fills these from the config keys leftValue and rightValue, while callers reach them
     * through getMinValue and getMaxValue. The left bound need not be the smaller one: one config
     * entry runs from 15 to -8.
     */
    private float leftValue;
    private float rightValue;

    private int type;//类型
    private int itemIndex;
    private String minName;//最小值文字
    private String maxName;//最大值文字

    public boolean isHasChange() {
        return hasChange;
    }

    public VirtualUpdateSeek setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
        return this;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public VirtualUpdateSeek setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
        return this;
    }

    public float getSeekProgress() {
        return seekProgress;
    }

    public VirtualUpdateSeek setSeekProgress(float seekProgress) {
        this.seekProgress = seekProgress;
        //计算后台显示
        float progressSpace = rightValue - leftValue;
        float progressPer = progressSpace / 100f;
        // With left 0.4, right 2.33 and progress 50, the step is 0.0193 and the real value is 0.4
        // + 0.965, about 1.365. With left 15 and right -8 the step is negative, so progress 100
        // gives -8.
        seekProgressFix = leftValue + progressPer * seekProgress;
        return this;
    }

    public void fixSeekProgressByFix() {
        float progressSpace = rightValue - leftValue;
        float progressPer = progressSpace / 100f;
        // The inverse of setSeekProgress: a real value of 1.365 on 0.4 to 2.33 gives back about
        // 50. If both bounds are equal the step is zero and the float division yields NaN or an
        // infinity instead of throwing.
        float progress = ((seekProgressFix - leftValue) / progressPer);
        this.seekProgress = progress;
    }

    public float getSeekProgressFix() {
        return seekProgressFix;
    }

    /**
     * Sets only the real value; seekProgress keeps its old value until fixSeekProgressByFix is
     * called.
     */
    public VirtualUpdateSeek setSeekProgressFix(float seekProgressFix) {
        this.seekProgressFix = seekProgressFix;
        return this;
    }

    public float getMinValue() {
        return leftValue;
    }

    public VirtualUpdateSeek setMinValue(float leftValue) {
        this.leftValue = leftValue;
        return this;
    }

    public float getMaxValue() {
        return rightValue;
    }

    public VirtualUpdateSeek setMaxValue(float rightValue) {
        this.rightValue = rightValue;
        return this;
    }

    public int getType() {
        return type;
    }

    public VirtualUpdateSeek setType(int type) {
        this.type = type;
        return this;
    }

    public String getMaxName() {
        return maxName;
    }

    public VirtualUpdateSeek setMaxName(String maxName) {
        this.maxName = maxName;
        return this;
    }

    public String getMinName() {
        return minName;
    }

    public VirtualUpdateSeek setMinName(String minName) {
        this.minName = minName;
        return this;
    }
    @Override
    public Object clone() {
        VirtualUpdateSeek couponBean = null;
        try {
            // Every field is a primitive or a string, so this shallow copy shares no mutable state
            // with the source.
            couponBean = (VirtualUpdateSeek) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return couponBean;
    }
}
