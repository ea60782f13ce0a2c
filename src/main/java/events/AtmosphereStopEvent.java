package events;

/**
 * Asks the atmosphere player and the effect tool to stop the sound that plays.
 */
public class AtmosphereStopEvent {
}
