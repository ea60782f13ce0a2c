package aimusic;

/**
 * The current AI music effect is taken off.
 */
public class AiMusicClearEvent {
}
