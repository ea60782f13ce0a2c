/*
 * Mutable holder of filter settings: tone, saturation, strength, colour temperature, white
 * balance, a max value, a CB min/max pair and a filter strength. Defaults come from the field
 * initialisers. Every setter stores its argument unchecked, and nothing in the class ties one
 * field to another, so callers read and write each value on its own through the accessor pairs.
 */
package com.duowan.live.live.living.widget.beautyparams;

/**
 * 美颜滤镜参数
 */
public class BeautyFilter extends BaseBeautyParams {
    /**
     * Tone and saturation both start at 50, while strength, colour temperature and white balance
     * start at 0.
     */
    private int mTone = 50;
    private int mSaturation = 50;
    private int mStrength = 0;
    private int mColorTemperature = 0;
    private int whiteBalance = 0;
    private int max = 4;
    /**
     * mCBMax defaults to 35 and mCBMin to 0; nothing here keeps mCBMin at or below mCBMax when
     * either setter is called.
     */
    private int mCBMax = 35;
    private int mCBMin = 0;
    private int mWhiteStrength = 0;
    private int mWhiteStrength1 = 0;

    private int mFilterStrength = 0;


    public int getTone() {
        return mTone;
    }

    public int getSaturation() {
        return mSaturation;
    }

    /**
     * Returns mStrength, the same field written by setStrength below.
     */
    public int getStrengh() {
        return mStrength;
    }

    public int getMax() {
        return max;
    }

    public void setTone(int mTone) {
        this.mTone = mTone;
    }

    public void setSaturation(int mSaturation) {
        this.mSaturation = mSaturation;
    }

    public void setStrength(int mStrengh) {
        this.mStrength = mStrengh;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getColorTemperature() {
        return mColorTemperature;
    }

    public void setColorTemperature(int mColorTemperature) {
        this.mColorTemperature = mColorTemperature;
    }

    public int getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public int getCBMax() {
        return mCBMax;
    }

    public void setCBMax(int mCBMax) {
        this.mCBMax = mCBMax;
    }

    public int getCBMin() {
        return mCBMin;
    }

    public void setCBMin(int mCBMin) {
        this.mCBMin = mCBMin;
    }

    public int getFilterStrength()
    {
        return mFilterStrength;
    }

    public void setFilterStrength(int mFilterStrength)
    {
        this.mFilterStrength = mFilterStrength;
    }
}
