/*
 * Scroller that runs every scroll for its duration field, 1000 ms unless setDuration changes it,
 * whatever duration a caller passes. Both startScroll overloads forward to the base five-argument
 * call with that field.
 */
package pager2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    public int duration = 1000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // always uses the configured duration instead of the passed one
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument call would use the Scroller's own default
        // duration instead of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
