package debug;

import com.duowan.auk.ArkValue;

/**
 * State of the 3D virtual game of a live: whether the game started with the live, whether its
 * link is connected (the 3D session reports it; until then saves wait in the queue), its
 * model scale, and whether debug logging is on (debuggable builds).
 */
public class DebugFlags {
    private static volatile boolean gameStarted;
    private static volatile boolean connected;
    private static volatile float scale = 1.0f;

    public static boolean isDebug() {
        return ArkValue.debuggable();
    }

    /**
     * Whether debug logging is on.
     */
    public static boolean isEnabled() {
        return isDebug();
    }

    public static void onLiveStart() {
        gameStarted = true;
    }

    public static void onGameEnd() {
        gameStarted = false;
    }

    public static boolean isGameStarted() {
        return gameStarted;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public static void setScale(float virtualScale) {
        scale = virtualScale;
    }
}
