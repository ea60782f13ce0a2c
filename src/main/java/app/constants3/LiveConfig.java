/*
 * Holds the rear-facing camera choice as a constant, plus four mutable static integers that all
 * start at 4.
 */
package app.constants3;

import com.duowan.live.one.library.media.manager.LivingParams;

public class LiveConfig {
    public static final LivingParams.CameraType cameraType = LivingParams.CameraType.FACING_BACK;

    public static int sizeOne = 4;
    public static int sizeTwo = 4;
    public static int sizeThree = 4;
    public static int sizeFour = 4;

}
