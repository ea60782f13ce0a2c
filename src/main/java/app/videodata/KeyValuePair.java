package app.videodata;

/**
 * Asks the video-edit service to cancel an upload: key is the upload's fuid, value its token.
 */
public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
