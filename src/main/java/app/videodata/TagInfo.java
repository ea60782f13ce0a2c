package app.videodata;

/**
 * Asks the video-edit service for the video tags of a channel; tag is the channel (empty for all).
 */
public class TagInfo {
    public String tag;

    public TagInfo(String tag) {
        this.tag = tag;
    }
}
