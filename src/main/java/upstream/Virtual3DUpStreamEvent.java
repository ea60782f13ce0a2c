package upstream;

/**
 * Result of the cloud push of the virtual 3D stream, sent on the bus to the live and editor
 * screens: whether the push and the game started, the stream name, and the message and extra
 * that the start request carried.
 */
public class Virtual3DUpStreamEvent {
    public boolean success;
    public boolean gameSuccess;
    public boolean needModify;
    public String streamName;
    public String message;
    public String callExtra;
    /**
     * Type of the session that pushed (VirtualBusParamCache.TYPE_VIRTUAL_COMMON for the live image).
     */
    public String sessionType;

    public Virtual3DUpStreamEvent() {
    }

    public Virtual3DUpStreamEvent(boolean success, String streamName) {
        this.success = success;
        this.gameSuccess = success;
        this.streamName = streamName;
    }
}
