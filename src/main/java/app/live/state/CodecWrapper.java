package app.live.state;

/**
 * Names the begin-live states that PridaTorTracker moves through, for its logs: -1 no attempt,
 * 0 getting the live config, 1 begin-live request sent, 2 begin-live succeeded.
 */
public class CodecWrapper {

    public static String stateName(int state) {
        switch (state) {
            case -1:
                return "IDLE";
            case 0:
                return "GET_CONFIG";
            case 1:
                return "START_LIVE";
            case 2:
                return "SUCCESS";
            default:
                return "STATE_" + state;
        }
    }
}
