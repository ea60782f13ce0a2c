/*
 * Shows a toast through the delegate set by setDelegate; messages are dropped while none is set.
 */
package app.virtual.delegate;

import com.dallevex.live.virtualbase.delegate.IVirtualToast;

public class VirtualToastDelegate
{
    public static IVirtualToast delegate;

    public static void setDelegate(IVirtualToast delegate)
    {
        VirtualToastDelegate.delegate = delegate;
    }

    public static void showToast(String msg)
    {
        if (delegate != null)
        {
            delegate.showToast(msg);
        }
    }

}
