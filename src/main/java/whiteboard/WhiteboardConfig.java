package whiteboard;

/**
 * Shared settings of the whiteboard / cloud game socket: the gateway address handed out by the
 * server (roomId holds its ip, retryCount its port, token the room token), the app id sent when
 * asking for a gateway, and the heartbeat period of the socket monitor.
 */
public class WhiteboardConfig {
    public static int appId;
    public static String roomId = "";
    public static int retryCount;
    public static String token = "";
    /** Heartbeats are sent every 30 s while the socket monitor runs. */
    public static long connectTimeoutMillis = 30000;
}
