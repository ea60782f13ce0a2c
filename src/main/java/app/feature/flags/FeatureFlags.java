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
     * Set by VideoEditSdk.init once the base APIs are registered, cleared by VideoEditSdk.clear.
     * The edit screens close at once while it is off.
     */
    public static boolean baseApiReady = false;
    /**
     * Cleared when the change-head editor closes.
     */
    public static boolean editorOpen = false;
    /**
     * 裁剪icon
     */
    public static int clipIconRes = R.drawable.vesdk_icon_clip_tailoring;

}
