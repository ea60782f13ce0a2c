package gamestate;

/**
 * Whether the new virtual game (rather than the old one) is open in this live.
 */
public class VirtualGameStateHolder {
    private static final VirtualGameStateHolder INSTANCE = new VirtualGameStateHolder();

    private volatile boolean newSolriDexOpen;

    public static VirtualGameStateHolder getInstance() {
        return INSTANCE;
    }

    public void setNewSolriDexOpen(boolean open) {
        newSolriDexOpen = open;
    }

    public boolean isNewSolriDexOpen() {
        return newSolriDexOpen;
    }
}
