/*
 * Handles the outcome of a Tinker patch attempt. onHandleIntent takes the PatchResult from the
 * intent extra and hands it to onPatchResult, which kills the Tinker patch service process,
 * reports status 2 or 3 through HotFixStore and notifies the SDK callback with 0 on success or 1
 * on failure. On success it also deletes the raw patch file, sets the static isPatchSuccess flag
 * and kills the ":loaddex" process. If a restart is needed and the SDK is enabled, it then kills
 * its own process at once when the app is in the background, or waits for the screen to turn off
 * otherwise.
 */
package com.dallevex.mtp.hyhotfix.tinker.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.dallevex.mtp.hyhotfix.tinker.util.Utils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import hotfixcore.HotFixStore;

import app.tinker.TinkerManager;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";
    /**
     * Set to true only after a successful result; nothing in this class sets it back to false.
     */
    public static boolean isPatchSuccess = false;

    /**
     * Kills every running process whose name is exactly the package name plus ":loaddex", so for
     * package "a.b" only "a.b:loaddex" matches. A null ActivityManager or a null process list
     * makes this a no-op.
     */
    private void killServiceProc(Context context){
        // step 1. kill other process
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcs = SystemInfoUtils.getRunningAppProcesses(am);
            if (runningAppProcs != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcs) {
                    if (info.processName.equals(context.getPackageName() + ":loaddex")) {
                        MTPApi.LOGGER.info(TAG, "kill pid " + info.pid + "proc name " + info.processName + " after patch success");

                        Process.killProcess(info.pid);
                    }
                }
            }
        }
    }

    /**
     * Only kills the current process; nothing here starts it again.
     */
    private void restartProcess(){
        MTPApi.LOGGER.info(TAG, "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }

    /**
     * Despite the name, this only logs the message, and only when the SDK is debuggable.
     */
    private void showToast(boolean isSuccess){
        if (HotFixSdk.getInstance().debuggable) {
            final String toastStr = "Patch Result is: " + isSuccess + ", " +
            (isSuccess?"patch success, please restart process":"patch fail, please check reason");
            MTPApi.LOGGER.info(TAG, toastStr);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            TinkerLog.e("Tinker.SampleResultService", "AbstractResultService received a null intent, ignoring.");
            return;
        }
        PatchResult result = null;
        try {
            // An extra that is not a PatchResult ends handling silently. A missing extra gives
            // null, which onPatchResult logs and rejects.
            Serializable resultSerializable = ShareIntentUtil.getSerializableExtra(intent, "result_extra");
            result = (PatchResult) resultSerializable;
        } catch (ClassCastException e) {
            return;
        }

        onPatchResult(result);
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            MTPApi.LOGGER.error(TAG, "SampleResultService received null result!!!!");
            return;
        }
        MTPApi.LOGGER.info(TAG, "SampleResultService receive result: %s", result.toString());

        //第一步：kill掉tinker patch service进程
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Status codes for the report: 2 means the patch succeeded and 3 means it failed.
        showToast(result.isSuccess);

        // 2 - success 3 - fail
        int status;
        if (result.isSuccess) {
            status = 2;
        } else {
            status = 3;
        }
        // Any exception from reading the rule id or reporting is caught and logged, so the file
        // cleanup and callbacks below still run.
        try {
            int ruleId = HotFixStore.getRuleId(this);
            UserId userId = new UserId();
            userId.lUid = HotFixSdk.getInstance().getUid();
            userId.sGuid = HotFixSdk.getInstance().getGuid();
            userId.sHuYaUA = HotFixSdk.getInstance().getUserAgent();
            Log.d(TAG, "report patch reslut, rule id=" + ruleId);
            HotFixStore.reportPatchResult(this, userId, ruleId, status);
        }catch (Exception e){
            MTPApi.LOGGER.info(TAG, "report patch fail");
        }

        MTPApi.LOGGER.error(TAG, result.rawPatchFilePath);

        if (result.isSuccess) {//第五步：patch成功删除原有的补丁文件
            // The raw patch file is removed only on success, so a failed patch file stays on disk.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            isPatchSuccess = true;
            HotFixSdk.Callback callback = HotFixSdk.getInstance().getCallback();
            if (callback != null){
                callback.onStatus(0);
            }
            //kill掉loaddex进程
            killServiceProc(TinkerManager.getApplicationLike().getApplication());

            // checkIfNeedKill comes from DefaultTinkerResultService. When it returns false, the
            // running process already has this patch version and is left alive.
            if (checkIfNeedKill(result)) {
                // When the SDK is not enabled, process lifetime is left to the host app and no
                // kill happens.
                if (!HotFixSdk.getInstance().isEnabled()){
                    MTPApi.LOGGER.info(TAG, "proc life cycle is not controled by sdk, do nothing");
                } else if (Utils.isAppInBackground()) {//kill掉完成patch的进程
                    MTPApi.LOGGER.info(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    MTPApi.LOGGER.info(TAG, "tinker wait screen to restart process");
                    // In the foreground, the kill is deferred until Utils.ScreenState reports the
                    // screen turning off, so the user is not interrupted mid-use.
                    new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                MTPApi.LOGGER.info(TAG, "I have already install the newly patch version!");
            }
        }else{
            // On failure the callback gets status 1, and neither the patch file nor any process is
            // touched.
            HotFixSdk.Callback callback = HotFixSdk.getInstance().getCallback();
            if (callback != null){
                callback.onStatus(1);
            }

        }

    }
}
