package data;

/**
 * Sent when screen capture can get no virtual display; GameMediaMgr offers to restart the capture.
 */
public class NoVirtualDisplayEvent {
}
