package event;

/**
 * Sent when an atmosphere manager is destroyed.
 */
public class AtmosphereResetEvent {
}
