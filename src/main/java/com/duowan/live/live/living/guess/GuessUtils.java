/*
 * Gives the fractions of a banner used to place an image: a fixed width fraction, left = 1 −
 * width, top 0, and a height fraction that keeps the bitmap's aspect ratio.
 */
package com.duowan.live.live.living.guess;

public class GuessUtils {
    public static float widthScale() {
        return 0.2857143F;
    }

    public static float heightScale(int bannerWidth, int bannerHeight, int bitmapWidth, int bitmapHeight){
        float wScale = widthScale();
        float hScale = wScale * bannerWidth * bitmapHeight / bitmapWidth / bannerHeight;
        return hScale;
    }

    public static float leftScale() {
        float lScale = 1 - GuessUtils.widthScale();
        return lScale;
    }

    public static float topScale() {
        return 0;
    }
}
