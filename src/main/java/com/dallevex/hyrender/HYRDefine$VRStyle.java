package com.dallevex.hyrender;

/**
 * Values are bit flags: 1 or 8 picks the projection, threed adds 2, topbottom adds 4, e.g.
 * panoramic180_3d_topbottom = 8|2|4 = 14.
 */
public enum HYRDefine$VRStyle {
        panoramic360(1),
        panoramic360_3d_leftright(1 | HYRDefine$VRStyle.threed),
        panoramic360_3d_topbottom(1 | (HYRDefine$VRStyle.threed | HYRDefine$VRStyle.topbottom)),
        panoramic180(8),
        panoramic180_3d_leftright(8 | HYRDefine$VRStyle.threed),
        panoramic180_3d_topbottom(8 | (HYRDefine$VRStyle.threed | HYRDefine$VRStyle.topbottom));

        HYRDefine$VRStyle(final int value) {
            this.value = value;
        }

        public final int value;
        public int getValue() { return value; }

        public static final int threed = 2;
        public static final int topbottom = 4;
    }
