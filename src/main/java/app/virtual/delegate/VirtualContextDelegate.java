/*
 * Exposes a debug flag and a Context from an installed IVirtualContext; before setDelegate runs,
 * isDebuggable returns false and getContext returns null, so callers must handle a null Context.
 */
package app.virtual.delegate;

import android.content.Context;

import com.dallevex.live.virtualbase.delegate.IVirtualContext;

public class VirtualContextDelegate
{
    public static IVirtualContext delegate;

    public static boolean isDebuggable()
    {
        if (delegate != null)
        {
            return delegate.debuggable();
        }
        return false;
    }

    public static Context getContext()
    {
        if (delegate != null)
        {
            return delegate.getContext();
        }
        return null;
    }

    public static void setDelegate(IVirtualContext delegate)
    {
        VirtualContextDelegate.delegate = delegate;
    }
}
