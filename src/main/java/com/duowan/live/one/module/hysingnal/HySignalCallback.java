/*
 * Holds the link-state event that `HySignalServiceModule` posts through `ArkUtils.send` whenever
 * the signal link's login state changes.
 */
package com.duowan.live.one.module.hysingnal;

public class HySignalCallback {

    public static class HySignalLinkState {
        public boolean success;

        public HySignalLinkState(boolean success) {
            this.success = success;
        }
    }

}
