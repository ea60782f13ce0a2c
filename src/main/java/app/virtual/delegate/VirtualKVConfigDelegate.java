/*
 * Reads and writes string settings through an IVirtualKVConfig set by setDelegate; writes are
 * dropped while none is set.
 */
package app.virtual.delegate;

import com.dallevex.live.virtualbase.delegate.IVirtualKVConfig;

public class VirtualKVConfigDelegate
{
    public static IVirtualKVConfig delegate;

    public static void setDelegate(IVirtualKVConfig delegate)
    {
        VirtualKVConfigDelegate.delegate = delegate;
    }

    public static void setString(String key, String value)
    {
        if (delegate != null)
        {
            delegate.setString(key, value);
        }
    }

    public static String getString(String key, String def)
    {
        if (delegate != null)
        {
            String value = delegate.getString(key, def);
            return value;
        }
        // With no delegate, the empty string is returned instead of def.
        return "";
    }
}
