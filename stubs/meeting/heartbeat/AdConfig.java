package meeting.heartbeat;

/**
 * Stands in for the settings of the app-download ad SDK (an outside ad service, not served): the
 * request timeout in seconds and the SDK's mode, as the upgrade download service sets them.
 */
public class AdConfig {
    private int timeout;
    private int mode;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
