/*
 * Event type handled by TinkerUpgradeModule.onReportPatchResult, holding whether a patch install
 * succeeded and the patch version string.
 */
package com.duowan.live.tinker;

public class TinkerUpgradeInterface {

    public static class ReportPatchResult {
        public ReportPatchResult(boolean success , String version) {
            this.success = success;
            this.patchVersion = version;
        }

        public boolean success;
        public String patchVersion;
    }
}
