package com.duowan.live.virtual.event;

/**
 * 3D virtual live was switched on (isOpen true) or off.
 */
public class Virtual3DSwitchEvent {
    public boolean isOpen;

    public Virtual3DSwitchEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
