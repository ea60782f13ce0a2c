package app.tracking2;

/**
 * Event that closes the open material panel: the sticker search dialog (sent when a found sticker
 * is used) or the music list dialog. enabled, sent by the music list's close button, also pauses
 * the music preview that is playing.
 */
public class UploadFlag {
    public final boolean enabled;

    public UploadFlag() {
        this(false);
    }

    public UploadFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
