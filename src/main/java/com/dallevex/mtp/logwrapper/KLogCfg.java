/*
 * Holds logger settings with defaults; each setter returns the same instance, so calls can be
 * chained.
 */
package com.dallevex.mtp.logwrapper;

public class KLogCfg {
    public enum LogFileNameStyle {
        defaultStyle,
        fileNameByTime,
        fileNameNotByDate,
    }

    public enum LogSyncMode {
        defaultMode,
        syncMode,
    }

    public String logPath;
    /**
     * 4*1024*1024 evaluates to 4194304.
     */
    public long maxFileSize = 4*1024*1024;
    public LogFileNameStyle fileNameStyle = LogFileNameStyle.defaultStyle;
    public LogSyncMode syncMode = LogSyncMode.defaultMode;
    public boolean debugEnabled = false;
    /**
     * debugEnabled and maxFileCount have no setters, so callers change them by assigning the
     * public fields directly.
     */
    public int maxFileCount = -1;

    public KLogCfg setFileNameStyle(LogFileNameStyle style){
        fileNameStyle = style;
        // KLogCfg.this refers to the current instance, the same as plain this.
        return KLogCfg.this;
    }

    public KLogCfg setLogPath(String logPath){
        this.logPath = logPath;
        return KLogCfg.this;
    }

    public KLogCfg setSyncMode(LogSyncMode syncMode){
        this.syncMode = syncMode;
        return KLogCfg.this;
    }

    public KLogCfg setMaxFileSize(long maxFileSize){
        this.maxFileSize = maxFileSize;
        return KLogCfg.this;
    }
}
