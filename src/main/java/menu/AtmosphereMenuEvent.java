package menu;

/**
 * Asks AtmosphereToolManager to open the atmosphere menu.
 */
public class AtmosphereMenuEvent {
}
