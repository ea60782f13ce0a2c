package app.videodata;

/**
 * Asks the video-edit service for the user's videos: enabled is true for a fresh first page (it is
 * never throttled), state tells which screen asked (logged only).
 */
public class StateInfo {
    public boolean enabled;
    public int state;

    public StateInfo(boolean enabled, int state) {
        this.enabled = enabled;
        this.state = state;
    }
}
