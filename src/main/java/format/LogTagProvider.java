package format;

import app.telbera.callbacks.VirtualLiveConfigHolder;

/**
 * The prefix of the cloud game's log lines: the stream the lines are about.
 */
public class LogTagProvider {
    public static String getTag() {
        return "stream=" + VirtualLiveConfigHolder.getExtraInfo();
    }
}
