/*
 * Defines mirror flags as bits of one int, bit 0 for anchor and bit 1 for audience, tested
 * separately by the two helpers, so 3 mirrors both.
 */
package com.dallevex.live.media.video.mirror;

public class MirrorType {

    // anchor选项设置
    public static final int ANCHOR_NOT_MIRROR = 0;                                   ;// // 主播不镜像
    public static final int ANCHOR_MIRROR = 1;//                                                    주방송 거울

    // audience 选项设置
    public static final int AUDIENCE_NOT_MIRROR = 0;                                   ;// // 观众不镜像
    public static final int AUDIENCE_MIRROR = 2;//                                                    시청자 거울

    /**
     * 是否进行主播镜像
     */
    public static boolean anchorMirror(int mirror) {
        // The NOT_MIRROR constants are 0 and set no bit; only the MIRROR bits are tested.
        if ((mirror & ANCHOR_MIRROR) != 0)
            return true;

        return false;
    }

    /**
     * 是否对观众镜像
     */
    public static boolean audienceMirror(int mirror) {
        return (mirror & AUDIENCE_MIRROR) != 0;
    }
}
