package upgradeevent;

/**
 * Asks the screen in front to show the new upgrade dialog; AboutHUYAActivity handles it while
 * resumed.
 */
public class ShowUpgradeDialogEvent {
}
