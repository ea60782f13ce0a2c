/*
 * Keeps the hotfix flow's state in a SharedPreferences file that several processes share, wraps
 * the patch library's install, check and rollback calls, and sends the result reports.
 * reportResult enqueues a report; on error or cancel it saves the event under the rule so it can
 * be sent again, and on a response markReported clears that saved event and sets the flag that the
 * isXxxReported checks read. The rule's stored state decides whether event 4 counts as applied or
 * rolled back.
 */
package hotfixcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.dallevex.mtp.hyhotfix.basic.HotFixWupApi;
import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * What the hotfix flow keeps between processes and starts: the rule of the newest patch, whether a
 * rule was rolled back, which results were reported, and a report that failed (sent again by
 * HotFixService.reportSavedEvent). Events: 0/1 download ok/failed, 2/3 install ok/failed, 4 applied
 * (or, for a rolled back rule, rolled back).
 */
public final class HotFixStore {

    private static final String TAG = "HotFixStore";
    private static final String SP_NAME = "hotfix_store";
    private static final String RULE_ID = "RULE_ID";
    private static final String ROLLBACK_RULE_ID = "ROLLBACK_RULE_ID";
    /**
     * The prefixes ending in "_" get the rule id appended, so each rule has its own state, pending
     * event and reported flags, e.g. rule 12 uses RESULT_12.
     */
    private static final String RULE_STATE = "RULE_STATE_";
    private static final String RESULT = "RESULT_";
    private static final String INSTALL_REPORTED = "INSTALL_REPORTED_";
    private static final String APPLY_REPORTED = "APPLY_REPORTED_";
    private static final String ROLLBACK_REPORTED = "ROLLBACK_REPORTED_";

    private HotFixStore() {
    }

    /**
     * The file name carries the version code, e.g. hotfix_store305 for versionCode 305, so each
     * installed version keeps its own rules and flags; a failed version lookup gives
     * hotfix_store0.
     */
    @SuppressWarnings("deprecation")
    private static SharedPreferences sp(Context context) {
        // The patch process and the service write here too: read the file again on each access.
        return context.getSharedPreferences(SP_NAME + getVersionCode(context), Context.MODE_MULTI_PROCESS);
    }

