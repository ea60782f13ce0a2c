/*
 * Defines a screen orientation enum with wire numbers 0 to 3 and a lookup from a number back to
 * its constant, inside a holder class that cannot be instantiated.
 */
package com.duowan.live.one.library.media.protocol;

public final class PCLinkProto {
    private PCLinkProto() {}

    public enum MsgScreenOrientation {
        MsgScreenPortrait(0, 0),
        MsgScreenLandscape(1, 1),
        MsgScreenReversePortrait(2, 2),
        MsgScreenReverseLandscape(3, 3),
        ;

        public final int getNumber() { return value; }

        /**
         * Returns null for any number outside 0 to 3, so callers must check the result before use.
         */
        public static MsgScreenOrientation valueOf(int value) {
            switch (value) {
                case 0: return MsgScreenPortrait;
                case 1: return MsgScreenLandscape;
                case 2: return MsgScreenReversePortrait;
                case 3: return MsgScreenReverseLandscape;
                default: return null;
            }
        }

        private final int index;
        private final int value;

        private MsgScreenOrientation(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

}
