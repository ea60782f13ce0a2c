package app.tracking2;

/**
 * Event sent when the video upload server answers with a status: its code and message.
 */
public class StatusMessage {
    public final int code;
    public final String msg;

    public StatusMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
