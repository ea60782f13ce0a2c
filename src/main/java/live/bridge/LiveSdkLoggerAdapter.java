/*
 * Implements the SDK's ILiveSDKLogger interface by passing each call, with its arguments
 * unchanged, to the static method of the same name and parameter list on L. The class keeps no
 * fields and does no filtering or formatting of its own, so any instance behaves the same and all
 * level and format handling is left to L.
 */
package live.bridge;

import com.duowan.auk.util.L;
import com.dallevex.live.sdk.log.ILiveSDKLogger;

public class LiveSdkLoggerAdapter implements ILiveSDKLogger {
    @Override
    public void debug(String s) {
        L.debug(s);
    }

    @Override
    public void debug(String s, Throwable throwable) {
        L.debug(s, throwable);
    }

    @Override
    public void debug(Object o, String s, Object... objects) {
        // The varargs array is handed on as the array itself, so L receives the caller's arguments
        // as separate values rather than as one nested array.
        L.debug(o, s, objects);
    }

    @Override
    public void debug(Object o, String s) {
        L.debug(o, s);
    }

    @Override
    public void info(String s) {
        L.info(s);
    }

    @Override
    public void info(Object o, String s) {
        L.info(o, s);
    }

    @Override
    public void info(Object o, String s, Object... objects) {
        L.info(o, s, objects);
    }


    @Override
    public void verbose(String s) {
        L.verbose(s);
    }

    @Override
    public void verbose(Object o, String s) {
        L.verbose(o, s);
    }

    @Override
    public void verbose(Object o, String s, Object... objects) {
        L.verbose(o, s, objects);
    }


    @Override
    public void warn(String s) {
        L.warn(s);
    }

    @Override
    public void warn(Object o, String s) {
        L.warn(o, s);
    }

    @Override
    public void warn(Object o, String s, Object... objects) {
        L.warn(o, s, objects);
    }


    @Override
    public void error(String s) {
        L.error(s);
    }

    @Override
    public void error(String s, Throwable throwable) {
        L.error(s, throwable);
    }

    @Override
    public void error(Object o, String s) {
        L.error(o, s);
    }

    @Override
    public void error(Object o, String s, Object... objects) {
        L.error(o, s, objects);
    }


    /**
     * Whatever L reports is returned as is; no default or check is added here, so a null from L
     * reaches the SDK as null.
     */
    @Override
    public String getLogPath() {
        return L.getLogPath();
    }
}
