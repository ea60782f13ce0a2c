/*
 * Reports a resolution change between two Points, with a screen Point and trigger and force flags.
 */
package com.dallevex.mint.common.apm;

import android.graphics.Point;

public interface IResolutionAdapter {
    void onResolutionChanged(boolean trigger, Point from, Point to, Point screen, boolean force);
}
