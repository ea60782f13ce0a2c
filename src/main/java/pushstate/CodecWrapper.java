/*
 * Maps a push state number to a fixed name for log lines; a number with no case of its own, such
 * as 0, comes back as STATE_0 instead of failing.
 */
package pushstate;

/**
 * Names the push states that PushStateTracker moves through, for its logs.
 */
public class CodecWrapper {

    public static String stateName(int state) {
        switch (state) {
            case -1:
                return "IDLE";
            case 3:
                return "INIT";
            case 4:
                return "CONNECTING";
            case 5:
                return "VP_LIST_SET";
            case 6:
                return "VP_LIST_FAILED";
            case 7:
                return "NETWORK_UP";
            case 8:
                return "PUSH_FAILED";
            default:
                return "STATE_" + state;
        }
    }
}
