package events;

import com.duowan.HUYA.UserId;

/**
 * Asks whether the user presenterId subscribes to the user presenterKey; the result is keyed by
 * presenterKey. The two-argument form asks about the requesting user (userId) subscribing to the
 * given uid.
 */
public class SubscribeStatusEvent {
    public final UserId userId;
    public final String presenterId;
    public final String presenterKey;

    public SubscribeStatusEvent(UserId userId, String uid) {
        this(userId, String.valueOf(userId.lUid), uid);
    }

    public SubscribeStatusEvent(UserId userId, String presenterId, String presenterKey) {
        this.userId = userId;
        this.presenterId = presenterId;
        this.presenterKey = presenterKey;
    }
}
