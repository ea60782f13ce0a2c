package app.sticker.stats;

/**
 * Asks the living sticker view to drop its stickers and load them again; has no fields.
 */
public class StickerUpdateDeleteEvent {

}
