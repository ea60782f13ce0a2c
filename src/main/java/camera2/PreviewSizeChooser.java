/*
 * Picks the supported size whose aspect ratio best matches the requested one and, among sizes
 * within 0.1 of the best ratio gap seen so far, the one closest to the requested dimensions,
 * preferring sizes at least as large.
 */
package camera2;

import android.util.Size;

import log.MintLogFacade;

public class PreviewSizeChooser {
    public static Size choosePreviewSize(Size[] outputSize, int width, int height) {
        MintLogFacade.info("Camera2Util", "choosePreviewSize expect width:" + width + " height:" + height);
        for (Size option : outputSize) {
            MintLogFacade.info("Camera2Util", "choosePreviewSize camera support width:" + option.getWidth() + " height:" + option.getHeight());
        }
        Size result = null;
        double expectRatio = 1.0 * width / height;
        double oldMin = 10;
        int max = -10000;
        for (Size option : outputSize) {
            double targetRatio = 1.0 * option.getWidth() / option.getHeight();
            // Sizes whose width plus height reach the request score 10000 minus the excess,
            // smaller ones the negative shortfall: for 1280x720, 1280x720 scores 10000, 1920x1080
            // scores 9000 and 640x480 scores -880.
            int test = option.getWidth() - width + option.getHeight() - height;
            if (test >= 0) {
                test = 10000 - test;
            }
            // Within 0.1 of the best gap the higher score wins; a gap smaller by more than that
            // takes over and resets max to its own score.
            if (Math.abs((oldMin - Math.abs(expectRatio - targetRatio))) < 0.1) {  // 比例最接近期望
                if (test > max) {
                    max = test;
                    result = option;
                    oldMin = Math.abs(expectRatio - targetRatio);
                }
            } else if (oldMin > Math.abs((expectRatio - targetRatio))) {
                oldMin = Math.abs(expectRatio - targetRatio);
                max = test;
                result = option;
            }
        }
        return result;
    }

}
