package permissionevent;

/**
 * Asks the splash screen to resume and request the start-up permissions again.
 */
public class RequestPermissionEvent {
}
