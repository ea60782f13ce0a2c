/*
 * Adapts the Mint logger interface onto an ILiveSDKLogger given at construction, passing tag,
 * format, arguments and throwables through unchanged. logTorriTix instead looks up
 * IMintTorriTixLogApi through BaseApi on each call and drops the entry when none is registered.
 * The ordinary log methods do not check for null, so the constructor argument must be non-null.
 */
package beauty.log;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sdk.log.ILiveSDKLogger;
import com.dallevex.live.sdk.logger.IMintTorriTixLogApi;
import com.dallevex.mint.common.logutils.IMintLogger;

public class MintLogAdapter implements IMintLogger {
    /**
     * Never null-checked before use, so a null here makes every ordinary log call throw a
     * NullPointerException.
     */
    public final ILiveSDKLogger liveLogger;

    public MintLogAdapter(ILiveSDKLogger liveLogger) {
        this.liveLogger = liveLogger;
    }

    @Override
    public void logTorriTix(int level, String info) {
        // Looked up per call, so logs sent before the API is registered are dropped, not queued.
        IMintTorriTixLogApi api = BaseApi.getApi(IMintTorriTixLogApi.class);
        if (api != null) {
            api.log(level, info);
        }
    }

    /**
     * Each overload maps to the same-named overload on the live logger, with no filtering or level
     * change here.
     */
    @Override
    public void debug(Object tag, String format, Object... args) {
        liveLogger.debug(tag, format, args);
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        liveLogger.error(tag, format, args);
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        liveLogger.info(tag, format, args);
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        liveLogger.verbose(tag, format, args);
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        liveLogger.warn(tag, format, args);
    }

    @Override
    public void debug(Object tag, String msg) {
        liveLogger.debug(tag, msg);
    }

    @Override
    public void error(Object tag, String msg) {
        liveLogger.error(tag, msg);
    }

    @Override
    public void info(Object tag, String msg) {
        liveLogger.info(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        liveLogger.warn(tag, msg);
    }

    @Override
    public void error(String msg) {
        liveLogger.error(msg);
    }

    @Override
    public void info(String msg) {
        liveLogger.info(msg);
    }

    @Override
    public void error(String msg, Throwable tr) {
        liveLogger.error(msg, tr);
    }
}
