package app.videodata;

/**
 * One clip picked on the crop screen and handed to the converter: the source url, the start and
 * end of the clip in ms, the video size, and whether a single frame (image) is cut instead of a
 * clip.
 */
public class VideoCropInfo {
    public String url;
    public long start;
    public long end;
    public int width;
    public int height;
    public boolean isCropImage;

    @Override
    public String toString() {
        return "VideoCropInfo{url=" + url + ", start=" + start + ", end=" + end + ", width=" + width
                + ", height=" + height + ", isCropImage=" + isCropImage + "}";
    }
}
