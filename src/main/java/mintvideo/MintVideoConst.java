package mintvideo;

/**
 * Sizes shared by the video pipeline: the base size (px) of the link layout, set when the camera
 * container is created.
 */
public class MintVideoConst {
    public static int VIDEO_BASE_SIZE = 0;
}
