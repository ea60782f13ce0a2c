package app.live.model3;

/**
 * Sent when the server ended the live with a logout message, before the live-end handling starts.
 */
public class EmptyModelF {
}
