package app.live.model3;

import com.duowan.HUYA.MVideoSytaToActionReq;

/**
 * A link-mic action the server refused: the request, the error status and the server's message.
 */
public class MicActionRequest {
    public final MVideoSytaToActionReq request;
    public final int status;
    public final String message;

    public MicActionRequest(MVideoSytaToActionReq request, int status, String message) {
        this.request = request;
        this.status = status;
        this.message = message;
    }
}
