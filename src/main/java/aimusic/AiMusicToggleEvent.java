package aimusic;

/**
 * The AI music effects were switched on or off.
 */
public class AiMusicToggleEvent {
    public final boolean enabled;

    public AiMusicToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
