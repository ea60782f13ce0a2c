/*
 * Writes a plain-text dump of memory and process state into a caller-supplied BufferedWriter,
 * framed by start and end markers. gen runs the sections in a fixed order: Java and native heap
 * figures, ps output (plus top on newer API levels), then several /proc files copied line by line.
 * Each shell and file section opens with a separator and a '>>>> ' header that is flushed before
 * its content is read, so a failed section still names its source. The shell and file helpers
 * catch their own errors, so one failure there does not stop later sections.
 */
package com.dallevex.mtp.crashreport.util;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

public class MemInfoCollector {
    private static final String TAG = "MemInfoCollector";

    /**
     * Nothing is written if context or writer is null. An IOException from the heap section
     * reaches the catch below and skips every later section, end marker included.
     */
    public static void gen(Context context, BufferedWriter writer) {
        if (null == context || null == writer) return;
        try {
            writer.write("\n------------- collect mem info start ---------\n");

            genHeapInfo(context, writer);

            if (Build.VERSION.SDK_INT >= 26) {
                runShell(writer, "ps -AT");
            } else {
                runShell(writer, "ps ");
            }

            // Strictly greater than 26, so top runs only from API level 27, one level later than
            // the ps -AT branch above.
            if (Build.VERSION.SDK_INT > 26) {
                runShell(writer, "top -H -O TID -O VIRT -O RES -n 1");
            }

            loadFileContext(writer, "/proc/self/status");
            loadFileContext(writer, "/proc/self/stat");
            loadFileContext(writer, "/proc/meminfo");
            loadFileContext(writer, "/proc/self/maps");

            loadFileContext(writer, "/proc/self/cpuset");
            loadFileContext(writer, "/proc/self/cgroup");

            writer.write("\n------------- collect mem info end ---------\n");
        } catch (Throwable e) {
            Log.e(TAG, "genHeapInfo E!!!", e);
        }
    }

    /**
     * Shifting right by 20 turns bytes into whole mebibytes and drops the remainder: 268435456
     * bytes prints 256, and 1572863 prints 1. Java used is total minus free of the heap reserved
     * so far, not of maxMemory. Both lines also go to logcat.
     */
    private static void genHeapInfo(Context context, BufferedWriter writer) throws IOException {
        if (null == context || null == writer) return;
        //javaHeap
        {
            long max = Runtime.getRuntime().maxMemory();
            long total = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            String javaHeap = String.format("javaHeap: maxMemory:%sM || total:%sM | used:%sM | free:%sM",
                    max >> 20, total >> 20, (total - free) >> 20, free >> 20);
            Log.e(TAG, javaHeap);
            writer.write("\n\n================================================\n");
            writer.write(">>>> javaHeap\n");
            writer.write(javaHeap);
        }
        //nativeHeap
        {
            long used = Debug.getNativeHeapAllocatedSize();
            long free = Debug.getNativeHeapFreeSize();
            String nativeHeap = String.format("nativeHeap: total:%sM | used:%sM | free:%sM ",
                    Debug.getNativeHeapSize() >> 20, used >> 20, free >> 20);
            Log.e(TAG, nativeHeap);
            writer.write("\n\n================================================\n");
            writer.write(">>>> nativeHeap\n");
            writer.write(nativeHeap);
        }
        writer.flush();
    }

    /**
     * Any failure to open or read is logged and leaves just the header; the finally block flushes
     * what was copied and closes the reader if it was opened.
     */
    private static void loadFileContext(BufferedWriter writer, String file) {
        BufferedReader reader = null;
        String line;
        try {
            writer.write("\n\n================================================\n");
            writer.write(">>>> contextOfFile: " + file + "\n");
            writer.flush();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)), 1024);
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.write("\n");
            }
        } catch (Throwable e) {
            Log.e(TAG, "loadFileContext e:", e);
        } finally {
            try {
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Runtime.exec splits the command on whitespace. Only standard output is copied, with each
     * line also logged at warn level; standard error is not read. A null writer or empty command
     * does nothing. The finally block destroys the process so it does not outlive the call.
     */
    private static void runShell(BufferedWriter writer, String shell) {
        if (null == writer) return;
        if (TextUtils.isEmpty(shell)) return;
        BufferedReader localBufferedReader = null;
        Process localProcess = null;
        String str;
        try {
            writer.write("\n\n================================================\n");
            writer.write(">>>> " + shell + "\n");
            writer.flush();
            localProcess = Runtime.getRuntime().exec(shell, null, null);
            InputStreamReader localInputStreamReader = new InputStreamReader(localProcess.getInputStream());
            localBufferedReader = new BufferedReader(localInputStreamReader, 1024);
            while ((str = localBufferedReader.readLine()) != null) {
                Log.w(TAG, str);
                writer.write(str);
                writer.write("\n");
            }
            localBufferedReader.close();
        } catch (Throwable localIOException) {
            Log.e(TAG, "crash!", localIOException);
        } finally {
            try {
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException localIOException2) {
                    // closing a reader that is already closed or broken is harmless here
                }
            }
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
    }

    /**
     * Lists entry names one per line; from API level 26 a symbolic link also shows ' -> ' and its
     * resolved real path. If listFiles returns null or a link cannot be resolved, the throw ends
     * the listing there and is logged, and the finally still flushes.
     */
    private static void travelDir(BufferedWriter writer, File dir) {
        String str;
        try {
            writer.write("\n\n================================================\n");
            writer.write(">>>> travelDir:" + dir + "\n");
            writer.flush();
            File[] files = dir.listFiles();
            StringBuilder sb = new StringBuilder();
            for (File f : files) {
                sb.setLength(0);
                sb.append(f.getName());
                if (Build.VERSION.SDK_INT >= 26) {
                    Path path = f.toPath();
                    if (Files.isSymbolicLink(path)) {
                        sb.append(" -> ");
                        sb.append(path.toRealPath().toString());
                    }
                }
                sb.append("\n");
                str = sb.toString();
                writer.write(str);
            }
        } catch (Throwable e) {
            Log.e(TAG, "travelDir e:", e);
        } finally {
            try {
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
