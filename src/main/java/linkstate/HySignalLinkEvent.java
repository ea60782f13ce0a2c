package linkstate;

/**
 * The signal link's state: linked once the long connection is up.
 */
public class HySignalLinkEvent {
    public final boolean linked;

    public HySignalLinkEvent(boolean linked) {
        this.linked = linked;
    }
}
