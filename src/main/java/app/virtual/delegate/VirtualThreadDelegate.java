/*
 * Hands runnables to the installed delegate's IO or network executor; with no delegate the
 * runnable is dropped and not run, not even on the caller's thread.
 */
package app.virtual.delegate;

import com.dallevex.live.virtualbase.delegate.IVirtualThreadDelegate;

public class VirtualThreadDelegate
{
    public static IVirtualThreadDelegate delegate;

    public static void setDelegate(IVirtualThreadDelegate delegate)
    {
        VirtualThreadDelegate.delegate = delegate;
    }

    public static void executeIoRunnable(Runnable runnable)
    {
        if (delegate != null)
        {
            delegate.executeIoRunnable(runnable);
        }
    }

    public static void executeNetRunnable(Runnable runnable)
    {
        if (delegate != null)
        {
            delegate.executeNetRunnable(runnable);
        }
    }
}
