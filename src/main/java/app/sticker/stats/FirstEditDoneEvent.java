package app.sticker.stats;

/**
 * Sent once the first edit of the living stickers is done; has no fields.
 */
public class FirstEditDoneEvent {

}
