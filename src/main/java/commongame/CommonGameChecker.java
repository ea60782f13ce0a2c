package commongame;

/**
 * Whether the running 3D virtual session is a common game (started from a virtual item) rather
 * than a theme. The item start path enters the state right before the session starts, the theme
 * path resets it, and check() clears a stale state before a new start decides it again.
 */
public class CommonGameChecker {

    private static final CommonGameChecker sInstance = new CommonGameChecker();

    private volatile boolean mCommonGame;

    public static CommonGameChecker getInstance() {
        return sInstance;
    }

    public void check() {
        mCommonGame = false;
    }

    public void enterState() {
        mCommonGame = true;
    }

    public void resetState() {
        mCommonGame = false;
    }

    public boolean isCommonGame() {
        return mCommonGame;
    }
}
