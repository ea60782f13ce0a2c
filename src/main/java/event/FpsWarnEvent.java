package event;

/**
 * The live's current frame rate, sent for StreamSettingManager's low-fps warning.
 */
public class FpsWarnEvent {
    public final int fps;

    public FpsWarnEvent(int fps) {
        this.fps = fps;
    }
}
