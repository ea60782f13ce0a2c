package permission;

import permissionevent.RequestPermissionEvent;

/**
 * Sent once the user has agreed to the privacy permissions; the splash screen takes it as its
 * RequestPermissionEvent and goes on with the start.
 */
public class PermissionAgreedEvent extends RequestPermissionEvent {
}
