package app.event;

/**
 * Sent after the music, sound and tone volumes are reset to their defaults.
 */
public class VolumeResetEvent {
}
