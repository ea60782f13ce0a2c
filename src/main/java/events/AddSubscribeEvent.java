package events;

import com.duowan.HUYA.UserId;

/**
 * Asks to subscribe userId to the presenter presenterId.
 */
public class AddSubscribeEvent {
    public final UserId userId;
    public final long presenterId;

    public AddSubscribeEvent(UserId userId, long presenterId) {
        this.userId = userId;
        this.presenterId = presenterId;
    }
}
