package app.sticker.stats;

/**
 * Sent when the sticker tabs from the server hold no background tab (type "6") while sticker
 * backgrounds are enabled: the stored living background is then cleared.
 */
public class StickerBgMissingEvent {
}
