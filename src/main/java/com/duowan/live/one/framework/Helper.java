/*
 * Gathers log files from the external-storage log folder and zips them into one archive for
 * feedback upload. getLog takes a fixed list of log names plus .dmp dumps, and optionally today's
 * rotated logs.txt backups. getLogByTime reuses an existing archive for a feedback id or builds
 * one from the main logs and the rotated .bak files modified within a time window. Both paths end
 * in compressFile, which writes logsZip_<id>.zip into the same folder. The singleton also creates
 * a database handle lazily, and run hands work to a shared cached thread pool.
 */
package com.duowan.live.one.framework;

import android.os.Environment;
import android.text.TextUtils;

import app.util2.IoUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.LogToES;
import com.duowan.live.one.util.ResourceUtils;
import com.duowan.mobile.utils.ThreadPoolFactory;
import com.yyproto.db.DCHelper;
import com.yyproto.db.IDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Helper<T> {
    public static final String TAG = "FeedBackHelper";
    public static final String ANR_STACKTRACE_FILENAME = "anr-stacktrace.txt";
    public static final String SYSTEM_ANR_TRACE = "system-anr-stacktrace.txt";
    public static final String PUSH_SDK_LOG_FILENAME = "pushsvc_log.txt";
    public static final String MEDIA_SDK_LOG_FILENAME = "mediaSdk-trans.txt";

    public static final String YYPLAYER_LOG_FILENAME = "yyplayer_core.txt";

    public static final String HY_SDK_MEDIA = "hysdkmedia-trans.txt";
    public static final String HY_TAFMGR = "hytafmgr.txt";

    public static final String LOGEX = "logex.txt";
    private static final ExecutorService mThread = ThreadPoolFactory.getCachedThreadPool();
    /**
     * Built once when the class is initialised, from the YY_TOKEN meta value read through
     * ArkValue.gContext at that moment.
     */
    public static final String YYSDK_LOG_FILENAME = "yysdk-" + ResourceUtils.getMetaValue(ArkValue.gContext, "YY_TOKEN") + ".txt";
    /**
     * Bare names looked up directly in getLogsDir(); they also serve as prefixes for spotting
     * rotated backups in getRenamedLogFiles(String[]).
     */
    public static final String[] LOGS_FILENAME = new String[]{
            "uncaught_exception.txt",
            "logs.txt",
            YYSDK_LOG_FILENAME,
            "mediaSdk-trans.txt",
            ANR_STACKTRACE_FILENAME,
            SYSTEM_ANR_TRACE,
            PUSH_SDK_LOG_FILENAME,
            YYPLAYER_LOG_FILENAME,
            HY_SDK_MEDIA,
            HY_TAFMGR,
            LOGEX
    };

    /**
     * The %s becomes the feedback id; getLog passes an empty id, giving logsZip_.zip, which each
     * call overwrites.
     */
    public static final String LOG_ZIP_FILE_NAME = "logsZip_%s.zip";

    /**
     * volatile so a handle assigned on one thread is visible to others calling getDB.
     */
    private volatile IDatabase mDB;
    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class HelperHolder {
        private static Helper instance = new Helper();
    }

    public static Helper getInstance() {
        return HelperHolder.instance;
    }

    private Helper() {

    }

    /**
     * Unchecked cast: if the caller's T does not match the module object's class, the
     * ClassCastException appears at the caller's assignment, not here.
     */
    public static <T> T getModule(final Class<? extends ArkModule>
        modelClazz) {
        return (T) ArkValue.getModule(modelClazz);
    }

    public static void run(final Runnable runnable) {
        mThread.execute(runnable);
    }

    public IDatabase getDB() {
        initDBIfNull();
        return mDB;
    }

    private void initDBIfNull() {
        if (null == mDB) {
            mDB = DCHelper.createDatabase(0);
        }
    }

    public static File getLog() {
        return getLog(false);
    }

    /**
     * With requireDayLog on, for example on 08-15, the regex logs.txt-08-15.*(\.bak)$ picks up
     * backups such as logs.txt-08-15-18-00-00.bak.
     */
    public static File getLog(boolean requireDayLog) {
        File result;
        try {
            String dir = getLogsDir();
            List<File> files = new ArrayList<File>();

            for (String logFilename : LOGS_FILENAME) {
                String path = dir + File.separator + logFilename;

                if (!FP.empty(path)) {
                    File log = new File(path);

                    if (log.exists()) {
                        files.add(log);
                    }
                }
            }

            Pattern logPattern = null;
            if (requireDayLog) {
                SimpleDateFormat dateformat=new SimpleDateFormat("MM-dd");
                String pattern = String.format("logs.txt-%s.*(\\.bak)$", dateformat.format(new Date()));
                logPattern = Pattern.compile(pattern);
            }

            File logDir = new File(dir);
            // listFiles returns null when the folder is missing or unreadable; then only the fixed
            // names found above are zipped.
            File[] logFiles = logDir.listFiles();

            if (logFiles != null) {
                for (File dump : logFiles) {
                    if (logPattern != null && logPattern.matcher(dump.getName()).matches()) {
                        files.add(dump);
                    }
                    // add dump files
                    if (dump.isFile() && dump.getName().contains(".dmp")) {
                        files.add(dump);
                    }
                }
            }
            // An empty result list makes compressFile return null, so callers must handle a null
            // file.
            result = compressFile(files, "");
        } catch (Exception e) {
            L.error("feedback", "compress logs file error = " + e);
            result = null;
        }
        return result;
    }

    public static String getLogsDir() {
        return Environment.getExternalStorageDirectory().getPath()
                + LogToES.sLogPath;
    }

    public static String getCompressFileName(String mFbId) {
        return getLogsDir() + File.separator + String.format(LOG_ZIP_FILE_NAME, mFbId);
    }

    /**
     * 将list所有的文件打成一个zip文件
     */
    private static File compressFile(List<File> files, String mFbId) {
        // Empty input yields null without touching the disk.
        if (files.size() <= 0)
            return null;

        File zipFile = null;
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream in = null;

        try {
            //压缩输出的文件名
            String zipPath = getCompressFileName(mFbId);
            L.verbose("feedback", "zipPath = " + zipPath);
            zipFile = new File(zipPath);

            // Any earlier archive with this id is deleted so the zip is always rebuilt from
            // scratch.
            if (zipFile.exists()) {
                zipFile.delete();
            }

            //根据输出的压缩文件名创建文件
            zipFile.createNewFile();

            //创建基于zipPath的文件输出流
            fos = new FileOutputStream(zipPath);

            //生成zip输出流
            zos = new ZipOutputStream(fos);

            //开始循环添加生成zip文件
            for (File file : files) {
                //一个zipentry表示一个文件，zipentry名称为源文件的名称
                if (file != null && file.exists()) {
                    // Entries use bare file names. ZipOutputStream throws on a repeated entry
                    // name, which ends in the catch block and a null result.
                    ZipEntry ze = new ZipEntry(file.getName());

                    zos.putNextEntry(ze);

                    in = new FileInputStream(file);
                    //将文件的内容写入zip输出流
                    int len;

                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }

                    // Each input is closed before the next one is opened so only one file handle
                    // is held at a time; the finally block covers the stream that was open when an
                    // exception hit.
                    in.close();
                }
            }

            //关闭zip输出流
            zos.closeEntry();
            // close() writes the zip's central directory, so the archive is unreadable if this
            // step is skipped.
            zos.close();
        } catch (Exception ex) {
            L.error("feedback", "compress logs file error = " + ex.getMessage());
            // Null signals failure; a partly written file may still exist at zipPath.
            zipFile = null;
        } finally {
            IoUtils.closeQuietly(in, zos, fos);
        }

        return zipFile;
    }

    /**
     * A non-empty id whose archive already exists returns that archive unchanged, ignoring the
     * time window. If the archive is missing and isReUpload is set, the result is null. Otherwise
     * a fresh archive is built; an empty id skips the cache check and uses the shared logsZip_.zip
     * name.
     */
    public static File getLogByTime(String mFbId, long logBeginTime, long logEndTime, boolean isReUpload) {
        File result;

        try {
            if (!TextUtils.isEmpty(mFbId)) {
                String zipPath = getCompressFileName(mFbId);
                L.verbose(TAG, "getLogByTime logBeginTime %d ; logEndTime%d isReUpload:%s mFbId：%s", logBeginTime, logEndTime, isReUpload, mFbId);
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    result = zipFile;
                    return result;
                } else {
                    if (isReUpload) {
                        L.verbose("feedback", "file %s not exists,when reUpload ... ", zipPath);
                        return null;
                    }
                }
            }

            List<File> files = getFullLogNamesByTime(LOGS_FILENAME, logBeginTime, logEndTime);
            result = compressFile(files, mFbId);
        } catch (Exception e) {
            L.error("feedback", "compress logs file error = " + e);
            result = null;
        }

        return result;
    }

    /**
     * Main logs count only if they exist and are non-empty. Backups are kept when lastModified, in
     * epoch milliseconds, falls inclusively within [begin, end]: with begin 1000 and end 2000, an
     * mtime of 1500 is kept and 2500 is dropped.
     */
    public static List<File> getFullLogNamesByTime(String[] logNames, long logBeginTime, long logEndTime) {
        List<File> lists = new ArrayList<>();
        String folderDir = getLogsDir() + "/%s";
        for (String name : logNames) {
            File file = new File(String.format(folderDir, name));
            if (file.exists() && file.length() > 0) {
                lists.add(file);
            }
        }
        if (logBeginTime > logEndTime) {   // 如果时间不合理， 只传主日志文件
            return lists;
        }
        List<File> fileList = getRenamedLogFiles(logNames);
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                if (file.exists() && file.lastModified() >= logBeginTime && file.lastModified() <= logEndTime) {
                    lists.add(file);
                }
            }
        }
        return lists;
    }

    /**
     * Returns the main name first, followed by the names of backups modified inside the window.
     * For example, two matching backups give an array of length 3. Backup order follows listFiles,
     * which guarantees none.
     */
    public static String[] getFullLogNamesByTime(String mainLogName, long logBeginTime, long logEndTime) {
        String[] fullLogNames;
        if (logBeginTime > logEndTime) {   // 如果时间不合理， 只传主日志文件
            fullLogNames = new String[]{mainLogName};
            return fullLogNames;
        }

        // A null list (unlistable folder) and an empty list both fall back to the main name alone.
        List<File> fileList = getRenamedLogFiles(mainLogName);
        if (fileList == null || fileList.size() <= 0) {
            fullLogNames = new String[]{mainLogName};
            return fullLogNames;
        }

        List<File> fileListByTime = new ArrayList<>();
        for (File file : fileList) {
            if (file.lastModified() >= logBeginTime && file.lastModified() <= logEndTime) {
                fileListByTime.add(file);
            }
        }

        int timeFileSize = fileListByTime.size();
        fullLogNames = new String[timeFileSize + 1];
        fullLogNames[0] = mainLogName;
        L.error("logName", "0:" + fullLogNames[0]);
        for (int i = 0; i < timeFileSize; i++) {
            fullLogNames[i + 1] = fileListByTime.get(i).getName();
            L.error("logName", (i + 1) + ":" + fullLogNames[i + 1]);
        }

        return fullLogNames;
    }

    /**
     * Matches label-<stamp>.bak names whose total length is exactly 27 characters, the length of
     * logs.txt-08-15-18-00-00.bak, whatever the label's length.
     */
    public static List<File> getRenamedLogFiles(String label) {
        String folderDir = getLogsDir();
        FilenameFilter filenameFilter = new RenamedLogFilenameFilter()
                .setStartLable(label + "-")
                .setEndLable(".bak")
                .setLength("logs.txt-08-15-18-00-00.bak".length());
        return getFiles(folderDir, filenameFilter);
    }

    /**
     * Unlike the single-label version, the prefix has no "-" added and the name length is not
     * checked.
     */
    public static List<File> getRenamedLogFiles(String[] labels) {
        String folderDir = getLogsDir();
        FilenameFilter filenameFilter = new RenamedLogsFilenameFilter()
                .setStartLable(labels)
                .setEndLable(".bak");
        return getFiles(folderDir, filenameFilter);
    }

    private static List<File> getFiles(String folderDir, FilenameFilter filenameFilter) {
        File dir = new File(folderDir);
        File[] files = dir.listFiles(filenameFilter);
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to it.
        return files != null ? Arrays.asList(files) : null;
    }
}
