package com.duowan.live.virtual.fragment;

/**
 * Hair colour state of the living 2D model: whether the model offers more than its own hair
 * colour, and the colour in use. No colour has been picked until one is chosen, so the index is
 * the model's own colour, 0.
 */
public class TelbeRaHairColorHelper {

    private static boolean virtualHairHasMore = false;

    private static int hairColorIndex = 0;

    public static boolean isVirtualHairHasMore() {
        return virtualHairHasMore;
    }

    public static void setVirtualHairHasMore(boolean hasMore) {
        virtualHairHasMore = hasMore;
    }

    public static int getHairColorIndex() {
        return hairColorIndex;
    }

    /**
     * The colour in use for the model with the given file name.
     */
    public static int getCurHairColorIndex(String modelKey) {
        return hairColorIndex;
    }
}
