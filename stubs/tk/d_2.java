package tk;

import android.os.SystemClock;

/**
 * Stand-in for one danmaku item (BaseDanmaku) of the vendor's renamed DanmakuFlameMaster fork (no
 * served artifact): its text, text size and tag, as LiveViewCacheStuffer reads them, and the time
 * it spends on screen.
 */
public class d_2 {

    /** The tag: the app's DanmakuData. */
    public Object e;
    /** The text. */
    public CharSequence c;
    /** The text size in pixels. */
    public float k;

    public long startTime = SystemClock.uptimeMillis();
    public long duration;
    /** The row the danmaku view shows it in. */
    public int row;

    /** Whether the item's time on screen is over. */
    public boolean w() {
        return SystemClock.uptimeMillis() - startTime > duration;
    }

    /** Sets the tag. */
    public void B(Object tag) {
        e = tag;
    }
}
