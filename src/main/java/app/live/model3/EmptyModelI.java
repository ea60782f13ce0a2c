package app.live.model3;

/**
 * Sent when a multi-link panel (invite, invite response, link setting) is closed by the anchor.
 */
public class EmptyModelI {
}
