package app.tracking2;

/**
 * Device-dependent limits of the video editor. DeviceMgr sets the mutable ones from the editing
 * engine's device level; BaseVideoEditView caps the edit tracks with maxRetryCount.
 */
public class UploadLimits {

    /** Default cap on the number of edit tracks of a timeline. */
    public static final int MAX_TRACK_COUNT = 10;

    public static int retryDelaySeconds = 3;

    public static int maxRetryCount = 10;
}
