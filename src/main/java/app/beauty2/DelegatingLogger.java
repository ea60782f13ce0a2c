/*
 * Implements the live SDK's ILiveSDKLogger by passing each call unchanged to a LoggerAdapter that
 * can be swapped at runtime. Every method first checks the delegate. While it is null, log calls
 * are dropped and getLogPath returns an empty string, so the SDK can hold this object before any
 * adapter exists.
 */
package app.beauty2;

import com.dallevex.live.sdk.log.ILiveSDKLogger;

public class DelegatingLogger implements ILiveSDKLogger {
    /**
     * Not final: setDelegate can replace it, or set it to null to silence all output.
     */
    private LoggerAdapter delegate;

    public DelegatingLogger(LoggerAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * Later calls go to the new adapter, and no state is carried over from the old one.
     */
    public void setDelegate(LoggerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getLogPath() {
        // With no delegate there is no path, so an empty string is returned rather than null.
        if (delegate == null) {
            return "";
        }
        return delegate.getLogPath();
    }

    @Override
    public void verbose(Object tag, String msg, Object... params) {
        if (delegate == null) {
            return;
        }
        // The varargs array is passed through as-is. Formatting with params happens in
        // LoggerAdapter's LogWrapper call.
        delegate.verbose(tag, msg, params);
    }

    @Override
    public void debug(Object tag, String msg, Object... params) {
        if (delegate == null) {
            return;
        }
        delegate.debug(tag, msg, params);
    }

    @Override
    public void info(Object tag, String msg, Object... params) {
        if (delegate == null) {
            return;
        }
        delegate.info(tag, msg, params);
    }

    @Override
    public void warn(Object tag, String msg, Object... params) {
        if (delegate == null) {
            return;
        }
        delegate.warn(tag, msg, params);
    }

    @Override
    public void error(Object tag, String msg, Object... params) {
        if (delegate == null) {
            return;
        }
        delegate.error(tag, msg, params);
    }

    @Override
    public void verbose(Object tag, String msg) {
        if (delegate == null) {
            return;
        }
        // Calls the two-argument overload directly, so no empty params array is created.
        delegate.verbose(tag, msg);
    }

    @Override
    public void debug(Object tag, String msg) {
        if (delegate == null) {
            return;
        }
        delegate.debug(tag, msg);
    }

    @Override
    public void info(Object tag, String msg) {
        if (delegate == null) {
            return;
        }
        delegate.info(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        if (delegate == null) {
            return;
        }
        delegate.warn(tag, msg);
    }

    @Override
    public void error(Object tag, String msg) {
        if (delegate == null) {
            return;
        }
        delegate.error(tag, msg);
    }

    @Override
    public void verbose(String message) {
        if (delegate == null) {
            return;
        }
        delegate.verbose(message);
    }

    @Override
    public void debug(String message) {
        if (delegate == null) {
            return;
        }
        delegate.debug(message);
    }

    @Override
    public void info(String message) {
        if (delegate == null) {
            return;
        }
        delegate.info(message);
    }

    @Override
    public void warn(String message) {
        if (delegate == null) {
            return;
        }
        // LoggerAdapter logs this single-message warn under the tag "WARN", unlike the other
        // single-message levels.
        delegate.warn(message);
    }

    @Override
    public void error(String message) {
        if (delegate == null) {
            return;
        }
        delegate.error(message);
    }

    @Override
    public void debug(String tag, Throwable err) {
        if (delegate == null) {
            return;
        }
        // Because tag is a String, this resolves to LoggerAdapter.debug(String, Throwable) rather
        // than its Object-tag overload. Both reach the same LogWrapper call.
        delegate.debug(tag, err);
    }

    @Override
    public void error(String tag, Throwable err) {
        if (delegate == null) {
            return;
        }
        // Same overload choice as debug: the String-tag error(String, Throwable) is selected.
        delegate.error(tag, err);
    }
}
