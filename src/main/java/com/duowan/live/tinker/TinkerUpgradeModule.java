/*
 * Checks for and installs Tinker hot-fix patches, only in the app's main process. Two seconds
 * after onStart, mCheckTimer starts with a ten-minute period and mCheckRunnable. checkUpgrade asks
 * the server for update info keyed by the base id parsed from the manifest Tinker ID. A newer
 * patch with a URL goes to downloadPatch, which saves the file under the app files directory and
 * verifies its MD5. It then reports the download status and passes the file to TinkerInstaller.
 * onReportPatchResult receives the install outcome, reports it with the rule id saved before
 * installing, and stores the patch version for later checks.
 */
package com.duowan.live.tinker;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetHotFixUpdateInfoRsp;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.FileEasyHandler;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.AppUtils;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.report.Util;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

public class TinkerUpgradeModule extends BaseModule {
    private static final String TAG = "TinkerUpgradeModule";
    /**
     * Config key that carries the rule id from upgradePatch to onReportPatchResult; it reads -1 if
     * never written.
     */
    private static final String PATCH_RULE_ID = "patch_rule_id";

    private EasyTimer mCheckTimer = new EasyTimer();
    /**
     * Compared with the server's file MD5 so the same patch is not downloaded again; it is filled
     * from patchVersion in onReportPatchResult.
     */
    private String mLastPatchMd5;

