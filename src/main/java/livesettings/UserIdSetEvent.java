package livesettings;

/**
 * Event sent after the live manager has taken the logged-in user id.
 */
public class UserIdSetEvent {
}
