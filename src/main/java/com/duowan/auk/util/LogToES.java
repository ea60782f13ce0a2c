package com.duowan.auk.util;

/**
 * Where the app keeps its log files on external storage: a path below the storage root, starting
 * with '/', that callers append to the root directory.
 */
public class LogToES {

    public static volatile String sLogPath = L.getLogPath();
}
