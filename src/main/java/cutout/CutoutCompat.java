package cutout;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.WindowManager;

/**
 * Display-cutout settings for window params; the cutout mode exists from Android P.
 */
public class CutoutCompat {

    @TargetApi(Build.VERSION_CODES.P)
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
