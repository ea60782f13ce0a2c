package livesettings;

/**
 * Sent when a PK starts (true) or ends (false), so the live video size is updated.
 */
public class PkModeEvent {
    public final boolean pkMode;

    public PkModeEvent(boolean pkMode) {
        this.pkMode = pkMode;
    }
}
