package virtuallive;

import gamebridge.GameTransparentManager;

/**
 * Whether a 3D session was started and not stopped since, so a late stream-name answer of a
 * stopped session is dropped.
 */
public class VirtualSessionState {
    private static final VirtualSessionState INSTANCE = new VirtualSessionState();

    public static VirtualSessionState getInstance() {
        return INSTANCE;
    }

    public boolean isSessionStarted() {
        return GameTransparentManager.getInstance().isRunning();
    }
}
