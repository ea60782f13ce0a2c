package app.live.support;

import android.util.Log;

/**
 * The router's logger: drops lines below the set level (android.util.Log levels: VERBOSE 2,
 * DEBUG 3, ERROR 6) and hands the rest to the Logger set with setDelegate, or to android.util.Log
 * while none is set.
 */
public class LeveledLogger {

    private int level = Log.VERBOSE;
    private Logger delegate;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDelegate(Logger delegate) {
        this.delegate = delegate;
    }

    public void verbose(String tag, String msg) {
        if (level > Log.VERBOSE) {
            return;
        }
        if (delegate != null) {
            delegate.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public void debug(String tag, String msg) {
        if (level > Log.DEBUG) {
            return;
        }
        if (delegate != null) {
            delegate.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public void error(String tag, String msg) {
        if (level > Log.ERROR) {
            return;
        }
        if (delegate != null) {
            delegate.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
