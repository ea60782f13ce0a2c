package connectstate;

/**
 * The state of the cloud game's websocket link: 0 not connected, 1 connecting, 2 connected,
 * 3 lost; reported with each link failure.
 */
public class ConnectStateHolder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_LOST = 3;

    private static final ConnectStateHolder INSTANCE = new ConnectStateHolder();

    private volatile int state = STATE_IDLE;

    public static ConnectStateHolder getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
