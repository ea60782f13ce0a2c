package upgrade;

/**
 * Result of an upgrade check: whether it finished, whether an upgrade is available, already
 * downloaded, and forced.
 */
public class UpgradeDialogEvent {
    public final boolean hasUpgrade;
    public final boolean checked;
    public final boolean downloaded;
    public final boolean isForced;
    public final boolean isAvailable;
    public final boolean needUpgrade;

    public UpgradeDialogEvent(boolean hasUpgrade, boolean checked, boolean downloaded, boolean isForced) {
        this.hasUpgrade = hasUpgrade;
        this.checked = checked;
        this.downloaded = downloaded;
        this.isForced = isForced;
        this.isAvailable = hasUpgrade;
        this.needUpgrade = hasUpgrade;
    }
}
