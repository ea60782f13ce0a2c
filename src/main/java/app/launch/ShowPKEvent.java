package app.launch;

/**
 * The PK popup is shown; the type alone tells receivers.
 */
public class ShowPKEvent {
}
