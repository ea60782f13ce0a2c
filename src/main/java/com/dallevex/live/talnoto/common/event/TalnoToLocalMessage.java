package com.dallevex.live.talnoto.common.event;

/**
 * A local event that the app sends to a running mini-app extension (talnoto): the event name is
 * scoped to the extension by buildLocalEventName, and data is the payload (a JSON string, or empty).
 */
public class TalnoToLocalMessage {

    public final String eventName;
    public final String data;

    public TalnoToLocalMessage(String eventName) {
        this(eventName, "");
    }

    public TalnoToLocalMessage(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    /**
     * The name of an extension's local event: the extension id, then the event, e.g.
     * "q38kw656_gotoMiroro".
     */
    public static String buildLocalEventName(String extUuid, String event) {
        return extUuid + "_" + event;
    }
}
