package app.live.model3;

import java.util.Map;

/**
 * Asks to invite a presenter to a one-key link: the presenter's uid, user agent and client type,
 * and the invite's content ("appletInfo": the mini app's invite JSON).
 */
public class RequestInfo {
    public final long uid;
    public final String ua;
    public final int clientType;
    public final Map<String, String> content;

    public RequestInfo(long uid, String ua, int clientType, Map<String, String> content) {
        this.uid = uid;
        this.ua = ua;
        this.clientType = clientType;
        this.content = content;
    }
}
