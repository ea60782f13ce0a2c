/*
 * Picks, from the sizes a camera offers, the one whose aspect ratio is nearest the wanted ratio,
 * preferring the closest size at or above the wanted dimensions.
 */
package com.dallevex.live.media.video.capture.camera.camera2;

import android.util.Size;

import com.duowan.auk.util.L;

public class Camera2Util {

    private static final String TAG = "Camera2Util";

    static Size choosePreviewSize(Size[] sizes, int width, int height) {
        L.info(TAG, "choosePreviewSize expect width:" + width + " height:" + height);
        for (Size camSize : sizes) {
            L.info(TAG, "choosePreviewSize camera support width:" + camSize.getWidth() + " height:" + camSize.getHeight());
        }

        double rate = 1.0 * (double)width / (double)height;
        double rateGap = 10;
        int sizeGap = -10000;
        Size result = null;
        for (Size previewSize : sizes) {
            double tmpRate = 1.0 * (double)previewSize.getWidth() / (double)previewSize.getHeight();
            // Sizes whose summed width and height differences are at least zero score 10000 minus
            // that sum, so the nearest larger size ranks highest and any smaller one ranks below
            // all of them. Wanting 1280x720, 1920x1080 scores 9000, 1280x720 scores 10000, and
            // 640x480 scores -880.
            int tmpGap = previewSize.getWidth() - width + previewSize.getHeight() - height;
            if (tmpGap >= 0) {
                tmpGap = 10000 - tmpGap;
            }
            // A ratio within 0.1 of the current best difference competes on size score; otherwise
            // only a strictly closer ratio wins. An empty array returns null.
            if (Math.abs(rateGap - Math.abs(rate - tmpRate)) < 0.1) {
                if (tmpGap > sizeGap) {
                    rateGap = Math.abs(rate - tmpRate);
                    sizeGap = tmpGap;
                    result = previewSize;
                }
            } else {
                if (rateGap > Math.abs(rate - tmpRate)) {
                    rateGap = Math.abs(rate - tmpRate);
                    sizeGap = tmpGap;
                    result = previewSize;
                }
            }
        }

        return result;
    }

}
