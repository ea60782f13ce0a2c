package stickerevent;

/**
 * Sent when the anchor edits a sticker for the first time.
 */
public class FirstEditStickerEvent {
}
