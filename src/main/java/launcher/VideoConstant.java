package launcher;

/**
 * Process-wide state of the video home screen: whether the anchor has live recordings, as the
 * last video list answer said (VideoPrefs keeps the same flag across starts).
 */
public class VideoConstant {

    public static boolean hadLiveRecord = false;
}
