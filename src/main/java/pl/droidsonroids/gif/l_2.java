/*
 * Reschedules this task from the delay returned by b.h.v(b.g): a non-negative delay stores its
 * absolute uptime in b.d and re-queues the task on b.b when visible, b.c is true and b.m is false;
 * a negative delay clears b.c and sets b.d to Long.MIN_VALUE.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class l_2 extends m_2 {

    public l_2(d_2 drawable) {
        super(drawable);
    }

    @Override
    public void a() {
        final long next = b.h.v(b.g);
        if (next >= 0) {
            boolean visible = b.isVisible();

            b.d = SystemClock.uptimeMillis() + next;
            if (visible && b.c && !b.m) {
                b.b.remove(this);
                b.q = b.b.schedule(this, next, TimeUnit.MILLISECONDS);
            }

            if (!b.i.isEmpty() && b.b() == b.h.m() - 1) {
                b.n.sendEmptyMessageAtTime(b.c(), b.d);
            }
        } else {
            b.d = Long.MIN_VALUE;
            b.c = false;
        }
        if (b.isVisible() && !b.n.hasMessages(-1)) {
            b.n.sendEmptyMessageAtTime(-1, 0);
        }
    }

}
