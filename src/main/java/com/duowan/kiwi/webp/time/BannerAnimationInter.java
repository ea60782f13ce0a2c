/*
 * Abstract base for banner items, holding the shared display flags and layout view, with an
 * abstract per-item equality check.
 */
package com.duowan.kiwi.webp.time;

import android.view.View;

public abstract class BannerAnimationInter {
    public boolean mIsLow = true;
    public boolean mIsShowing = false;
    public View mLayout = null;
    abstract boolean equals(BannerAnimationInter item);
}
