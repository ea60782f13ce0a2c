/*
 * Keeps Tinker hot-fix patch state in a SharedPreferences file per app version: the current rule
 * id, a rollback flag, a reported flag and one stored report result per rule. install hands a
 * patch file to Tinker, and isInstalled checks for that patch's version file on disk. Rollback
 * takes two steps: markRollback sets the flag, and a later rollbackIfMarked clears it and asks
 * Tinker to roll back. reportInMainProc sends a result through HotFixTransporter; on success it
 * marks the rule reported and resets the stored result to -1, and on error it stores the result.
 * markedRollback, markRollback and recordPatch hold a file lock on cloudpatch.lock while they
 * touch the preferences.
 */
package com.duowan.ark.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.duowan.ark.ArkValue;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.hotfix.jce.ReportMobileUpdateResultReq;
import com.duowan.ark.hotfix.jce.UserId;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceStruct;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareFileLockHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.IOException;

public class HotFixManager {

    public static final String TAG = "NewHotFix";

    private static HotFixManager msInstance = null;

    /**
     * The app version code is appended to this prefix to name the preferences file, so versionCode
     * 123 gives "hotfix_123" and each app version starts with empty patch state.
     */
    public static String SP_NAME = "hotfix_";

    private HotFixManager() {
    }

    /**
     * Creates the single instance lazily; the second null check inside the class lock stops two
     * threads that both saw null from each building an instance.
     */
    public static HotFixManager getInstance() {
        if (msInstance == null) {
            synchronized (HotFixManager.class) {
                if (msInstance == null) {
                    msInstance = new HotFixManager();
                }
            }
        }
        return msInstance;
    }

    public void install(Context context, String path) {
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    /**
     * Returns false when SharePatchFileUtil can't derive a version directory from patchName;
     * otherwise true only if <patch dir>/<version dir>/<version file> exists.
     */
    public static boolean isInstalled(Context context, String patchName) {
        boolean installed = false;

        String patchMd5 = SharePatchFileUtil.getPatchVersionDirectory(patchName);
        if (patchMd5 != null) {
            File patchDirectoryFile = SharePatchFileUtil.getPatchDirectory(context);
            String patchDirectoryPath = patchDirectoryFile.getAbsolutePath();
            String path = patchDirectoryPath + "/" + patchMd5;

            File patchFile = new File(path, SharePatchFileUtil.getPatchVersionFile(patchName));
            if (patchFile.exists()) {
                installed = true;
            }
        }

        return installed;
    }

    /**
     * The patch download folder is "kiwi/hotfix" under external storage.
     */
    public static String downloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kiwi" + File.separator + "hotfix";
    }

    /**
     * Reads the flag under the file lock through markedRollback, then clears it before calling
     * rollbackPatch, so one mark leads to at most one rollback request until markRollback is
     * called again.
     */
    public static boolean rollbackIfMarked(Context context) {
        boolean rollback = false;
        if (markedRollback(context)) {
            KLog.info(TAG, "real rollback patch");
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            sp.edit().putBoolean("ROLLBACK", false).commit();
            Tinker.with(context).rollbackPatch();
            rollback = true;
        }
        return rollback;
    }

    /**
     * Any exception while locking or reading is swallowed, and the method then returns false, the
     * same as an unset flag.
     */
    public static boolean markedRollback(Context context) {
        boolean marked = false;
        ShareFileLockHelper fileLock = null;
        try {
            fileLock = ShareFileLockHelper.getFileLock(getLockFile(context));
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            marked = sp.getBoolean("ROLLBACK", false);
        } catch (Exception e) {

        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }
        return marked;
    }

