package app.live.model3;

/**
 * Sent when the anchor's own link volume changes the dual-stream need: true when it went to 0
 * while dual stream was on, false when it left 0 without dual stream.
 */
public class FlagWrapper {
    public final boolean flag;

    public FlagWrapper(boolean flag) {
        this.flag = flag;
    }
}