    /**
     * With no SDK instance yet, hotfix counts as enabled; only an SDK that reports itself disabled
     * turns it off.
     */
    public static boolean isHotfixEnabled() {
        HotFixSdk sdk = HotFixSdk.getInstance();
        return sdk == null || sdk.isEnabled();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Any failure from the package manager gives null, which the two version getters turn into ""
     * and 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPatchDir(Context context) {
        return new File(context.getFilesDir(), "hotfix").getAbsolutePath();
    }

    public static void installPatch(Context context, String path) {
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    /**
     * Looks for the patch's version file in the subdirectory of the patch directory that the
     * library derives from md5; false when either path can't be derived or the file is absent.
     */
    public static boolean isPatchInstalled(Context context, String md5) {
        String patchMd5 = SharePatchFileUtil.getPatchVersionDirectory(md5);
        if (patchMd5 == null) {
            return false;
        }
        File patchDirectory = SharePatchFileUtil.getPatchDirectory(context);
        if (patchDirectory == null) {
            return false;
        }
        File patchFile = new File(patchDirectory.getAbsolutePath() + File.separator + patchMd5,
                SharePatchFileUtil.getPatchVersionFile(md5));
        return patchFile.exists();
    }

    public static void rollbackPatch(Context context) {
        Log.d(TAG, "rollback patch");
        Tinker.with(context).rollbackPatch();
    }

    /** The rule of the patch that is being downloaded and installed. */
    public static void saveRuleId(Context context, int ruleId) {
        // Saving a rule also marks it enabled, so a rule rolled back earlier counts as enabled
        // again once it is saved anew. -1 from getRuleId means none was saved.
        sp(context).edit().putInt(RULE_ID, ruleId).putBoolean(RULE_STATE + ruleId, true).commit();
    }

    public static int getRuleId(Context context) {
        return sp(context).getInt(RULE_ID, -1);
    }

    /** A rule that is turned off (rolled back) is the one the rollback result is reported for. */
    public static void setRuleState(Context context, int ruleId, boolean enabled) {
        // Turning a rule off also records it as the rollback rule; turning it on leaves the
        // recorded rollback rule as it was.
        SharedPreferences.Editor editor = sp(context).edit().putBoolean(RULE_STATE + ruleId, enabled);
        if (!enabled) {
            editor.putInt(ROLLBACK_RULE_ID, ruleId);
        }
        editor.commit();
    }

    private static boolean isRuleEnabled(Context context, int ruleId) {
        // A rule with no stored state counts as enabled.
        return sp(context).getBoolean(RULE_STATE + ruleId, true);
    }

    public static int getApplyRuleId(Context context) {
        int ruleId = getRuleId(context);
        // -1 when the saved rule is turned off; isApplyReported then looks up the key
        // APPLY_REPORTED_-1.
        return isRuleEnabled(context, ruleId) ? ruleId : -1;
    }

    public static int getRollbackRuleId(Context context) {
        return sp(context).getInt(ROLLBACK_RULE_ID, -1);
    }

    public static boolean isResultReported(Context context) {
        return sp(context).getBoolean(INSTALL_REPORTED + getRuleId(context), false);
    }

    public static boolean isApplyReported(Context context) {
        return sp(context).getBoolean(APPLY_REPORTED + getApplyRuleId(context), false);
    }

    public static boolean isRollbackReported(Context context) {
        return sp(context).getBoolean(ROLLBACK_REPORTED + getRollbackRuleId(context), false);
    }

    /** The event whose report failed last for this rule, -1 when none waits. */
    public static int getSavedEvent(Context context, int ruleId) {
        return sp(context).getInt(RESULT + ruleId, -1);
    }

    private static void saveEvent(Context context, int ruleId, int event) {
        sp(context).edit().putInt(RESULT + ruleId, event).commit();
    }

    private static void markReported(Context context, int ruleId, int event) {
        // A successful send clears the pending event, so getSavedEvent then gives -1 and nothing
        // is sent again.
        SharedPreferences.Editor editor = sp(context).edit().putInt(RESULT + ruleId, -1);
        // Only events 2 and 4 set a flag; 0, 1 and 3 just clear the pending event. For 4 the
        // rule's current state picks the flag: an enabled rule 7 sets APPLY_REPORTED_7, a rolled
        // back one ROLLBACK_REPORTED_7.
        if (event == 2) {
            editor.putBoolean(INSTALL_REPORTED + ruleId, true);
        } else if (event == 4) {
            editor.putBoolean((isRuleEnabled(context, ruleId) ? APPLY_REPORTED : ROLLBACK_REPORTED) + ruleId, true);
        }
        editor.commit();
    }

    /** The install result of the patch process (2 ok, 3 failed). */
    public static void reportPatchResult(Context context, UserId userId, int ruleId, int status) {
        reportResult(context, userId, ruleId, status);
    }

    /** Sends the event of the rule; when it can't be sent, it is kept for the next start. */
    public static void reportResult(final Context context, UserId userId, final int ruleId, final int event) {
        // A negative event, such as the -1 that getSavedEvent gives when nothing waits, is not
        // sent.
        if (event < 0) {
            Log.d(TAG, "no event to report, rule=" + ruleId);
            return;
        }
        // The callbacks use the application context when there is one, since they run after this
        // method has returned.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.d(TAG, "report event=" + event + " rule=" + ruleId);
        NS.get(HotFixWupApi.class)
                .reportMobileUpdateResult(HotFixRequests.buildReportRequest(appContext, userId, ruleId, event))
                .enqueue(new NSCallback<Object>() {
                    @Override
                    public void onError(NSException e) {
                        Log.d(TAG, "report failed, event=" + event + " rule=" + ruleId, e);
                        // A failed or cancelled send stores the event as the rule's pending one,
                        // replacing any earlier pending event of that rule.
                        saveEvent(appContext, ruleId, event);
                    }

                    @Override
                    public void onCancelled() {
                        saveEvent(appContext, ruleId, event);
                    }

                    @Override
                    public void onResponse(NSResponse<Object> response) {
                        markReported(appContext, ruleId, event);
                    }
                });
    }
}
