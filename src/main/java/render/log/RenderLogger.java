/*
 * Static front for render logging that forwards each call to a replaceable IRenderLogImpl, which
 * is a RenderLogAdapter by default. Every method reads the field into a local once and returns
 * silently if it is null, so setRenderLog(null) turns logging off.
 */
package render.log;

import com.dallevex.anchor.render.log.IRenderLogImpl;

import beauty.log.RenderLogAdapter;

public class RenderLogger {
    public static IRenderLogImpl renderLog = new RenderLogAdapter();
    public static volatile boolean debugEnabled = false;

    public static void setRenderLog(IRenderLogImpl implRenderLog) {
        renderLog = implRenderLog;
    }

    public static void errorFormat(String codecName, String format, Object... args) {
        // Reading the field once means a concurrent setRenderLog(null) after the check cannot
        // cause a NullPointerException here.
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        // With null args, the format is passed through unformatted. A null result becomes "", so e
        // never receives null from this method.
        String msg = args == null ? format : String.format(format, args);
        log.e(codecName, msg == null ? "" : msg);
    }

    public static void warn(String codecName, String msg) {
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        log.w(codecName, msg);
    }

    public static void error(String codecName, String msg) {
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        log.e(codecName, msg);
    }

    public static void infoFormat(String codecName, String format, Object... args) {
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        String msg = args == null ? format : String.format(format, args);
        log.i(codecName, msg == null ? "" : msg);
    }

    public static void info(String codecName, String msg) {
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        log.i(codecName, msg);
    }

    public static void debug(String codecName, String msg) {
        IRenderLogImpl log = renderLog;
        if (log == null)
            return;
        log.d(codecName, msg);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
