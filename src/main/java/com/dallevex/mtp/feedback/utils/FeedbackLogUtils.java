/*
 * Gathers the log files for one feedback, trims them by time and size, and zips them into a
 * per-feedback archive in the log directory. makeLogZip is the entry point. If a file-list
 * callback is registered for the bid, it zips that list directly. Otherwise collectFeedbackFiles
 * assembles extra, system-property, log-directory, crash-directory, SDK, system-log, log-wrapper
 * and custom files, removes duplicates and unreadable files, applies the time window and sorts
 * newest first. When the archive exceeds the size limit, the list is trimmed and compressed again
 * over the same path from getZipPath. Exceptions in makeLogZip are reported through
 * FeedbackIdMarker as COMPRESS_FAIL.
 */
package com.dallevex.mtp.feedback.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.api.FeedbackConstant;
import com.dallevex.mtp.feedback.api.IGetLog;
import com.dallevex.mtp.logwrapper.LogWrapper;

import app.command.timing.CommandInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FeedbackLogUtils {
    /**
     * Read once when the class loads, so MTPApi.CONTEXT must already be set before this class is
     * first touched.
     */
    public static Context appContext = MTPApi.CONTEXT.getApplicationContext();

    /**
     * Writes each existing file as one entry, named by its bare file name, into the path from
     * getZipPath, deleting any earlier archive first. It returns null for an empty list or on any
     * exception. Two files with the same name in different folders make putNextEntry throw a
     * duplicate-entry ZipException, which the outer catch turns into null. A file that disappears
     * before it is opened is logged and leaves an empty entry.
     */
    public static File compressLogs(String bid, List<File> logFiles, String feedbackId) {
        int BUFFER = 1024;
        File zipFile ;
        if (logFiles.size() <= 0) {
            return null;
        }
        byte buffer[] = new byte[BUFFER];
        ZipOutputStream zos = null;
        try {
            //1.压缩到目标文件
            String destinationFile = getZipPath(bid, feedbackId);
            if (FeedbackUtils.isDebug(bid)) {
                MTPApi.LOGGER.debug("LogHelperSDK", "zipPath = " + destinationFile);
            }
            zipFile = new File(destinationFile);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            zipFile.createNewFile();
            FileOutputStream dest = new FileOutputStream(destinationFile);
            zos = new ZipOutputStream(dest);
            //2.遍历所有文件
            for (File logFile : logFiles) {
                //判断，是否存在
                if (logFile == null || !logFile.exists()) {
                    continue;
                }
                ZipEntry entry = new ZipEntry(logFile.getName());
                zos.putNextEntry(entry);
                //读取内容
                FileInputStream in = null;
                try {
                    in = new FileInputStream(logFile);
                    int count;
                    // Copies in 1 KB chunks through the single buffer shared by all entries.
                    while ((count = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, count);
                    }
                    MTPApi.LOGGER.debug("LogHelperSDK", "compress log file: " + logFile.getName());
                } catch (FileNotFoundException e) {
                    MTPApi.LOGGER.error("LogHelperSDK", "compress logs file not found");
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            MTPApi.LOGGER.error("LogHelperSDK", "compress logs file error = " + e.getMessage());
                        }
                    }
                }
            }
            //3.关闭流
            zos.closeEntry();
            zos.close();
        } catch (Exception e) {
            MTPApi.LOGGER.error("LogHelperSDK", "compress logs file error = " + e.getMessage());
            return null;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    MTPApi.LOGGER.error("LogHelperSDK", "compress logs file error = " + e.getMessage());
                }
            }
        }
        return zipFile;
    }

    /**
     * 移除不可读文件
     */
    public static List<File> filterReadableFiles(List<File> input) {
        // Keeps the input order; the list and its elements must be non-null.
        List<File> re = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            File f = input.get(i);
            if (f.exists() && f.canRead()) {
                re.add(f);
            }
        }
        return re;
    }

    /**
     * 按修改时间截取日志文件
     */
    public static List<File> restrictByTime(List<File> input, long beginTime, long endTime) {
        MTPApi.LOGGER.info("LogHelperSDK", "restrictTime begin: " + beginTime + "       end: " + endTime);
        // Both bounds are inclusive: with begin 1000 and end 2000, files modified at 1000 or 2000
        // are kept and one modified at 2001 is dropped.
        List<File> re = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            File f = input.get(i);
            long modTime = f.lastModified();
            if (modTime >= beginTime && modTime <= endTime) {
                re.add(f);
            }
        }
        return re;
    }

    /**
     * Keeps the first file for each exact absolute path; unlike removeDuplicateFiles, the
     * comparison is case-sensitive. A null list gives an empty list, and null items are dropped.
     */
    public static List<File> filterDuplicateFiles(String bid, List<File> input){
        if (input == null) {
            return new ArrayList<>(0);
        }

        ArrayList<String> tmpPath = new ArrayList<>(input.size());
        List<File> result = new ArrayList<>(input.size());
        for (File file : input) {
            if (file == null) {
                if (FeedbackUtils.isDebug(bid)) {
                    MTPApi.LOGGER.debug("LogHelperSDK", "WTF: filterDuplicateItem, get null item!!!");
                }
                continue;
            }

            String path = file.getAbsolutePath();
            if (!FeedbackUtils.safeContains(tmpPath, path)) {
                FeedbackUtils.safeAdd(tmpPath, path);
                FeedbackUtils.safeAdd(result, file);
            } else {
                if (FeedbackUtils.isDebug(bid)) {
                    MTPApi.LOGGER.debug("LogHelperSDK", "filterDuplicateItem, get duplicate file: %s", file);
                }
            }
        }

        return result;
    }

    /**
     * Returns every entry directly inside the crash directory, unfiltered; null when the folder is
     * missing or cannot be listed.
     */
    public static List<File> listLogFiles(String bid) {
        //遍历xlog
        String xlogFolderPath = FeedbackUtils.getCrashDirectory(bid);
        File xlogFolder = new File(xlogFolderPath);
        if (!xlogFolder.exists()) {
            return null;
        }
        File[] xlogFiles = xlogFolder.listFiles();
        if (xlogFiles == null) {
            return null;
        }
        return Arrays.asList(xlogFiles);

    }

    /**
     * Delegates to the IGetLog callback registered for this bid, which receives the same time
     * window; null when none is registered.
     */
    public static List<File> getCustomFiles(String bid, long beginTime, long endTime) {
        IGetLog mFeedbackLogCallback = FeedbackTransfer.getInstance(bid).getLog();
        if (mFeedbackLogCallback == null) {
            return null;
        }
        return mFeedbackLogCallback.getCustomFiles(beginTime, endTime);
    }

    /**
     * 拿到SDK目录下的文件列表
     */
    public static List<File> getSdkLogFiles() {
        // Looks in the "hysdk" subfolder of the app's external "log" directory;
        // getExternalFilesDir returns null when external storage is unavailable.
        File appContextstorage = appContext.getExternalFilesDir("log");
        if (appContextstorage == null) {
            return null;
        }
        File logStorage = new File(appContextstorage.getAbsolutePath() + "/hysdk");
        if (!logStorage.exists()) {
            return null;
        }
        File[] xlogFiles = logStorage.listFiles();
        if (xlogFiles == null) {
            return null;
        }
        return Arrays.asList(xlogFiles);
    }

    /**
     * Steps 1 to 5 gather candidates, and only those pass through de-duplication, the readability
     * check and the time window. The log-wrapper file and the custom files are added afterwards
     * and skip all three filters. The time window applies only when both bounds are positive. Any
     * exception returns null, which filterDuplicateFiles turns into an empty list.
     */
    public static List<File> collectFeedbackFiles(String bid, long logBeginTime,
                                          long endTime, boolean needLogs, String sysLogPath,
                                          String mUpdateFilePath, CommandInfo commandInfo) {
        List<File> fileList = null;

        try {
            MTPApi.LOGGER.info("LogHelperSDK", "sdk feedback file time in: [" + logBeginTime + ", " + endTime + "]");
            fileList = new ArrayList<>();
            //1.1 额外文件
            if (mUpdateFilePath != null && !mUpdateFilePath.isEmpty()) {
                try {
                    // Added without an existence check; filterReadableFiles removes it later if
                    // the file is missing.
                    File f = new File(mUpdateFilePath);
                    FeedbackUtils.safeAdd(fileList, f);
                } catch (Exception e) {
                    MTPApi.LOGGER.warn("LogHelperSDK", "collect extraFilePath E: ", e);
                }
            }
            //1.2 基础信息
            String baseInfoFilePath = FeedbackUtils.dumpSystemProps(appContext);
            if (!TextUtils.isEmpty(baseInfoFilePath)) {
                fileList.add(new File(baseInfoFilePath));
            }
            //2.打包logs文件夹，如果需要
            if (needLogs) {
                List<File> logFiles = getLogFileList(bid, commandInfo);
                if (null != logFiles && logFiles.size() > 0) {
                    fileList.addAll(logFiles);
                }
            }
            //3. 遍历xlog
            List<File> xlogFiles = listLogFiles(bid);
            if (null != xlogFiles && xlogFiles.size() > 0) {
                fileList.addAll(xlogFiles);
            }
            //4. SDK日志目录下的文件
            List<File> sdkLogList = getSdkLogFiles();
            if (null != sdkLogList && sdkLogList.size() > 0) {
                fileList.addAll(sdkLogList);
            }
            //5.如果系统日志不为空，则添加系统日志
            if (!TextUtils.isEmpty(sysLogPath)) {
                File f = new File(sysLogPath);
                fileList.add(f);
            }
            //6.裁剪时间
            //6.1去重
            fileList = removeDuplicateFiles(fileList);
            //6.2移除已删的文件
            fileList = filterReadableFiles(fileList);
            //6.3时间裁剪
            if (logBeginTime > 0 && endTime > 0) {
                // A zero or negative bound disables time trimming entirely.
                fileList = restrictByTime(fileList, logBeginTime, endTime);
            }

            //7. 日志系统的运行日志
            try {
                // Only the first file returned by LogWrapper is taken, and any failure here is
                // ignored so the rest of the collection still succeeds.
                List<File> logWrapperFiles = LogWrapper.getLogFiles(1);
                if (logWrapperFiles != null && !logWrapperFiles.isEmpty()) {
                    fileList.add(logWrapperFiles.get(0));
                }
            } catch (Exception ignored) {

            }
            //8.自定义的日志文件
            final List<File> allCustomLogs = getCustomFiles(bid, logBeginTime, endTime);
            if (allCustomLogs != null) {
                MTPApi.LOGGER.info("LogHelperSDK", "allCustomLogs:" + describeFiles(allCustomLogs));
                fileList.addAll(allCustomLogs);
            }
            MTPApi.LOGGER.info("LogHelperSDK", "fileList size: " + fileList.size());
            //排序
            sortByModifiedTimeDesc(fileList);
            MTPApi.LOGGER.info("LogHelperSDK", "allNeedLogs:" + describeFiles(fileList));
        } catch (Exception e) {
            MTPApi.LOGGER.error("feedback", "compress logs file error = " + e);
            return null;
        }
        return fileList;
    }

    public static File makeLogZip(String bid, String feedbackId, boolean needLogs, String sysLogPath,
                                   String mUpdateFilePath, long logBeginTime,
                                   long endTime, long feedbackSizeLimit, CommandInfo commandInfo,
                                  FeedbackConstant.FeedbackType fbt) {

        File logZipFile;

        try {
            if (commandInfo != null) {
                // Command times override the arguments only when positive: a command begin time of
                // 0 keeps the passed logBeginTime.
                logBeginTime = commandInfo.getBeginTime() > 0 ? commandInfo.getBeginTime() : logBeginTime;
                endTime = commandInfo.getEndTime() > 0 ? commandInfo.getEndTime() : endTime;
            }

            // With a file-list callback, collection, de-duplication, sorting and the final log
            // flush are all skipped.
            if (FeedbackTransfer.getInstance(bid).getFileListCallback() != null) {
                MTPApi.LOGGER.info("LogHelperSDK", "kiwi feedback file");
                List<File> files = FeedbackTransfer.getInstance(bid).getFileListCallback().getFileList(logBeginTime, endTime);
                logZipFile = compressLogs(bid, files, feedbackId);
                if (logZipFile != null && logZipFile.length() > feedbackSizeLimit) {
                    MTPApi.LOGGER.info("LogHelperSDK", String.format("Try to make log zip again! oldZip:%s/%s", logZipFile.length(), logZipFile));
                    // This path trims with FeedbackUtils.cutZipEntries, while the default path
                    // below uses cutZip.
                    final List<File> result = FeedbackUtils.cutZipEntries(logZipFile, feedbackSizeLimit, files);
                    MTPApi.LOGGER.info("LogHelperSDK", "estimateFiles", result);
                    logZipFile = compressLogs(bid, result, feedbackId);
                    MTPApi.LOGGER.info("LogHelperSDK", String.format("Try to make log zip again DONE! newFile=%s/%s", logZipFile == null ? -1 : logZipFile.length(), logZipFile));

                }
                return logZipFile;
            }
            MTPApi.LOGGER.info("LogHelperSDK", "fbId:%s | needLogs:%s | sysLogPath:%s | logBeginTime:%s | logEndTime:%s | sizeLimit:%s",
                    feedbackId, needLogs, sysLogPath, logBeginTime, endTime, feedbackSizeLimit);
            List<File> allNeedLogs;
            allNeedLogs = collectFeedbackFiles(bid, logBeginTime, endTime, needLogs,
                    sysLogPath, mUpdateFilePath, commandInfo);

            allNeedLogs = filterDuplicateFiles(bid, allNeedLogs);
            MTPApi.LOGGER.info("LogHelperSDK", "allNeedLogs:" + describeFiles(allNeedLogs));

            // 写入最后一行
            MTPApi.LOGGER.info("last-log", "****************this is the last log!!!!!******************");
            // Flushing after writing the marker line puts the latest log contents on disk before
            // compressLogs reads the files; the file list itself is already fixed.
            MTPApi.LOGGER.flushToDisk();
            LogWrapper.flush();

            //5.打包zip
            logZipFile = compressLogs(bid, allNeedLogs, feedbackId);
            // Only one re-compression is attempted, and its result is returned without checking
            // the size again.
            if (logZipFile != null && logZipFile.length() > feedbackSizeLimit) {
                MTPApi.LOGGER.info("LogHelperSDK", String.format("Try to make log zip again! oldZip:%s/%s", logZipFile.length(), logZipFile));
                // 又一次裁剪
                List<File> files = cutZip(logZipFile, feedbackSizeLimit, allNeedLogs);
                MTPApi.LOGGER.info("LogHelperSDK", "after cutZipUnchecked estimateFiles: " + describeFiles(files));
                logZipFile = compressLogs(bid, files, feedbackId);
                MTPApi.LOGGER.info("LogHelperSDK", String.format("Try to make log zip again DONE! newFile=%s/%s", logZipFile == null ? -1 : logZipFile.length(), logZipFile));
            }
            return logZipFile;
        } catch (Exception e) {
            String desc = "compress logs file error = " + e;
            MTPApi.LOGGER.error("LogHelperSDK", desc);
            FeedbackIdMarker.reportFeedbackState(bid, feedbackId, desc, FeedbackConstant.FeedbackState.COMPRESS_FAIL, fbt);
            return null;
        }
    }

    /**
     * 删除重复的文件
     */
    public static List<File> removeDuplicateFiles(List<File> allFiles) {
        // Paths are compared ignoring case, so "/a/Log.txt" and "/a/log.txt" count as the same
        // file and only the first is kept; each item is checked against all kept items.
        List<File> result = new ArrayList<>();
        for (int i = 0; i < allFiles.size(); ++i) {
            File file = allFiles.get(i);
            if (containsFile(result, file)) {
                continue;
            }
            result.add(file);
        }
        return result;
    }

    /**
     * Walks the archive entries in stored order, summing compressed sizes, and stops at the first
     * entry that brings the sum to the limit minus a margin. It returns the source files matched
     * by name. For a 10485760-byte limit, 1% is 104857, so the margin is 204800 and the threshold
     * is 10280960. With entries of 4 MB, 4 MB and 3 MB, the sum reaches 8 MB and then 11 MB, so
     * only the first two files are kept. The margin covers bytes the sum leaves out, such as entry
     * headers and the central directory.
     */
    public static List<File> cutZip(File logZip, long logSizeLimit, List<File> allLogFiles) {
        List<File> result = new ArrayList<>();
        if (allLogFiles == null) {
            return result;
        }
        MTPApi.LOGGER.info("LogHelperSDK", "before cutZipUnchecked allNeedLogs: " + describeFiles(allLogFiles));
        // Keeps the first file for each name, because archive entries are named by bare file names
        // only.
        ArrayMap<String, File> nameFileMap = new ArrayMap<>(allLogFiles.size());
        for (File file : allLogFiles) {
            final String filename = file.getName();
            if (!nameFileMap.containsKey(filename)) {
                nameFileMap.put(filename, file);
            }
        }
        long offset = Math.max(200 * 1024, (long) (0.01 * logSizeLimit));// 200k或者大小限制的1%
        try (ZipFile zipFile = new ZipFile(logZip)) {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            long totalLength = 0L;
            while (entries.hasMoreElements()) { // 顺着日志zip自己裁剪
                ZipEntry next = entries.nextElement();
                final String filename = next.getName();
                totalLength += next.getCompressedSize();

                if (totalLength >= logSizeLimit - offset) {
                    MTPApi.LOGGER.info("LogHelperSDK", "cutZipUnchecked 已到达限制大小，该文件不加入：" + filename);
                    break;
                } else {
                    MTPApi.LOGGER.info("LogHelperSDK", "cutZipUnchecked 加入文件: " + filename);
                }
                File possibleSource = nameFileMap.get(filename);
                if (possibleSource != null) {
                    result.add(possibleSource);
                }
            }
        } catch (Exception ignored) {
        }
        // On a read error, the entries matched so far are returned, possibly none, and
        // compressLogs then returns null for an empty list.
        return result;
    }

    /**
     * A null list gives false; f must be non-null.
     */
    public static boolean containsFile(List<File> datas, File f) {
        if (datas == null) {
            return false;
        }
        for (int i = 0; i < datas.size(); ++i) {
            File data = datas.get(i);
            if (data.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The logs.xlog path is added even if that file is missing, and filterReadableFiles drops it
     * later. A directory file is kept if its name starts with the prefix or an extra prefix and
     * ends with the suffix or an extra suffix, or if it ends in ".dmp". For example, with prefix
     * "app" and suffix ".log", "app_1.log" and "x.dmp" are kept and "app_1.txt" is dropped.
     */
    public static List<File> getLogFileList(String bid, CommandInfo commandInfo) {
        List<File> result = new ArrayList<>();
        final String directory = FeedbackUtils.getLogDirectory(bid);
        final String logNamePrefix = FeedbackUtils.getLogNamePrefix(bid);
        final String logNameSuffix = FeedbackUtils.getLogNameSuffix(bid);
        // 默认只有一个xlog
        final String xlogAbsPath = directory + File.separator + "logs.xlog";
        result.add(new File(xlogAbsPath));

        final File f = new File(directory);
        final File[] files = f.listFiles();
        if (files == null || files.length == 0) {
            return result;
        }

        // A null prefix or suffix becomes "", which matches every name, so that side of the test
        // always passes.
        final String commandPrefix = logNamePrefix == null ? "" : logNamePrefix;
        final String commandSuffix = logNameSuffix == null ? "" : logNameSuffix;

        MTPApi.LOGGER.info("LogHelperSDK", "getLogFileList before filter: " + describeFiles(Arrays.asList(files)));
        for (File item : files) {
            final String logName = item.getName();

            // && binds tighter than ||, so a ".dmp" file is kept whatever its prefix or suffix.
            if (startsWithAny(logName, commandPrefix, commandInfo == null ? null : commandInfo.getExtraPrefix())
                    && endsWithAny(logName, commandSuffix, commandInfo == null ? null : commandInfo.getExtraSuffix())
                    || logName.endsWith(".dmp")) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * For feedback id "abc" the result is "<log dir>/abc_logsZip.zip"; an empty id gives "<log
     * dir>/logsZip.zip".
     */
    public static String getZipPath(String bid, String feedbackId) {
        String logDirectory = FeedbackUtils.getLogDirectory(bid);
        String fbId = TextUtils.isEmpty(feedbackId) ? "" : (feedbackId + "_");
        return logDirectory + File.separator + fbId + "logsZip.zip";
    }

    /**
     * An empty id returns false even if the shared logsZip.zip exists.
     */
    public static boolean isFeedbackZipExists(String bid, String feedbackId) {
        if (!TextUtils.isEmpty(feedbackId)) {
            String destinationFile = getZipPath(bid, feedbackId);
            File zipFile = new File(destinationFile);
            MTPApi.LOGGER.debug("feedback", "isFeedBackLogFileExists " + zipFile.exists());
            return zipFile.exists();
        }
        return false;
    }

    /**
     * The single start string is always tested along with the optional list; an empty start
     * matches any non-empty name.
     */
    public static boolean startsWithAny(String who, String start, List<String> startList) {
        if (TextUtils.isEmpty(who)) {
            return false;
        }
        List<String> startAll = new ArrayList<>();
        startAll.add(start);
        if (startList != null && !startList.isEmpty()) {
            startAll.addAll(startList);
        }
        for (String s : startAll) {
            if (who.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like startsWithAny but on name endings; the single suffix is always tested, and an
     * empty suffix matches any non-empty name.
     */
    public static boolean endsWithAny(String who, String start, List<String> startList) {
        if (TextUtils.isEmpty(who)) {
            return false;
        }
        List<String> startAll = new ArrayList<>();
        startAll.add(start);
        if (startList != null && !startList.isEmpty()) {
            startAll.addAll(startList);
        }
        for (String s : startAll) {
            if (who.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces one line per file with its name and either its modification time or "NOT EXISTS",
     * wrapped in brackets for logging.
     */
    public static String describeFiles(List<File> allFiles) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("\n");
        if (allFiles == null) {
            sb.append("NULL!").append("\n");
        } else {
            for (File file : allFiles) {
                if (file.exists()) {
                    sb.append(file.getName())
                            .append("    ")
                            .append(file.lastModified())
                            .append("\n");
                } else {
                    sb.append(file.getName())
                            .append("    ")
                            .append("NOT EXISTS")
                            .append("\n");
                }
            }
        }
        sb.append("]").append("\n");
        return sb.toString();
    }

    /**
     * Sorts in place, newest first; Collections.sort is stable, so files with equal times keep
     * their relative order.
     */
    public static void sortByModifiedTimeDesc(List<File> fileList) {
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                final long t1 = o1.lastModified();
                final long t2 = o2.lastModified();
                if (t1 > t2) {
                    return -1;
                } else if (t1 == t2) {
                    return 0;
                }
                return 1;
            }
        });
    }
}
