/*
 * Places one stream in the composed output: putRect is where it lands, cropRect is the part of the
 * source that shows, and zOrder sets its stacking. isChanged compares only putRect and cropRect,
 * so a change to the aspect type or zOrder alone counts as unchanged.
 */
package com.dallevex.live.common.linklayout;

import android.graphics.Rect;

import java.util.Locale;

public class LinkLayout {
    /// 待宽高比类型
    public AspectRatioType aspectRatioType;
    /// 视频流在输出画面中所在的区域
    public Rect putRect;
    /// 原始视频裁剪中要显示的区域
    public Rect cropRect;
    /// 操作层级，值越大越前
    public int zOrder;

    public enum AspectRatioType {
        RATIO_8_9,              //!< 利用长边基准，进行交点版的 crop，目前统一做成 cropRect w/h = 8/9, 将来有变化看 cropRect
        RATIO_9_16,             //!< 从左上角直接裁剪，基准长边做裁剪，竖屏流转贴纸使用
        RATIO_16_9,             //!< 利用短边基准，进行交点版的 crop，目前统一做成 cropRect w/h = 16/9, 将来有变化看 cropRect
        RATIO_1_1,
        RATIO_8_11,
        RATIO_10_9
    }

    public LinkLayout(AspectRatioType aspectRatioType, Rect putRect, Rect cropRect, int zOrder) {
        this.aspectRatioType = aspectRatioType;
        this.putRect = putRect;
        this.cropRect = cropRect;
        this.zOrder = zOrder;
    }

    public void setPutRect(Rect putRect) {
        this.putRect = putRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Handles null: two nulls or two equal rects count as unchanged, and one null against a
     * non-null rect counts as changed.
     */
    public static boolean isChanged(Rect lhs, Rect rhs) {
        boolean ret = true;
        if (lhs == rhs || (lhs != null && rhs != null && lhs.equals(rhs))) {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns false for the same reference or when both rect pairs are equal. For example, two
     * layouts with equal rects but zOrder 0 and 1 return false.
     */
    public static boolean isChanged(LinkLayout lhs, LinkLayout rhs) {
        boolean ret = true;
        if (lhs == rhs ||
                (lhs != null && rhs != null && !isChanged(lhs.putRect, rhs.putRect) &&
                        !isChanged(lhs.cropRect, rhs.cropRect))) {
            ret = false;
        }
        return ret;
    }

    @Override
    public String toString() {
        // zOrder is left out of the string.
        return String.format(Locale.US, "{ aspectRatioType : %s, putRect : %s, cropRect : %s }",
                aspectRatioType, putRect, cropRect);
    }
}
