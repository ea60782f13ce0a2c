package app.tracking2;

/**
 * Event sent when a video publish ends: whether it succeeded and the vid the server gave it.
 */
public class ResultStatus {
    public final boolean success;
    public final String vid;

    public ResultStatus(boolean success, String vid) {
        this.success = success;
        this.vid = vid;
    }
}
