package com.yy.hiidostatis.api;

import java.io.FileWriter;
import java.io.IOException;

/*
 * Stand-in for the statistics SDK's file log writer (com.yy.hiidostatis, not served by any
 * registry): appends each SDK log line to the given file.
 */
public class DefaultStatisLogWriter {

    private final String mFileName;
    private final boolean mEcho;

    public DefaultStatisLogWriter(String fileName, boolean echoToLogcat) {
        mFileName = fileName;
        mEcho = echoToLogcat;
    }

    public void write(String line) {
        if (mEcho) {
            android.util.Log.i("HiidoSDK", line);
        }
        try (FileWriter writer = new FileWriter(mFileName, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException ignored) {
            // the log is best effort, as the SDK's own
        }
    }
}
