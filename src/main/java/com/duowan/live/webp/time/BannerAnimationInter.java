package com.duowan.live.webp.time;

import android.view.View;

/**
 * An item of the gift-time banner queue (a gift combo or a red bag): which channel it runs in, whether
 * it is on screen, and the view that shows it.
 */
public abstract class BannerAnimationInter {
    public boolean mIsLow = true;
    public boolean mIsShowing = false;
    public View mLayout = null;

    /**
     * Whether the item is the same banner as this one (its repeats merge into this one).
     */
    public abstract boolean equals(BannerAnimationInter item);
}
