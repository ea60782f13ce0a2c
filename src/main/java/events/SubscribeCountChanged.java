package events;

/**
 * Sent when the presenter's subscriber (fans) count changed.
 */
public class SubscribeCountChanged {
    public final int fans;

    public SubscribeCountChanged(int fans) {
        this.fans = fans;
    }
}
