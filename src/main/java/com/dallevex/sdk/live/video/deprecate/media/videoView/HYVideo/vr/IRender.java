/*
 * Declares the scale modes a renderer accepts, each carrying the integer code passed to native
 * code.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

public interface IRender {
    enum ScaleType {
        Fit(0),
        Overspread(1),
        Original(2),
        ClipOverspread(3),
        ;

        private int mValue;

        public int value() {
            return this.mValue;
        }

        ScaleType(int v) {
            this.mValue = v;
        }
    }
}
