/*
 * Forwards info, error and debug logging to an IVirtualLog set through setDelegate; until then
 * each call is dropped with no output. The tag argument is an Object passed on unchanged, and the
 * format methods add no formatting of their own.
 */
package app.virtual.delegate;

import com.dallevex.live.virtualbase.delegate.IVirtualLog;

public class VirtualLogDelegate
{
    public static IVirtualLog delegate;

    public static void setDelegate(IVirtualLog delegate)
    {
        VirtualLogDelegate.delegate = delegate;
    }

    public static void info(Object object, String text, Object... args)
    {
        if (delegate != null)
        {
            delegate.info(object, text, args);
        }
    }

    public static void info(Object object, String text)
    {
        if (delegate != null)
        {
            delegate.info(object, text);
        }
    }

    public static void error(Object object, String text)
    {
        if (delegate != null)
        {
            delegate.error(object, text);
        }
    }

    public static void debug(Object object, String text)
    {
        if (delegate != null)
        {
            delegate.debug(object, text);
        }
    }

    /**
     * The only overload without a tag object; it uses the delegate's one-argument debug.
     */
    public static void debug(String text)
    {
        if (delegate != null)
        {
            delegate.debug(text);
        }
    }

    public static void error(Object object, String text, Object... args)
    {
        if (delegate != null)
        {
            delegate.error(object, text, args);
        }
    }

    /**
     * Same as the varargs info: the delegate formats the arguments.
     */
    public static void infoFormat(Object object, String text, Object... args)
    {
        info(object, text, args);
    }

    /**
     * Like infoFormat, this just routes to the varargs error overload.
     */
    public static void errorFormat(Object object, String text, Object... args)
    {
        error(object, text, args);
    }
}
