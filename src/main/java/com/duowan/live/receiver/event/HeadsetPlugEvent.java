package com.duowan.live.receiver.event;

/**
 * Sent when a wired or bluetooth headset is plugged in or out.
 */
public class HeadsetPlugEvent {
    public final boolean plugged;

    public HeadsetPlugEvent(boolean plugged) {
        this.plugged = plugged;
    }
}
