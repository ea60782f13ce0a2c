package app.feature.flags;

import com.duowan.live.R;

/**
 * Mutable static switches that are all off by default. Any code may reassign them.
 */
public class FeatureFlags {

    public static boolean flagOne = false;
    public static boolean flagTwo =false;
    public static boolean flagThree =false;
    public static boolean flagFour = false;
    /**
     * Set by VideoEditSdk.init when its param keeps legacyFlagEnabled.
     */
    public static boolean legacyFlag = false;
    /**
     * 裁剪icon
     */
    public static int clipIconRes = R.drawable.vesdk_icon_clip_tailoring;

}
