/*
 * Holds a caller-supplied Runnable in a public field; this class never runs it.
 */
package com.duowan.live.virtual.event;

public class VirtualLipSyncDownEvent {
    public Runnable runnable;
    public VirtualLipSyncDownEvent(Runnable runnable) {
        this.runnable = runnable;
    }
}
