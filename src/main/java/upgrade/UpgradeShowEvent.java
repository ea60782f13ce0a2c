package upgrade;

/**
 * Sent when the upgrade dialog is to be shown over the current activity.
 */
public class UpgradeShowEvent {
}
