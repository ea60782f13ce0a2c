package camera.capture;

import android.util.Size;

import log.MintLogFacade;

import java.util.List;

/**
 * Chooses a camera preview size close to the requested one.
 */
public final class CameraPreviewSizeChooser {
    /**
     * 计算出最接近目标分辨率的相机分辨率
     * 1. 优先选择长宽比最接近
     * 2. 在长宽比相近（差值小于0.1）的情况下，宽高差之和不小于0时选择差之和最小的，
     *    否则选择差之和最接近0的
     *
     * @param choices The list of sizes that the camera supports
     * @param width The desired width
     * @param height The desired height
     * @return The chosen {@code Size}, or null if none was chosen
     */
    public static Size choosePreviewSize(List<Size> choices, int width, int height) {
        MintLogFacade.info("CameraKitUtil", "choosePreviewSize expect width:" + width + " height:" + height);
        for (Size size : choices) {
            MintLogFacade.info("CameraKitUtil", "choosePreviewSize camera support width:" + size.getWidth() + " height:" + size.getHeight());
        }

        // Starting value for the best ratio difference; any real difference below 10 beats it.
        double bestFitAspectRatio = 10.0;
        double expectAspectRatio = width * 1.0 / height;

        int bestFitScale = -10000;
        Size bestFitSize = null;
        for (Size levelObj : choices) {
            double currentDiffV = bestFitAspectRatio;
            double currentAspectRatio = levelObj.getWidth()*1.0/ levelObj.getHeight();
            int deltWidth = levelObj.getWidth() - width;
            int deltHeight = levelObj.getHeight() - height;
            // The score favours sizes whose width + height reaches the target's: 10000 minus the
            // excess for these, otherwise the negative shortfall. For target 1280x720, 1280x720
            // scores 10000, 1920x1080 scores 9000 and 640x480 scores -880.
            int scale = deltWidth + deltHeight;
            if (scale >= 0) {
                scale = 10000 - scale;
            }

            // Ratio differences within 0.1 of the best count as a tie and are decided by score.
            // Otherwise only a strictly smaller difference replaces the best.
            if (Math.abs(currentDiffV-Math.abs(expectAspectRatio - currentAspectRatio)) < 0.1) {
                if (scale <= bestFitScale) continue;
            } else if (!(currentDiffV > Math.abs(expectAspectRatio - currentAspectRatio))) {
                continue;
            }
            currentAspectRatio = levelObj.getWidth()*1.0/ levelObj.getHeight();
            currentDiffV = Math.abs(expectAspectRatio - currentAspectRatio);
            bestFitAspectRatio = currentDiffV;
            bestFitScale = scale;
            bestFitSize = levelObj;
        }

        // Null when choices is empty.
        return bestFitSize;
    }
}
