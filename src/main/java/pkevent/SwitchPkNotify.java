package pkevent;

/**
 * Asks to start or stop the voice-chat PK with the given decoration.
 */
public class SwitchPkNotify {
    public final int decoration;
    public final boolean isAdmin;

    public SwitchPkNotify(int decoration, boolean isAdmin) {
        this.decoration = decoration;
        this.isAdmin = isAdmin;
    }
}
