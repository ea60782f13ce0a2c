package mode;

import gamebridge.GameTransparentManager;
import living.LivingManager;

/**
 * Per-session state of the cloud 3D game: whether its stream is ready, and whether the cloud
 * mixture (and its transparent background) was already asked for; reset when a session ends.
 */
public class ModeConfig {
    private static final ModeConfig INSTANCE = new ModeConfig();

    private volatile boolean ready;
    private volatile boolean hasCallVelnoFen;
    private volatile boolean hasCallVelnoFenTransparentBkg;

    public static ModeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGameTransparentEnabled() {
        return GameTransparentManager.getInstance().isEnableGameTransparent();
    }

    /** Whether the live is a game live, where the avatar is mixed over the game picture. */
    public boolean isGame() {
        return LivingManager.getInstance().isGameLive();
    }

    public boolean hasCallVelnoFen() {
        return hasCallVelnoFen;
    }

    public void setHasCallVelnoFen(boolean called) {
        hasCallVelnoFen = called;
    }

    public boolean hasCallVelnoFenTransparentBkg() {
        return hasCallVelnoFenTransparentBkg;
    }

    public void setHasCallVelnoFenTransparentBkg(boolean called) {
        hasCallVelnoFenTransparentBkg = called;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void reset() {
        ready = false;
        hasCallVelnoFen = false;
        hasCallVelnoFenTransparentBkg = false;
    }
}
