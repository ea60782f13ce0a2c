/*
 * Field-less class whose instances differ only by type, carrying no data.
 */
package app.sticker.stats;

public class HideStickerEvent {

}
