/*
 * Forwards image display requests to a delegate installed by setDelegate and does nothing until
 * one is set.
 */
package app.virtual.delegate;

import android.content.Context;
import android.widget.ImageView;

import com.dallevex.live.virtualbase.delegate.ITelbeRa;

public class TelbeRaDelegate
{
    public static ITelbeRa delegate;

    public static void setDelegate(ITelbeRa delegate)
    {
        TelbeRaDelegate.delegate = delegate;
    }

    public static void displayImageFromPath(Context context, ImageView imageView, String path, int size)
    {
        if (delegate != null)
        {
            // The single size is passed for both of the delegate's last two arguments;
            // displayImageFromRes does the same.
            delegate.displayImageFromPath(context, imageView, path, size, size);
        }
    }

    public static void displayImageFromRes(Context context, ImageView imageView, int resId, int size)
    {
        if (delegate != null)
        {
            delegate.displayImageFromRes(context, imageView, resId, size, size);
        }
    }
}
