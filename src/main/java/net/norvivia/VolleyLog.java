/*
 * Offers logging calls with empty bodies; debugLoggingEnabled is read once at class load from the
 * Volley tag's VERBOSE level.
 */
package net.norvivia;

import android.util.Log;

public class VolleyLog
{
    public static boolean debugLoggingEnabled = Log.isLoggable("Volley", Log.VERBOSE);

    public static void verbose(String format, Object... args)
    {
    }

    public static void debug(String format, Object... args)
    {
    }

    public static void error(String format, Object... args)
    {
    }
}
