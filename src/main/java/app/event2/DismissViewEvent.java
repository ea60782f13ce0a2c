package app.event2;

/** The goods-selection page asked to close: the dialog that shows it dismisses itself. */
public class DismissViewEvent {
}
