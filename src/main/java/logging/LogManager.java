package logging;

import com.dallevex.anchor.fenlanex.log.ILogImpl;

/**
 * Holds the log output of the alpha-video player, set once at start in the main process.
 */
public class LogManager {
    private static volatile ILogImpl logAdapter;

    public static void setLogAdapter(ILogImpl adapter) {
        logAdapter = adapter;
    }
}
