/*
 * Models upgrade states as subclasses of one base type, so a single variable can hold any of them.
 * The progress state carries finished, total and progress values given by its creator, and the
 * ended state carries whether the upgrade succeeded.
 */
package com.duowan.sdk.upgrade;

public class UpgradeStatus {

    public static class UpgradePaused extends UpgradeStatus {

    }

    public static class UpgradeStarted extends UpgradeStatus {

    }

    public static class UpgradeInProgress extends UpgradeStatus {
        public final long mFinished;
        public final long mTotal;
        public final int mProgress;

        public UpgradeInProgress(long finished, long total, int progress) {
            mFinished = finished;
            mTotal = total;
            mProgress = progress;
        }

    }

    public static class UpgradeEnded extends UpgradeStatus {
        public final boolean mSucceed;

        public UpgradeEnded(boolean succeed) {
            mSucceed = succeed;
        }
    }
}
