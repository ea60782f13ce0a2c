/*
 * Static logging front end for the SDK. The level methods such as v, d and e all go through doLog,
 * which passes each message to the LogCallBack when logcat display is on. When file logging is on
 * and external storage was mounted at class load, doLog also passes it to writeToFile, which keeps
 * only levels at or above sLogLevel, formats one line and appends it through writeLogToFile. All
 * settings are mutable statics shared by every caller.
 */
package com.dallevex.svkit.basic.utils;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.Keep;

import com.dallevex.svkit.SvKitConfig;
import com.dallevex.svkit.core.merge.CodecWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * ALog 日志打印
 */
@Keep
public class ALog {

    /**
     * Used only for ALog's own error when an empty message reaches writeLogToFile.
     */
    public static final String TAG = "ALog";
    /**
     * Threshold checked only in writeToFile, so it filters file output and never the callback.
     */
    public static int sLogLevel = Log.VERBOSE;
    public static boolean sLogcatDisplay = true;
    public static boolean sLogFile = false;
    /**
     * 是否打印详细日志
     */
    public final static boolean DETAIL_LOG = SvKitConfig.IS_DEBUG;
    /**
     * true 表示 SD 卡已经挂载的，可以正常读写：
     * false 表示无任何操作
     */
    public static boolean mIsSDCardMounted = false;

    /**
     * Reused by every writeToFile call; the class-level lock from its synchronized modifier keeps
     * concurrent callers from mixing lines.
     */
    public static StringBuilder sStringBuilder = new StringBuilder(128);

    /**
     * Receives every displayed message; setting it to null silences display output while file
     * logging keeps working.
     */
    public static LogCallBack LOG_CALL_BACK = new CodecWrapper();
    public static String sLogFilePath = null;

