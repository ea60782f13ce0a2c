package permission;

/**
 * Sent once the user has agreed to the privacy permissions.
 */
public class PermissionAgreedEvent {
}
