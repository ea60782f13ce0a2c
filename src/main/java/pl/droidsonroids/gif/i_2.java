/*
 * Relays messages on the main thread to an object held only weakly, so the handler does not keep
 * it alive. Code -1 calls its invalidateSelf. Any other code goes to each a_2 in its i collection.
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class i_2 extends Handler
{
    public final WeakReference<d_2> a;

    public i_2(d_2 drawable)
    {
        super(Looper.getMainLooper());
        this.a = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(final Message msg)
    {
        final d_2 drawable = a.get();
        // Messages that arrive after the referenced object has been collected are dropped.
        if (drawable == null)
        {
            return;
        }
        if (msg.what == -1)
            drawable.invalidateSelf();
        else
        {
            for (a_2 listener : drawable.i)
            {
                listener.a(msg.what);
            }
        }
    }
}
