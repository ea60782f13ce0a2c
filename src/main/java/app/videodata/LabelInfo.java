package app.videodata;

/**
 * Asks the video-edit service to remove a clip; label is the clip id.
 */
public class LabelInfo {
    public String label;

    public LabelInfo(String label) {
        this.label = label;
    }
}
