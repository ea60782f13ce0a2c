package log;

import android.os.SystemClock;

import com.dallevex.mint.common.logutils.CompatSupplier;

/**
 * Logger that will only log once per interval.
 */
public class ThrottledLogger {
    // messages are dropped until more than intervalMillis has passed since lastLogTime
    public long lastLogTime = 0;
    public String tag;
    public long intervalMillis;

    public ThrottledLogger(String tag, long intervalMillis) {
        this.tag = tag;
        this.intervalMillis = intervalMillis;
    }

    public void log(String msg) {
        // uptimeMillis does not advance during deep sleep, so the interval counts awake time only.
        long currentTime = SystemClock.uptimeMillis();
        // The check is strictly greater. With intervalMillis 1000, a print at 5000 drops calls up
        // to and including 6000, and a call at 6001 prints.
        if ((currentTime - lastLogTime) > intervalMillis) {
            lastLogTime = currentTime;
            MintLogFacade.info(tag, msg);
        }
    }

    /** With arguments, msg is a format; formatted only when it prints. */
    public void log(String fmt, Object... args) {
        logFormatted(fmt, args);
    }

    public void logFormatted(String fmt, Object... args) {
        long currentTime = SystemClock.uptimeMillis();
        if ((currentTime - lastLogTime) > intervalMillis) {
            lastLogTime = currentTime;
            // Formatting happens only after the check, so dropped calls cost no String.format.
            String msg = String.format(fmt, args);
            MintLogFacade.info(tag, msg);
        }
    }

    /**
     * 使用懒加载的方式避免对于闪烁日志多余的{@link String#format(String, Object...)}
     * 调用。对于需要长时间计算的调用留存后手。
     * @param supplier 日志提供者
     * @return 当前日志时间与日志上次打印时间差值是否大于{@link #intervalMillis}
     */
    public boolean logLazy(CompatSupplier<String> supplier) {
        final long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastLogTime > intervalMillis) {
            lastLogTime = currentTime;
            MintLogFacade.info(tag, supplier.get());
            return true;
        }
        return false;
    }

}
