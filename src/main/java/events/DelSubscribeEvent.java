package events;

import com.duowan.HUYA.UserId;

/**
 * Asks to unsubscribe userId from the presenter presenterId.
 */
public class DelSubscribeEvent {
    public final UserId userId;
    public final long presenterId;

    public DelSubscribeEvent(UserId userId, long presenterId) {
        this.userId = userId;
        this.presenterId = presenterId;
    }
}
