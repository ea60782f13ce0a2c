/*
 * Reports the debug switch by reading DebugConfig2.debug on each call.
 */
package app.virtual.common;

import config.DebugConfig2;

public class BuildFlags {
    public static boolean isDebug() {

       return DebugConfig2.debug;
    }
}
