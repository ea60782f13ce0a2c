/*
 * Empty class; an instance carries no data beyond its type.
 */
package app.sticker.stats;

public class ShowStickerEvent {
}
