package event;

/**
 * Sent by AtmosphereResManager once the atmosphere list is loaded.
 */
public class AtmosphereDataReadyEvent {
}
