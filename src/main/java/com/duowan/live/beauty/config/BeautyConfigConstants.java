package com.duowan.live.beauty.config;

/**
 * Grid sizes of the beauty panel lists.
 */
public class BeautyConfigConstants {

    /** Columns of the item grids. */
    public static final int spanCount = 4;

    /** Row width the item lists are padded to with empty items. */
    public static final int paddingCount = spanCount;

    /** Span of an item that fills a whole row (the divider line). */
    public static final int SPAN_SIZE_FULL = spanCount;
}
