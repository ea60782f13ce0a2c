package com.yy.hymedia.utils;

import com.yy.hymedia.Constant;

/**
 * Size fitting of the video chain: the encode size cut from a source, and the viewport that
 * places a video in a surface.
 */
public class VideoSizeUtils {

    /** A rectangle: origin (x, y) and size. */
    public static class Size {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /**
     * The size to cut from a srcW x srcH source for an expectedW x expectedH request: the request
     * itself when it fits in the source, else the largest part of the source with the requested
     * aspect ratio, both sides rounded down to a multiple of 16. Any non-positive side gives an
     * empty Size.
     */
    public static Size CalcFitSize(int srcW, int srcH, int expectedW, int expectedH) {
        Size res = new Size();
        if (srcH > 0 && srcW > 0 && expectedH > 0 && expectedW > 0) {
            if (expectedW <= srcW && expectedH <= srcH) {
                res.width = expectedW;
                res.height = expectedH;
            } else {
                double realRate = (srcW * 1.0) / (srcH * 1.0);
                double nRate = (expectedW * 1.0) / (expectedH * 1.0);
                if (realRate > nRate) {
                    res.height = srcH;
                    res.width = srcH * expectedW / expectedH;
                } else {
                    res.width = srcW;
                    res.height = srcW * expectedH / expectedW;
                }
                res.width = res.width & ~0xf;
                res.height = res.height & ~0xf;
            }
        }
        return res;
    }

    /**
     * The viewport that shows a videoW x videoH picture in a surfaceW x surfaceH surface.
     * ClipToBounds scales the picture to cover the whole surface, keeping its aspect ratio, and
     * centres it, so the overflow on one side is clipped. Any non-positive side gives an empty Size.
     */
    public static Size CalcFitSize(int videoW, int videoH, int surfaceW, int surfaceH, Constant.ScaleMode mode) {
        Size res = new Size();
        if (videoW <= 0 || videoH <= 0 || surfaceW <= 0 || surfaceH <= 0) {
            return res;
        }
        float scale = Math.max(surfaceW * 1f / videoW, surfaceH * 1f / videoH);
        res.width = Math.round(videoW * scale);
        res.height = Math.round(videoH * scale);
        res.x = (surfaceW - res.width) / 2;
        res.y = (surfaceH - res.height) / 2;
        return res;
    }
}
