package app.live.model3;

/**
 * Sent when the server closed the anchor link session this anchor was in (a link state with switch 0).
 */
public class EmptyModelJ {
}
