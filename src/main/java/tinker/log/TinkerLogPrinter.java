/*
 * Routes Tinker's log calls to android.util.Log, filtered by the shared static level: a call
 * prints only when level is at or below its rank, so level 2 lets info, warn and error through.
 * printErrStackTrace ignores level.
 */
package tinker.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

public  class TinkerLogPrinter implements TinkerLog.TinkerLogImp {
    // 0 verbose, 1 debug, 2 info, 3 warn, 4 error
    public static int level;

    @Override
    public void v(String tag, String msg, Object... obj) {
        if (level <= 0) {
            String log = msg;
            // An empty varargs array still sends msg through String.format, so a literal percent
            // sign must be written as %%.
            if (obj != null)
                log = String.format(msg, obj);
            Log.v(tag, log);
        }
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        if (level <= 2) {
            String log = msg;
            if (obj != null)
                log = String.format(msg, obj);
            Log.i(tag, log);
        }
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        if (level <= 3) {
            String log = msg;
            if (obj != null)
                log = String.format(msg, obj);
            Log.w(tag, log);
        }
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        if (level <= 1) {
            String log = msg;
            if (obj != null)
                log = String.format(msg, obj);
            Log.d(tag, log);
        }
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        if (level <= 4) {
            String log = msg;
            if (obj != null)
                log = String.format(msg, obj);
            Log.e(tag, log);
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        if (obj != null)
            format = String.format(format, obj);

        // A null format becomes empty so the stack trace is still appended.
        if (null == format)
            format = "";

        format += "  " + Log.getStackTraceString(tr);
        Log.e(tag, format);
    }
}