    /**
     * commit writes synchronously while the lock is held; failures are swallowed, so the caller
     * can't tell whether the mark was saved.
     */
    public static void markRollback(Context context) {
        KLog.info(TAG, "patch rollback mark");
        ShareFileLockHelper fileLock = null;
        try {
            fileLock = ShareFileLockHelper.getFileLock(getLockFile(context));
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            sp.edit().putBoolean("ROLLBACK", true).commit();
        } catch (Exception e) {

        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A newly recorded rule always starts as not reported.
     */
    public static void recordNewPatch(Context context, int ruleId) {
        recordPatch(context, ruleId, false);
    }

    /**
     * A single commit stores the rule id, clears any pending rollback mark and sets the reported
     * flag, so recording a patch also cancels an earlier markRollback.
     */
    public static void recordPatch(Context context, int ruleId, boolean reported) {
        ShareFileLockHelper fileLock = null;
        try {
            fileLock = ShareFileLockHelper.getFileLock(getLockFile(context));
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            sp.edit().putInt("RULE_ID", ruleId).putBoolean("ROLLBACK", false).putBoolean("REPORTED", reported).commit();
        } catch (Exception e) {

        } finally {
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns -1 when no rule has been recorded for this app version or when the read fails.
     */
    public static int readCurRuleId(Context context) {
        int ruleId = -1;
        ShareFileLockHelper fileLock = null;
        boolean isLock = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            ruleId = sp.getInt("RULE_ID", -1);
        } catch (Exception e) {

        } finally {
            if (isLock) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }

        return ruleId;
    }

    /**
     * The flag belongs to whichever rule recordPatch stored last, not to a rule passed in.
     */
    public static boolean isCurRuleReported(Context context) {
        boolean reported = false;
        boolean isLock = false;
        ShareFileLockHelper fileLock = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            reported = sp.getBoolean("REPORTED", false);
        } catch (Exception e) {

        } finally {
            if (isLock) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }

        return reported;
    }

    /**
     * Each rule gets its own key, e.g. rule 42 is stored under "RESULT_42", so results for
     * different rules don't overwrite each other.
     */
    public static void saveReportEvent(Context context, int ruleId, int ev) {
        KLog.debug(TAG, "save report ev:%d,rule:%d", ev, ruleId);
        ShareFileLockHelper fileLock = null;
        boolean isLock = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            sp.edit().putInt("RESULT_" + ruleId, ev).commit();
        } catch (Exception e) {

        } finally {
            if (isLock) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns -1 both when nothing was saved and after a successful report, since reportInMainProc
     * writes -1 on success.
     */
    public static int readReportEvent(Context context, int ruleId) {
        int ev = -1;
        ShareFileLockHelper fileLock = null;
        boolean isLock = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME + String.valueOf(ArkValue.versionCode()), Context.MODE_PRIVATE);
            ev = sp.getInt("RESULT_" + ruleId, -1);
        } catch (Exception e) {

        } finally {
            if (isLock) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                }
            }
        }

        return ev;
    }

    /**
     * Uses the application context so the request doesn't hold the caller's context, and takes the
     * test or release choice from HotFixSdk.
     */
    public static void reportInMainProc(final Context context, final UserId uid, final int ruleId, final int ev) {
        KLog.debug(TAG, "report:%d,rule:%d", ev, ruleId);
        final WupFunction<ReportMobileUpdateResultReq, JceStruct> wup = new reportMobileUpdateResult(context.getApplicationContext(), uid, ruleId, ev, HotFixSdk.getInstance().isTestEnv) {

            @Override
            public void onResponse(JceStruct data, Transporter<?, ?> transporter) {
                // On success the rule is recorded as reported, which also clears the rollback
                // flag, and the stored result for this rule is reset to -1.
                super.onResponse(data, transporter);
                KLog.debug(TAG, "succeed reporting");
                HotFixManager.recordPatch(context, ruleId, true);
                HotFixManager.saveReportEvent(context, ruleId, -1);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                // On error the result code is kept under this rule's key, so readReportEvent
                // returns it later.
                super.onError(e, transporter);
                KLog.debug(TAG, "err occurs when report");
                HotFixManager.saveReportEvent(context, ruleId, ev);
            }

        };

        // Sends the request through HotFixTransporter.read, which posts both callbacks to the main
        // thread.
        wup.setFunctionExecutor(new HotFixTransporter());
        wup.execute();
    }

    /**
     * Returns null when the context has no ApplicationInfo; otherwise the lock file sits in the
     * app's data directory, so every process of the app locks the same file.
     */
    public static File getLockFile(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo == null ? null : new File(applicationInfo.dataDir, "cloudpatch.lock");
    }

    /**
     * Throws and catches a Throwable only to capture the current call stack, then returns true if
     * any frame's class is XposedBridge; the loop doesn't stop at the first match, so one log line
     * is written per matching frame.
     */
    public static boolean checkXposed() {

        boolean res = false;
        try {
            throw new Throwable();
        } catch (Throwable e) {
            StackTraceElement[] trace = e.getStackTrace();
            for (StackTraceElement s : trace) {
                if (s.getClassName() != null && "de.robv.android.xposed.XposedBridge".equals(s.getClassName())) {
                    KLog.info(TAG, "found xp");
                    res = true;
                }
            }
        }
        return res;
    }


}
