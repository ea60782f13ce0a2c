package rankdata;

/**
 * Sent when a setting board fragment is dismissed.
 */
public class SettingBoardDismissEvent {
}
