package app.videodata;

/**
 * Asks the video-edit service for the heat map of a recording; text is the video id.
 */
public class TextInfo {
    public String text;

    public TextInfo(String text) {
        this.text = text;
    }
}
