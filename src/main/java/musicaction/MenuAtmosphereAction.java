package musicaction;

/**
 * Asks the music manager to open the sound effect / atmosphere list.
 */
public class MenuAtmosphereAction {
}
