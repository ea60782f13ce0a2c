package livesettings;

/**
 * Sent just before a running live is ended.
 */
public class PreEndLiveEvent {
}
