package com.duowan.live.upgrade.event;

/**
 * Events of the new upgrade dialog: it was dismissed (its host activity closes), or the user
 * ignored the upgrade.
 */
public class NewUpgradeInterface {

    public static class UpgradeDialogDismiss {
    }

    public static class UpgradeIgnore {
    }
}
