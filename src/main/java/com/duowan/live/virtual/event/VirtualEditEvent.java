/*
 * Carries one show flag; the no-argument constructor leaves it false.
 */
package com.duowan.live.virtual.event;

/**
 * 3D编辑框是否出现
 */

public class VirtualEditEvent {
    public boolean show;

    public VirtualEditEvent() {
    }

    public VirtualEditEvent(boolean show) {
        this.show = show;
    }
}