    static {
        //首先，判断 SD 卡是否挂载
        String sStatus = Environment.getExternalStorageState();
        // Runs once at class load, so a card mounted later is never detected and file logging
        // stays off.
        if (!Environment.MEDIA_MOUNTED.equals(sStatus)) {
            mIsSDCardMounted = false;
        } else {
            //SD 卡已挂载
            mIsSDCardMounted = true;
            File sDirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "svkit" + File.separator + "log");
            sDirFile.mkdirs();
            // The directory path followed directly by a yyyyMMddkkmmss timestamp and ".log",
            // giving each process start its own name.
            sLogFilePath = sDirFile.getPath() + DateFormat.format("yyyyMMddkkmmss", new Date()) + ".log";
        }
    }

    public static void setLogFileSwitch(boolean logFile) {
        sLogFile = logFile;
    }

    public static boolean getLogFileSwitch() {
        return sLogFile;
    }

    public static void setLogCallBack(LogCallBack callBack) {
        LOG_CALL_BACK = callBack;
    }

    /**
     * Accepts the path only when it has a parent directory: "a/b.log" is stored after creating
     * "a", while a bare "b.log" leaves sLogFilePath unchanged.
     */
    public static synchronized void setLogFilePath(String filePath) {
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
            sLogFilePath = filePath;
        }
    }

    /**
     * 设置写入文件的 log level
     */
    public static void setLogLevel(int level) {
        // Same field as setLOG_WRITE_LEVEL, so this only changes what reaches the file.
        setLOG_WRITE_LEVEL(level);
    }

    public static void setLogcatSwitch(boolean logcatDisplay) {
        sLogcatDisplay = logcatDisplay;
    }

    public static boolean getLogcatSwitch() {
        return sLogcatDisplay;
    }

    public static void setLOG_WRITE_LEVEL(int LOG_WRITE_LEVEL) {
        sLogLevel = LOG_WRITE_LEVEL;
    }

    public static final int getLOG_WRITE_LEVEL() {
        return sLogLevel;
    }

    public static void v(String tag, String msg) {
        doLog(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        doLog(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        doLog(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        doLog(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        doLog(Log.ERROR, tag, msg);
    }

    public static void a(String tag, String msg) {
        doLog(Log.ASSERT, tag, msg);
    }

    /**
     * Logs at VERBOSE, not ERROR, and only when DETAIL_LOG is set from SvKitConfig.IS_DEBUG.
     */
    public static void e_detail(String tag, String msg) {
        if (DETAIL_LOG) {
            doLog(Log.VERBOSE, tag, msg);
        }
    }

    public static void i_detail(String tag, String msg) {
        if (DETAIL_LOG) {
            doLog(Log.VERBOSE, tag, msg);
        }
    }

    public static void doLog(int level, String tag, String msg) {
        // The two switches act independently: display depends only on sLogcatDisplay, and file
        // output needs both sLogFile and a mounted card.
        if (sLogcatDisplay || sLogFile) {
            if (sLogcatDisplay) {
                if (LOG_CALL_BACK != null) {
                    LOG_CALL_BACK.onLog(level, tag, msg);
                }
            }

            if (mIsSDCardMounted && sLogFile) {
                writeToFile(level, tag, msg);
            }
        }
    }

    /**
     * A null throwable logs nothing at all.
     */
    public static void e(String TAG, Throwable e) {
        if (e != null) {
            e(TAG, e.toString() + "\n" + Log.getStackTraceString(e));
        }
    }

    public static void e(String TAG, String msg, Throwable e) {
        if (e != null) {
            e(TAG, msg + "\n" + e.toString() + "\n" + Log.getStackTraceString(e));
        }
    }

    public static String getCodeLineInfo() {

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks == null) return null;

        for (StackTraceElement element : stacks) {
            if (element != null
                    && !element.isNativeMethod()
                    && !element.getClassName().equals(Thread.class.getName())
                    && !element.getClassName().equals(ALog.class.getName())) {

                return "[" + Thread.currentThread().getId() + ":" + element.getFileName() + ":"
                        + element.getMethodName() + ":" + element.getLineNumber() + "]";

            }
        }
        return null;
    }

    /**
     * 记录到文件
     */
    public static final synchronized void writeToFile(int level, String tag, String msg) {
        // With Log constants VERBOSE=2 up to ASSERT=7 and sLogLevel at INFO (4), WARN (5) is
        // written and DEBUG (3) is dropped. An unknown level that passes keeps a space as its
        // letter.
        if (level >= getLOG_WRITE_LEVEL()) {
            char levelChar = ' ';
            switch (level) {
                case Log.VERBOSE:
                    levelChar = 'V';
                    break;
                case Log.DEBUG:
                    levelChar = 'D';
                    break;
                case Log.INFO:
                    levelChar = 'I';
                    break;
                case Log.WARN:
                    levelChar = 'W';
                    break;
                case Log.ERROR:
                    levelChar = 'E';
                    break;
                case Log.ASSERT:
                    levelChar = 'A';
                    break;
                default:
                    break;
            }

            // Clears the shared builder so text from the previous message does not carry into this
            // line.
            sStringBuilder.delete(0, sStringBuilder.length());
            sStringBuilder.append(java.text.DateFormat.getDateTimeInstance().format(new Date())).append(' ').append(levelChar).append('\t').append(tag).append(" : ").append(msg).append("\r\n");
            String message = sStringBuilder.toString();

            writeLogToFile(message);
        }


    }

    public static final synchronized void writeLogToFile(String logmsg) {

        // Null or empty text is refused with a direct android Log.e, which does not go back
        // through doLog.
        if (logmsg == null || logmsg.length() < 1) {
            Log.e(TAG, "writeLogToFile logmsg null");
            return;
        }

        String dirPath = sLogFilePath;

        // Used only if the static block did not set a path and setLogFilePath was never called
        // successfully.
        if (dirPath == null)
            dirPath = Environment.getExternalStorageDirectory() + File.separator + "svkit" + File.separator + "log";

        OutputStream rLogStream = null;
        OutputStreamWriter rlogWriter = null;

        try {
            // Opens in append mode at the stored path with "real.log" appended to it, so each
            // message adds to the same file. Reopening on every call means no stream stays open
            // between messages.
            rLogStream = new FileOutputStream(dirPath + "real.log", true);
            rlogWriter = new OutputStreamWriter(rLogStream);
            rlogWriter.write(logmsg);
            rlogWriter.flush();
            closeOutputStream(rLogStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the writer is always closed.
            closeWrite(rlogWriter);
        }
    }


    public static final void closeOutputStream(OutputStream inStream) {
        try {
            if (inStream != null) {
                inStream.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public static final void closeWrite(Writer writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
