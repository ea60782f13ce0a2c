package media;

/**
 * The image file a PNG decoder opens: its path, and whether it is to be read as an animation (APNG)
 * or as a single still frame.
 */
public class CodecWrapper {
    public final String path;
    public final boolean animated;

    public CodecWrapper(String path, boolean animated) {
        this.path = path;
        this.animated = animated;
    }
}
