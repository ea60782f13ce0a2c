/*
 * Base class holding one integer mRang, set to 1 by the constructor and read or replaced through
 * plain accessors.
 */
package com.duowan.live.live.living.widget.beautyparams;

/**
 * 美丽滤镜参数基类
 */
public class BaseBeautyParams {
    protected int mRang;

    public BaseBeautyParams() {
        mRang = 1;
    }

    public void setRang(int rang) {
        this.mRang = rang;
    }

    public int getRang() {
        return mRang;
    }
}
