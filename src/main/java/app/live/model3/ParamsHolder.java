package app.live.model3;

import java.util.Map;

/**
 * An invite notice of a one-key link: its name (INVITEE, ACCEPT_INVITE, REJECT_INVITE), the room
 * it concerns (carried in time) and the invite's params (extUuid, extraData); params is null for
 * the notices built on this side from a seat change.
 */
public class ParamsHolder {
    public final String name;
    public final long time;
    public final Map<String, String> params;

    public ParamsHolder(String name, long time, Map<String, String> params) {
        this.name = name;
        this.time = time;
        this.params = params;
    }
}
