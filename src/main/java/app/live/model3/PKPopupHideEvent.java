package app.live.model3;

/**
 * The PK popup is hidden again (see ShowPKEvent); the type alone tells receivers.
 */
public class PKPopupHideEvent {
}
