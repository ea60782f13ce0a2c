package render;

/**
 * Sent by LiveApiImpl.stopLive when the anchor stops the live, before the end-live request.
 */
public class DecodeStatusMonitor {
}
