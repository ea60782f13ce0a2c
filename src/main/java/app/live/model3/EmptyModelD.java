package app.live.model3;

/**
 * Sent when the link's sound list (LinkSoundListHolder) has been refreshed from a link state.
 */
public class EmptyModelD {
}
