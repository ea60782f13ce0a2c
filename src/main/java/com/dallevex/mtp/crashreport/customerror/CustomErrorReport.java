/*
 * Records custom errors as CrashInfo entries in a per-app ReportDB, writes their stack lines into
 * a zip under the dump directory, and uploads that zip plus any log files. uploadCustomError runs
 * its work through ReportUploader.exec, saves the record before writing the zip, and uploads if
 * uploading is enabled. init opens the database and retries every saved record, sorting its files
 * with checkUploadFiles into a zip to upload and other logs. A record leaves the database after a
 * 200 or 201 zip upload, or when init finds nothing left to send; until init runs, sDb is null and
 * nothing is stored.
 */
package com.dallevex.mtp.crashreport.customerror;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.mtp.crashreport.CrashHandler;
import com.dallevex.mtp.crashreport.CrashInfo;
import com.dallevex.mtp.crashreport.CrashLog;
import com.dallevex.mtp.crashreport.CrashReport;
import com.dallevex.mtp.crashreport.Log;
import com.dallevex.mtp.crashreport.ReportDB;
import com.dallevex.mtp.crashreport.ReportInfo;
import com.dallevex.mtp.crashreport.ReportUploader;
import com.dallevex.mtp.crashreport.ReportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CustomErrorReport {
    private static final String TAG = "CustomErrorReport";
    private static final String CONFIG_FILE_PREFIX = "CustomErrorDb";
    private static volatile ReportDB<CrashInfo> sDb;

    /**
     * Existing .zip files go to upLoadLogFile; other files go to normalFiles only if some existing
     * .syslog is present. For [a.zip, b.syslog, c.txt] with a.zip and b.syslog on disk this yields
     * [a.zip] and [b.syslog, c.txt]; without b.syslog the second list stays empty.
     */
    private static void checkUploadFiles(ReportInfo errorInfo, List<String> upLoadLogFile, List<String> normalFiles) {
        boolean hasNormalLog = false;

        for (String file : errorInfo.fileList) {

            if (file == null)
                continue;

            File f = new File(file);
            String name = f.getName();

            if (name.endsWith(".zip")) {
                if (f.exists()) {
                    if (upLoadLogFile == null) {
                        upLoadLogFile = new ArrayList<String>();
                    }
                    upLoadLogFile.add(file);
                }
            }else {
                if (!hasNormalLog && name.endsWith(".syslog") && f
                        .exists()) {
                    hasNormalLog = true;
                }
            }
        }

        if (hasNormalLog) {
            if (normalFiles == null) {
                normalFiles = new ArrayList<String>();
            }
            normalFiles.addAll(errorInfo.fileList);
            // Zips are removed so they travel only through the zip upload path.
            normalFiles.removeAll(upLoadLogFile);
        }
    }

    /**
     * The zip upload completes through its callback; the normal files are sent right away,
     * whatever that upload's outcome.
     */
    private static void _upload(final CrashInfo errorInfo, final String LogFile, final List<String> normalFiles) {

        if (LogFile != null) {

            ReportUploader.uploadCustomError(errorInfo, LogFile, new ReportUploader.Callback() {
                @Override
                public void onResult(String url, boolean needRetry, int statusCode, String result) {
                    Log.i(TAG, String.format("reportCustomError statusCode=%d;result = %s", statusCode, result));
                    // Only a final 200 or 201 response deletes the local zip and the stored
                    // record; any other outcome leaves both for the next init.
                    if (!needRetry && (statusCode == 201 || statusCode == 200)) {
                        new File(LogFile).delete();
                        if (sDb != null) {
                            sDb.deleteIfNeed(errorInfo);
                        }
                    }
                }
            });
        }

        if (normalFiles != null && !normalFiles.isEmpty()) {
            CrashReport.uploadFiles(errorInfo, normalFiles, "3", false);
        }
    }

    public static void init(Context context) {
        // Appending the app id gives each app id its own store.
        String historyCrashDBName = CONFIG_FILE_PREFIX + ReportUtils.getAppId();
        sDb = new ReportDB<>(context, historyCrashDBName);

        // With uploads off, saved records are kept untouched for a later init.
        if (!CrashReport.isUploadEnabled()) {
            return;
        }
        List<CrashInfo> denieds = sDb.getAll();

        for (CrashInfo errorInfo : denieds) {
            if (errorInfo == null) {
                continue;
            }

            Log.d(TAG, "upload saved customerror? " + errorInfo.crashId);
            List<String> upLoadLogFile = new ArrayList<>();
            List<String> normalFiles = new ArrayList<>();
            checkUploadFiles(errorInfo, upLoadLogFile, normalFiles);

            if (!upLoadLogFile.isEmpty()) {
                Log.d(TAG, "upload saved customerror: " + errorInfo.crashId);
                // Only the first zip of a record is uploaded.
                _upload(errorInfo, upLoadLogFile.get(0), normalFiles);
            } else if (!normalFiles.isEmpty()) {
                Log.d(TAG, "upload log files of saved customerror: " + errorInfo.crashId);
                _upload(errorInfo, null, normalFiles);
            } else {
                // A record whose files are all gone or unusable cannot be sent, so it is dropped.
                sDb.delete(errorInfo.crashId);
            }
        }

    }

    public static void uploadCustomError(final String type, final String error_name, final String error_reason, final List<String> error_custom_stack, final boolean logUploadOn, final List<String> customLogFileList) {

        ReportUploader.exec(new Runnable() {
            @Override
            public void run() {
                CrashInfo errorInfo = CrashInfo.generateCustomCrash(type, error_name, error_reason);

                // Stays null when log upload is off, so _upload skips the normal-file step.
                List<String> logList = null;
                if (logUploadOn) {
                    logList = CrashReport.getUserLogFiles();
                    if (customLogFileList != null) {
                        logList.addAll(customLogFileList);
                    }

                    String crashLog;
                    crashLog = CrashHandler.generateCrashLog(true);
                    if (crashLog != null) {
                        logList.add(crashLog);
                    }

                    CrashLog.resetLogPath();

                    errorInfo.fileList.addAll(logList);
                }

                String fileName = UUID.randomUUID().toString();
                String dumpDirectory = ReportUtils.getDumpDirectory();
                String zipFile = dumpDirectory + File.separator + fileName + ".zip";
                // The saved record lists only the zip; the collected logs reach the upload through
                // logList instead.
                errorInfo.fileList = new ArrayList<String>();
                errorInfo.fileList.add(zipFile);

                // Stored before the zip is written, so if writing fails the record remains; init
                // later finds no zip on disk and, without a .syslog, deletes it.
                if (sDb != null) {
                    sDb.add(errorInfo);
                }

                ZipOutputStream zos = null;
                Log.e(TAG, "uploadCustomError file = " + zipFile);

                try {
                    FileOutputStream fos = new FileOutputStream(zipFile);
                    zos = new ZipOutputStream(fos);
                    // The entry name is the UUID followed directly by error.txt.
                    ZipEntry entry = new ZipEntry(fileName + "error.txt");

                    zos.putNextEntry(entry);

                    // Null or empty lines are skipped and each kept line ends with CRLF. A null
                    // list throws inside the try, which ends the task without uploading.
                    for (String s : error_custom_stack) {
                        if (!TextUtils.isEmpty(s)) {
                            zos.write(s.getBytes());
                            zos.write("\r\n".getBytes());
                        }
                    }

                    zos.closeEntry();
                    // finish writes the zip's central directory so the file is complete before it
                    // may be encrypted and before it is uploaded.
                    zos.finish(); // very important

                    if (CrashReport.encryptOn) {
                        ReportUploader.genEncryptedFile(zipFile);
                    }

                    Log.e(TAG, "uploadCustomError write zip ok,file = " + zipFile);
                } catch (Exception e) {
                    Log.d(TAG, "uploadCustomError:" + e.toString());
                    // Returns without uploading; the stored record is left for init to handle.
                    return;
                } finally {
                    if (zos != null) {
                        try {
                            zos.close();
                        } catch (Exception e) {
                        }
                    }
                }

                if (CrashReport.isUploadEnabled()) {
                    _upload(errorInfo, zipFile, logList);
                }
            }
        });
    }
}
