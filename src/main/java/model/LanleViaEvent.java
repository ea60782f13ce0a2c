package model;

/**
 * Sent when the video-point state changes; GameMediaMgr refreshes the tool state.
 */
public class LanleViaEvent {
}