    private Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkUpgrade();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        // Other processes, or an unknown process name, return without scheduling any checks.
        if (processName == null || !processName.equals(BaseApp.gContext.getPackageName())) {
            return;
        }
        L.info(TAG, "onStart()");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 10 * 60 * 1000 = 600000 ms between checks.
                mCheckTimer.resetAndStart(10 * 60 * 1000, mCheckRunnable);
            }
        }, 2000);

    }

    @Override
    public void onStop() {
        if (mCheckTimer != null) {
            mCheckTimer.stop();
        }
        super.onStop();
    }

    private void checkUpgrade() {
        printTinkerInfo();
        // In the test environment, a toast shows the current patch id when a patch is loaded.
        if (AppUtils.isTestEnv()) {
            Tinker tinker = Tinker.with(BaseApp.gContext);
            if (tinker.isTinkerLoaded() ) {
                ArkToast.show("当前补丁id：" + BuildInfo.TINKER_ID);
            }
        }

        new GameLiveWupFunction.getHotFixUpdateInfo(getBaseTinkerId()) {
            @Override
            public void onResponse(GetHotFixUpdateInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response != null) {
                    L.info(TAG, "getHotFixUpdateInfo[onResponse]: fromCache:" + fromCache + "; " + response);
                    // A non-numeric version parses to 0, which the next condition rejects.
                    int newTinkerId = Utils.parseInt(response.getSNewVersion(), 0);//补丁id
                    // All four must hold. For example, with a manifest base id of 1461, a response
                    // with iIsUpdate 1, version "1470" and a non-empty URL passes.
                    if (response.getIIsUpdate() == 1
                            && newTinkerId != 0
                            && newTinkerId > getBaseTinkerId()
                            && !StringUtils.isNullOrEmpty(response.getSAppUrl())) {
                        Tinker tinker = Tinker.with(BaseApp.gContext);
                        // A loaded patch whose id (BuildInfo.TINKER_ID as int) is at least the
                        // offered id is not replaced; equal ids are logged as already patched.
                        if (tinker.isTinkerLoaded() //已经打补丁，并且当前补丁id不低于该更新补丁id
                                && newTinkerId <= getTinkerId()) {
                            L.info(TAG, newTinkerId == getTinkerId() ? ("已打补丁 " + newTinkerId) : ("补丁低于当前补丁版本 " + newTinkerId));
                            //未打补丁，可更新补丁
                        } else if (mLastPatchMd5 != null
                                && StringUtils.equal(mLastPatchMd5, response.getSFileMd5(), true)) {
                            //补丁已经下载，
                            if (AppUtils.isTestEnv()) {
                                ArkToast.show("补丁" + newTinkerId + "已安装，等待重启");
                            }
                        } else {
                            // Reached when no patch is loaded, the loaded one is older, or the MD5
                            // differs from the last reported one.
                            downloadPatch(response);
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "检测热补丁失败 " + error);
            }
        }.execute();


    }

    /**
     * Logs whether a patch is loaded, with build and load-result Tinker ids and messages, or the
     * manifest Tinker ID when none is loaded.
     */
    public static void printTinkerInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("tinker补丁测试4444\n");
        Tinker tinker = Tinker.with(BaseApp.gContext);
        if (tinker.isTinkerLoaded()) {
            sb.append(String.format("[patch is loaded] \n"));
            sb.append(String.format("[buildConfig TINKER_ID] %s \n", BuildInfo.TINKER_ID));
            sb.append(String.format("[buildConfig MESSSAGE] %s \n", BuildInfo.MESSAGE));
            sb.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            sb.append(String.format("[packageConfig patchMessage] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));

        } else {
            sb.append(String.format("[patch is not loaded] \n"));
            sb.append(String.format("[buildConfig TINKER_ID] %s \n", BuildInfo.TINKER_ID));
            sb.append(String.format("[buildConfig MESSSAGE] %s \n", BuildInfo.MESSAGE));
            sb.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(BaseApp.gContext)));
        }
        L.info(TAG, sb.toString());
    }

    private String getPatchPath(GetHotFixUpdateInfoRsp resp) {
        // For example, version "1470" gives <filesDir>/1470.patch, so each version has its own
        // file.
        return BaseApp.gContext.getFilesDir() + "/" + resp.getSNewVersion() + ".patch";
    }

    private void downloadPatch(final GetHotFixUpdateInfoRsp resp) {
        File destFile = new File(getPatchPath(resp));
        // Removes any earlier file at this path before the download writes it.
        destFile.delete();
        HttpClient.get(resp.getSAppUrl(), new FileEasyHandler(destFile) {
            @Override
            public void onSuccess(File file) {
                // A failed MD5 check is reported as a failed download, and the file is not
                // installed.
                if (md5Check(resp)) {
                    reportDownloadStatus(resp.getIRuleId(), true);
                    upgradePatch(resp);
                } else {
                    L.error(TAG, "check md5 fail");
                    reportDownloadStatus(resp.getIRuleId(), false);
                }
            }

            @Override
            public void onFailure(FailReason failReason) {
                L.error(TAG, "download patch fail");
                reportDownloadStatus(resp.getIRuleId(), false);
            }
        });

    }

    /**
     * An empty MD5 from the server passes without hashing the file.
     */
    private boolean md5Check(GetHotFixUpdateInfoRsp resp) {
        boolean bCheck = true;
        if (!FP.empty(resp.getSFileMd5())) {
            String MD5 = Util.getFileMD5(getPatchPath(resp));
            bCheck = resp.getSFileMd5().equalsIgnoreCase(MD5);
        }
        return bCheck;
    }

    private void upgradePatch(final GetHotFixUpdateInfoRsp resp) {
        File destFile = new File(getPatchPath(resp));
        // The rule id is persisted before the installer starts, so onReportPatchResult can read it
        // later.
        if (destFile.exists()) {
            Config.getInstance(BaseApp.gContext).setInt(PATCH_RULE_ID, resp.getIRuleId());
            TinkerInstaller.onReceiveUpgradePatch(BaseApp.gContext, getPatchPath(resp));
        }
    }

    public static void reportDownloadStatus(int ruleId, boolean success) {
        if (AppUtils.isTestEnv()) {
            ToastUtil.showToast(success ? ("热补丁下载成功 " + ruleId) : ("热补丁下载失败 " + ruleId));
        }
        // Status code 0 means download succeeded and 1 means it failed; reportInstallStatus uses 2
        // and 3.
        new GameLiveWupFunction.reportMobileUpdateResult(ruleId, success ? 0 : 1).execute();
    }

    private void reportInstallStatus(int ruleId, boolean success) {
        if (AppUtils.isTestEnv()) {
            ToastUtil.showToast(success ? ("热补丁安装成功 " + ruleId) : ("热补丁安装失败 " + ruleId));
        }
        new GameLiveWupFunction.reportMobileUpdateResult(ruleId, success ? 2 : 3).execute();
    }

    /**
     * Takes the digits after the last underscore of the manifest Tinker ID; for example "abc_1461"
     * gives 1461. A null id, no underscore, a trailing underscore or a non-numeric tail gives 0.
     */
    public static int getBaseTinkerId() {
        int baseTinkerId = 0;
        String manifestTinkerId = ShareTinkerInternals.getManifestTinkerID(BaseApp.gContext);
        if (manifestTinkerId != null) {
            try {
                int pos = manifestTinkerId.lastIndexOf("_");
                if (pos != -1 && pos != manifestTinkerId.length() - 1) {
                    baseTinkerId = Integer.parseInt(manifestTinkerId.substring(pos + 1, manifestTinkerId.length()));
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return baseTinkerId;
    }

    /**
     * Parses BuildInfo.TINKER_ID and returns 0 when it is not an integer.
     */
    public static int getTinkerId() {
        int tinkerId = 0;
        try {
            tinkerId = Integer.parseInt(BuildInfo.TINKER_ID);
        } catch (Exception e) {
            //do nothing
        }
        return tinkerId;
    }

    @IASlot
    public void onReportPatchResult(TinkerUpgradeInterface.ReportPatchResult patchResult) {
        // Rule id saved by upgradePatch, or -1 when none was stored.
        int ruleId = Config.getInstance(BaseApp.gContext).getInt(PATCH_RULE_ID, -1);
        mLastPatchMd5 = patchResult.patchVersion;
        L.info(TAG, "onReportPatchResult patchVersion:" + patchResult.patchVersion);
        reportInstallStatus(ruleId, patchResult.success);
    }
}
