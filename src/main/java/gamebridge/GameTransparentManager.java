package gamebridge;

/**
 * Whether a 3D game session runs and whether its background is drawn transparent over the game
 * picture (set by the live room; the cloud mixture is joined only with it on).
 */
public class GameTransparentManager {
    private static final GameTransparentManager INSTANCE = new GameTransparentManager();

    private volatile boolean running;
    private volatile boolean enableGameTransparent;

    public static GameTransparentManager getInstance() {
        return INSTANCE;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setEnableGameTransparent(boolean enable) {
        enableGameTransparent = enable;
    }

    public boolean isEnableGameTransparent() {
        return enableGameTransparent;
    }
}
