package model;

/**
 * Sent by the game tool view's video-point action; GameMediaMgr has the tool view mark a video
 * point.
 */
public class LanleViaEvent {
}
