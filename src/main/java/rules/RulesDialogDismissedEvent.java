package rules;

/**
 * Sent when the live rules dialog was dismissed, so starting the live continues.
 */
public class RulesDialogDismissedEvent {
}
