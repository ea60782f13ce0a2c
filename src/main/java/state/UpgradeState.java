package state;

/**
 * The state of an explicit upgrade download, as NewUpgradeModule publishes it through
 * UpgradeSettings.upgradeStatus and the upgrade dialog shows it.
 */
public abstract class UpgradeState {

    /** The download has started. */
    public static class Started extends UpgradeState {
    }

    /** The download stopped because there is no network. */
    public static class NoNetwork extends UpgradeState {
    }

    /** Bytes received so far of the total, and the percent done. */
    public static class Progress extends UpgradeState {
        public final long downloadedBytes;
        public final long totalBytes;
        public final int progress;

        public Progress(long downloadedBytes, long totalBytes, int progress) {
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
            this.progress = progress;
        }
    }

    /** The download ended, successfully or not. */
    public static class Finished extends UpgradeState {
        public final boolean success;

        public Finished(boolean success) {
            this.success = success;
        }
    }
}
