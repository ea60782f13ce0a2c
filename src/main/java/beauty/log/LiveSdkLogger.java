/*
 * Implements ILogger by forwarding each message to the ILiveSDKLogger found through BaseApi,
 * looking it up again on every call. When no logger is registered, the message is dropped quietly.
 * When debugDisabled is set, every debug and verbose overload returns before the lookup. The init,
 * configuration and flush methods do nothing, and both enabled checks always return false.
 * getLogPath is the only query that reaches the underlying logger.
 */
package beauty.log;

import android.content.Context;

import com.duowan.auk.util.ILogger;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sdk.log.ILiveSDKLogger;

import java.util.Objects;

public class LiveSdkLogger implements ILogger {
    /**
     * Fixed by the constructor; it gates only debug and verbose output, never error, info or warn.
     */
    public boolean debugDisabled;

    public LiveSdkLogger(boolean debugDisabled) {
        this.debugDisabled = debugDisabled;
    }

    @Override
    public void init(Context context, String path, boolean isDebug) {

    }

    @Override
    public void error(Object tag, String format, Object... args) {
        // Looked up per call, so a logger registered after this object was built is still used,
        // and a null result means no output.
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.error(tag, format, args);
        }
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.info(tag, format, args);
        }
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        // Checked before the lookup, so disabled debug or verbose calls do no service lookup.
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.verbose(tag, format, args);
        }
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.warn(tag, format, args);
        }
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.debug(tag, format, args);
        }
    }

    @Override
    public void error(Object tag, String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.error(tag, msg);
        }
    }

    @Override
    public void info(Object tag, String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    @Override
    public void warn(Object tag, String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.warn(tag, msg);
        }
    }

    @Override
    public void debug(Object tag, String msg) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.debug(tag, msg);
        }
    }

    @Override
    public void verbose(Object tag, String msg) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.verbose(tag, msg);
        }
    }

    /**
     * The tag is converted with Objects.toString, so a null tag is logged as the text "null".
     */
    @Override
    public void error(Object tag, Throwable tr) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            // The underlying error overload takes a string tag with a throwable, so the tag object
            // is stringified here.
            logger.error(Objects.toString(tag), tr);
        }
    }

    @Override
    public void error(String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.error(msg);
        }
    }

    @Override
    public void info(String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.info(msg);
        }
    }

    @Override
    public void warn(String msg) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.warn(msg);
        }
    }

    @Override
    public void debug(String msg) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.debug(msg);
        }
    }

    @Override
    public void verbose(String msg) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.verbose(msg);
        }
    }

    /**
     * Same stringifying as the error overload above, but skipped when debugDisabled is set.
     */
    @Override
    public void debug(Object tag, Throwable tr) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.debug(Objects.toString(tag), tr);
        }
    }

    @Override
    public void error(String msg, Throwable tr) {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.error(msg, tr);
        }
    }

    @Override
    public void debug(String msg, Throwable tr) {
        if (debugDisabled) {
            return;
        }
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            logger.debug(msg, tr);
        }
    }

    @Override
    public void uncaughtException(Throwable ex) {
    }

    @Override
    public void flushToDisk() {
    }

    @Override
    public void setLogLevel(int logLevel) {

    }

    @Override
    public void setSysLogEnabled(boolean isEnabled) {

    }

    @Override
    public void setLogEnable(boolean isEnabled) {

    }

    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        return false;
    }

    @Override
    public boolean isLogEnable() {
        return false;
    }

    @Override
    public void setWrapperCount(int count) {
    }

    @Override
    public void setMaxFileSize(int mb) {
    }

    @Override
    public void setMaxFileCount(int count) {
    }

    @Override
    public String getLogPath() {
        ILiveSDKLogger logger = BaseApi.getApi(ILiveSDKLogger.class);
        if (logger != null) {
            return logger.getLogPath();
        }
        return "";
    }
}
