/*
 * Declares one integer property for FaceU, defaulting to 300000 under the key faceuMaxTime.
 */
package com.dallevex.live.faceu;

import com.duowan.auk.asignal.IntegerProperty;

public class FaceUConfig2 {

    // 礼物播放时长
    public static final IntegerProperty maxTime = new IntegerProperty(300000, "faceuMaxTime");
}
