package com.duowan.live.bean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The makeup parts that a makeup strength is applied to, by the index the render takes
 * (BKRenderWrapper.setSingleBeautyMakeupValue): blusher, eye shadows, eye lines, eye lashes,
 * contour, teeth whitening, lip colour, shadow texture and brows.
 */
public class LiveBeautyMakeups {
    private static final List<Integer> MAKEUP_IDS =
            Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8));

    public static List<Integer> getMakeupIds() {
        return MAKEUP_IDS;
    }

    public static List<Integer> getMakeupList() {
        return MAKEUP_IDS;
    }
}
