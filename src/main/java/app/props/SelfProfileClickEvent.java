package app.props;

/**
 * Sent when the user taps their own avatar or name on the message board.
 */
public class SelfProfileClickEvent {
}
