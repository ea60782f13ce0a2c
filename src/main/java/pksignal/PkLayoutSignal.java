package pksignal;

/**
 * Sent by the voice-chat PK manager when the split-screen PK layout is set up (true) or taken
 * down (false).
 */
public class PkLayoutSignal {
    public final boolean split;

    public PkLayoutSignal(boolean split) {
        this.split = split;
    }
}
