package app.flags;

/**
 * A camera state callback: with isMuted set, isEnabled is the camera's open state; otherwise an
 * enabled pair tells that opening the camera failed.
 */
public class FlagPair {
    public boolean isMuted;
    public boolean isEnabled;

    public FlagPair() {
    }

    public FlagPair(boolean isEnabled, boolean isMuted) {
        this.isEnabled = isEnabled;
        this.isMuted = isMuted;
    }
}
