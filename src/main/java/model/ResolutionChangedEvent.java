package model;

/**
 * Sent when the live resolution has changed; GameMediaMgr refreshes the tool view's settings.
 */
public class ResolutionChangedEvent {
}
