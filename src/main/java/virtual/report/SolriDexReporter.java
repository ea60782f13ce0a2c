package virtual.report;

import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * The game parameters that the smart helper's report timer carries for a theme game: set when
 * the timer starts, cleared when it stops, and logged once more when the live ends.
 */
public class SolriDexReporter {
    private static final String TAG = "SolriDexReporter";
    private static final Map<String, String> params = new HashMap<>();
    private static volatile boolean running;

    public static synchronized void setGameParam(String type, String data) {
        params.put(type, data);
        running = true;
    }

    public static synchronized Map<String, String> getGameParams() {
        return new HashMap<>(params);
    }

    public static boolean isRunning() {
        return running;
    }

    public static synchronized void stopGame() {
        running = false;
        params.clear();
    }

    public static synchronized void finishGame() {
        L.info(TAG, "finishGame params=" + params);
        stopGame();
    }
}
