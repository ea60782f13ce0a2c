/*
 * Appends timestamped lines to log files under external storage, renames a file to a .bak copy
 * once it reaches 3 MiB, and deletes backups older than three days. enqueueLog puts messages on a
 * concurrent queue and keeps at most one drain task, which writes them in order through writeLog.
 * Both sides take the class lock, so the drain task's final empty check cannot interleave with
 * enqueueLog's task creation. The class also holds the logcat command and file-name format that
 * LogcatDumper uses.
 */
package com.duowan.live.common;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressLint("SimpleDateFormat")
public class JLogWriter {
    /**
     * kk counts hours from 1 to 24; SimpleDateFormat is not thread-safe, and this instance is only
     * used inside the synchronized writeLog.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss.SSS");
    public static ConcurrentLinkedQueue<LogMsg> pendingMessages = new ConcurrentLinkedQueue<JLogWriter.LogMsg>();
    /**
     * Non-null while a drain task is running; enqueueLog sets it and the task clears it, each
     * under the class lock.
     */
    public static Runnable drainTask = null;
    static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("MM-dd_HH-mm-ss");
    /**
     * -d dumps the current buffer and exits, and -v time puts a timestamp on each line.
     */
    static final String[] LOGCAT_COMMAND = {"logcat", "-d", "-v", "time"};

    /**
     * Creates the fixed log folder if needed and returns its absolute path.
     */
    public static String getLogDirectory() {
        String sdcard = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String dir = sdcard + "/acme/gamerecorder/logs";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }


    public synchronized static void enqueueLog(String dir, String file, String content) {
        LogMsg msg = new LogMsg();
        msg.dir = dir;
        msg.content = content;
        msg.fileName = file;
        pendingMessages.add(msg);

        if (drainTask == null) {
            drainTask = new Runnable() {
                @Override
                public void run() {
                    LogMsg message = pendingMessages.poll();
                    while (message != null) {
                        try {
                            writeLog(message.dir, message.fileName, message.content);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        message = pendingMessages.poll();
                    }
                    // Paired with enqueueLog's lock: a message added after the loop ends is either
                    // seen here, which restarts the task on a new thread, or it arrives after
                    // drainTask is null and starts a task of its own.
                    synchronized (JLogWriter.class) {
                        if (pendingMessages.isEmpty()) {
                            drainTask = null;
                            return;
                        }
                    }
                    new Thread(this).start();
                }
            };
            new Thread(drainTask).start();
        }
    }

    /**
     * dir is taken relative to the external storage root, so it must start with a separator,
     * unlike the absolute path from getLogDirectory.
     */
    @SuppressLint("SimpleDateFormat")
    public synchronized static void writeLog(String dir, String file,
                                             String content) throws IOException {

        Date curDate = new Date();
        String sdcard = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        dir = sdcard + dir;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        file = dir + File.separator + file;
        File f = new File(file);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            long size = f.length();// bytes
            // size >>> 20 counts whole MiB, so rotation starts at 3 MiB (3,145,728 bytes); for
            // example, 3,000,000 bytes gives 2 and no rotation.
            long meg = size >>> 20;
            if (meg > 2) {
                deleteOldBackups();

                // backup the old log file
                String suffix = "-"
                        + new SimpleDateFormat("MM-dd-kk-mm-ss").format(curDate)
                        + ".bak";
                // When the rename succeeds, f still names the original path, so the FileWriter
                // below starts a new file there.
                f.renameTo(new File(file.toString() + (suffix)));
            }
        }

        String time = timeFormat.format(curDate);

        StringBuffer logLine = new StringBuffer(time).append(' ').append(content)
                .append('\n');

        // Opened in append mode and closed in finally even if the write fails.
        FileWriter writer = new FileWriter(f, true);
        try {
            writer.write(logLine.toString());
            writer.flush();
        } finally {
            writer.close();
        }
    }

    /**
     * 删除（>3day）的日志备份
     */
    private static void deleteOldBackups() {
        // 3 days is 259,200,000 ms, which fits in an int; only the fixed log folder is scanned,
        // whatever dir was passed to writeLog.
        final int MAX_DURATION = 3 * 24 * 60 * 60 * 1000;
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (!sdcardDir.exists()) {
            return;
        }
        String dir = sdcardDir.getAbsolutePath() + "/acme/gamerecorder/logs";
        File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        long curTS = System.currentTimeMillis();

        File[] logs = file.listFiles();
        for (File f : logs) {
            String name = f.getName();
            if (name.endsWith(".bak")) {
                long ts = f.lastModified();
                if (curTS - ts > MAX_DURATION) {
                    f.delete();
                }
            }
        }
    }

    public static class LogMsg {
        public String dir;
        public String fileName;
        public String content;
    }

}
