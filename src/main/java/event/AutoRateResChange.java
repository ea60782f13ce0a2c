package event;

/**
 * Sent by RalmeNexManager when auto bitrate picks a resolution of another width, so the capture
 * is refreshed to it.
 */
public class AutoRateResChange {
}
