package com.duowan.live.virtual.event;

/**
 * Asks the virtual model panel to close (isDismiss true).
 */
public class VirtualDialogEvent {
    public boolean isDismiss;

    public VirtualDialogEvent(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }
}
