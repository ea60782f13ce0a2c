package com.duowan.live.virtual.event;

/**
 * A virtual model panel was shown (mShow true) or closed; isLand marks the landscape panel.
 */
public class OnVirtualFragmentVisibleEvent {
    public boolean mShow;
    public boolean isLand;

    public OnVirtualFragmentVisibleEvent(boolean show) {
        this.mShow = show;
    }

    public OnVirtualFragmentVisibleEvent(boolean show, boolean isLand) {
        this.mShow = show;
        this.isLand = isLand;
    }
}
