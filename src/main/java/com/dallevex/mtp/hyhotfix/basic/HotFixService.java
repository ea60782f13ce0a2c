/*
 * An Android service that, when it is started with a serialized UserId extra, rebuilds HotFixSdk
 * from the intent extras and installs a patch file found at a fixed external-storage path. It then
 * asks the remote config API for update info. The response is handled on a ThreadUtils worker and
 * leads to a rollback, a download-verify-install of a patch named by its md5, or nothing. The
 * response, download and error paths end in stopServiceDelayed. The static helpers build the
 * starting intent from the HotFixSdk singleton and start HotFixReportService with a rule id and an
 * event code.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.dallevex.mtp.hyhotfix.download.DownLoader;
import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.mtp.utils.StringUtils2;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import hotfixcore.HotFixRequests;
import hotfixcore.HotFixStore;

public class HotFixService extends Service {
    /**
     * checkNewPatch installs the file at this path whenever it exists and its md5 is not already
     * recorded as installed.
     */
    public static final String patchFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "tinker-patch.apk";

    /**
     * Set from the "versionCode" extra in onStartCommand, or "" when that extra is missing;
     * downloadPatch only logs it.
     */
    public String versionCode;
    /**
     * The string form of the int "hotfix_versionCode" extra, which defaults to 0 and so gives "0"
     * when absent. startHotFixService never puts that extra. The value is sent in the update-info
     * request.
     */
    public String hotfixVersionCode;


    /**
     * The static forwarder lets the anonymous network callback reach the instance method with an
     * explicit service reference.
     */
    public static void dispatchUpdateInfo(HotFixService service, GetDynamicConfigHotFixUpdateInfoRsp rsp) {
        service.handleUpdateInfo(rsp);
    }

    public static boolean verifyPatchMd5(HotFixService service, String md5, File patchFile) {
        return service.checkPatchMd5(md5, patchFile);
    }

    public static void reportEvent(Context pContext, int pRuleId, int pResult) {
        startReportService(pContext, pRuleId, pResult);
    }

    /**
     * Event codes in this class are 0 for a verified download, 1 for a failed or mismatched
     * download and 2 for a previously loaded patch. Any Throwable from startService is swallowed,
     * so a report that cannot start is dropped without notice.
     */
    public static void startReportService(Context pContext, int pRuleId, int pResult) {
        try {
            Intent intent = new Intent(pContext, HotFixReportService.class);
            intent.putExtra("extra_ruleid", pRuleId);
            intent.putExtra("extra_event", pResult);
            pContext.startService(intent);
        } catch (Throwable e) {

        }
    }

    /**
     * report result after tinker started
     */
    public static void reportLastPatchResult(Context pContext, Intent pData) {
        // Reports only when Tinker says a patch is loaded, the intent's return code is 0 and
        // HotFixStore has not marked the result as reported. The report uses the saved rule id and
        // event 2. Any failure is printed and ignored.
        try {
            boolean loaded = Tinker.with(pContext).isTinkerLoaded();
            if (loaded) {
                int resultCode = ShareIntentUtil.getIntentReturnCode(pData);
                Log.d("HotFixService", "tinker load code " + resultCode);
                if (resultCode == 0 && !HotFixStore.isResultReported(pContext)) {
                    Log.d("HotFixService", "report patch result last time rule=" + HotFixStore.getRuleId(pContext));
                    startReportService(pContext, HotFixStore.getRuleId(pContext), 2);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void startFromSdk(Context pContext, Intent pData) {
        // Reads every value from HotFixSdk.getInstance(). deviceModel and appChannel hold the
        // download path and version code, because build() stored those builder values in them.
        // unionId is sent as the "imei" extra.
        UserId userId = new UserId();
        userId.lUid = HotFixSdk.getInstance().uid;
        userId.sGuid = HotFixSdk.getInstance().guid;
        userId.sHuYaUA = HotFixSdk.getInstance().userAgent;
        startHotFixService(pContext, pData, userId, HotFixSdk.getInstance().appId, HotFixSdk.getInstance().unionId,
                HotFixSdk.getInstance().testEnv, HotFixSdk.getInstance().debuggable,
                HotFixSdk.getInstance().deviceModel, HotFixSdk.getInstance().appChannel);
    }

    /**
     * The extras are keyed by name, and onStartCommand reads them back by the same keys. The
     * region is added only when it is non-null, so eabiType is null on the receiving side
     * otherwise.
     */
    public static void startHotFixService(Context pContext, Intent pData, UserId userId, String platform, String imei,
            boolean testEnv, boolean debugEnv, String downloadPath, String versionCode) {
        Intent intent;
        intent = new Intent(pContext, HotFixService.class);
        intent.putExtra("userid", userId);
        intent.putExtra("imei", imei);
        intent.putExtra("testenv", testEnv);
        intent.putExtra("debuggable", debugEnv);
        intent.putExtra("platform", platform);
        intent.putExtra("download_path", downloadPath);
        intent.putExtra("versionCode", versionCode);
        if (HotFixSdk.getInstance().region != null) {
            intent.putExtra("extra_report_eabi_type", HotFixSdk.getInstance().region);
        }
        // The Tinker load return code is carried over, defaulting to -1, so reportLastPatchResult
        // can examine it inside the service.
        if (pData != null) {
            int code = pData.getIntExtra("intent_return_code", -1);
            intent.putExtra("intent_return_code", code);
        }

        try {
            pContext.startService(intent);
        } catch (Throwable e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HotFixService", "HotFixService onStartCommand");
        // A null intent, which Android can deliver when it restarts a sticky service, and a
        // missing or undeserializable UserId both skip all work. The service still returns
        // START_STICKY.
        if (intent != null) {
            UserId userId = null;
            try {
                // getSerializableExtra() may throw ClassNotFoundException
                userId = (UserId) intent.getSerializableExtra("userid");
            } catch (Exception e) {
            }
            Log.d("HotFixService", "HotFixService onStartCommand1");
            if (userId != null) {
                Log.d("HotFixService", "HotFixService onStartCommand userId not null");
                boolean testenv = intent.getBooleanExtra("testenv", false);
                // The enabled flag comes from HotFixStore, not from the intent.
                boolean enabled = HotFixStore.isHotfixEnabled();
                boolean debugEnv = intent.getBooleanExtra("debuggable", false);
                Log.d("HotFixService", "HotFixService started, testenv=" + testenv + " debuggable=" + debugEnv);

                String mAppId = intent.getStringExtra("platform");
                versionCode = intent.getStringExtra("versionCode");
                if (versionCode == null) {
                    versionCode = "";
                }
                int curHotfixVer = intent.getIntExtra("hotfix_versionCode", 0);
                hotfixVersionCode = Integer.toString(curHotfixVer);
                String imei = intent.getStringExtra("imei");
                String downloadPath = intent.getStringExtra("download_path");
                String eabiType = intent.getStringExtra("extra_report_eabi_type");

                // The builder is given the intent extras and a callback whose isReady always
                // returns false and whose onStatus does nothing. checkNewPatch and downloadPatch
                // later read HotFixSdk.getInstance() for unionId and debuggable.
                HotFixSdk.init(new HotFixSdkBuilder()
                        .setPlatform(mAppId)
                        .setImei(imei)
                        .setVersionCode(versionCode)
                        .setDebuggable(debugEnv)
                        .setTestEnv(testenv)
                        .setDownloadPath(downloadPath)
                        .setEabiType(eabiType)
                        .setCallback(new HotFixSdk.Callback() {
                            @Override
                            public boolean isReady() {
                                return false;
                            }

                            @Override
                            public void onStatus(int i) {

                            }
                        }), getApplication());
                Log.d("HotFixService",
                        "HotFixService started, isTestEnv=" + testenv
                                + " platform=" + mAppId
                                + " ua=" + userId.sHuYaUA
                                + " uid=" + userId.lUid
                                + " guid=" + userId.sGuid
                                + " mVersionCode=" + versionCode
                                + " mHotfixVersionCode=" + hotfixVersionCode
                                + " imei=" + imei
                                + " downloadPath=" + downloadPath
                );

                // The patch check starts the asynchronous request first. The two reports that
                // follow each start HotFixReportService independently of that request's outcome.
                checkNewPatch(userId, testenv, enabled);

                reportLastPatchResult(this, intent);
                reportSavedEvent();
            }
        }
        return START_STICKY;
    }

    /**
     * An empty md5 stops the service whatever the other flags say. The rollback flag is tested
     * before the update flag, so a response with both set to 1 is treated as a rollback. A
     * rollback happens only if the patch with that md5 is installed; the rule is then marked off
     * through setRuleState.
     */
    public final void handleUpdateInfo(GetDynamicConfigHotFixUpdateInfoRsp pUpdateInfo) {
        if (StringUtils2.isNullOrEmpty(pUpdateInfo.getSFileMd5())) {
            Log.d("HotFixService", "no patch file md5 matches");
            stopServiceDelayed();
            return;
        }

        if (pUpdateInfo.getIRollBack() == 1) {
            int ruleId = pUpdateInfo.getIRuleId();
            Log.d("HotFixService", "cloud cfg request to rollback patch ruleid=" + ruleId);
            if (HotFixStore.isPatchInstalled(getApplicationContext(),
                    pUpdateInfo.getSFileMd5())) {
                Log.d("HotFixService", "md5 matches:" + pUpdateInfo.getSFileMd5() + ", ready to rollback!");
                HotFixStore.rollbackPatch(getApplicationContext());
                HotFixStore.setRuleState(getApplicationContext(), ruleId, false);
            }
            stopServiceDelayed();
        } else if (pUpdateInfo.getIIsUpdate() == 1) {
            String sAppUrl = pUpdateInfo.getSAppUrl();
            String sFileMd5 = pUpdateInfo.getSFileMd5();
            int ruleId = pUpdateInfo.getIRuleId();
            Log.d("HotFixService", "newest patch rule id=" + ruleId);
            // The update branch needs both a URL and an md5; without either, nothing is
            // downloaded.
            if (StringUtils2.isNullOrEmpty(sAppUrl) || StringUtils2.isNullOrEmpty(sFileMd5)) {
                Log.d("HotFixService", "patch url is not available");
                stopServiceDelayed();
                return;
            }
            downloadPatch(getApplicationContext(), sAppUrl, sFileMd5, ruleId);
        } else {
            Log.d("HotFixService", "no new patch available");
            stopServiceDelayed();
        }
    }

    /**
     * Returns false when the file is missing or when either md5 is empty. The comparison ignores
     * case, so an upper-case expected hash still matches the hash computed from the file.
     */
    public final boolean checkPatchMd5(String md5, File patchFile) {
        if (!patchFile.exists()) {
            return false;
        }
        String fileMd5 = SharePatchFileUtil.getMD5(patchFile);
        if (StringUtils2.isNullOrEmpty(md5) || StringUtils2.isNullOrEmpty(fileMd5)) {
            return false;
        }
        return md5.equalsIgnoreCase(fileMd5);
    }

    /**
     * The steps run in this order. First the md5 format is checked, then an already installed md5
     * returns early. Next the rule id is saved so later reports can use it, and the file path is
     * the patch directory plus the md5. If a file already there matches, it is installed with no
     * download and no event report. Otherwise the download proceeds.
     */
    public final void downloadPatch(final Context context, final String url, final String md5, final int ruleId) {
        Log.d("HotFixService", "try to download hotfix");
        if (!SharePatchFileUtil.checkIfMd5Valid(md5)) {
            Log.d("HotFixService", "md5 is invalid:" + md5);
            stopServiceDelayed();
            return;
        }
        Log.d("HotFixService", "newest patch, md5=" + md5 + " ruleid=" + ruleId);

        if (HotFixStore.isPatchInstalled(context, md5)) {
            Log.d("HotFixService", "patch has already installed md5=" + md5);
            if (HotFixSdk.getInstance().debuggable) {
                Log.d("HotFixService", "hotfix installed, version=" + versionCode);
            }
            stopServiceDelayed();
            return;
        }

        HotFixStore.saveRuleId(getApplicationContext(), ruleId);

        final String filePath = HotFixStore.getPatchDir(this) + File.separator + md5;
        Log.d("HotFixService", "download patch file=" + filePath);
        final File patchFile = new File(filePath);
        File parentFile = patchFile.getParentFile();
        // mkdirs runs only when the directory is absent; its result is not checked, and a failure
        // surfaces later as a download failure or md5 mismatch.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (checkPatchMd5(md5, patchFile)) {
            Log.d("HotFixService", "temp file already exists");
            HotFixStore.installPatch(context, patchFile.getAbsolutePath());
            stopServiceDelayed();
            return;
        }

        DownLoader.download(url, patchFile, new DownLoader.DownLoaderListener() {
            @Override
            public void onProgress(int current, int total) {

            }

            @Override
            public void onSuccess(File pFile) {
                // The md5 is checked on patchFile, the target passed to DownLoader, while
                // installation uses the File handed to onSuccess. A mismatch is reported as event
                // 1 and nothing is installed.
                if (verifyPatchMd5(HotFixService.this, md5, patchFile)) {
                    HotFixStore.installPatch(context, pFile.getAbsolutePath());
                    reportEvent(HotFixService.this, ruleId, 0);
                } else {
                    Log.d("HotFixService", "md5 mismatch expected=" + md5);
                    reportEvent(HotFixService.this, ruleId, 1);
                }
                stopServiceDelayed();
            }

            @Override
            public void onFailure(int statusCode, File file) {
                Log.d("HotFixService", "Download file failed! url =" + url + "md5 = " + md5);
                reportEvent(HotFixService.this, ruleId, 1);
                stopServiceDelayed();
            }
        });
    }

    /**
     * Starts a thread that sleeps 2000 ms and then calls stopSelf(). An interrupted sleep is
     * printed and the stop still happens. Each call starts its own thread, and stopSelf() without
     * a start id stops the service even if a later start command has arrived.
     */
    public void stopServiceDelayed() {
        ShadowThread.setThreadName(new Thread("\u200bcom.huya.mtp.hyhotfix.basic.HotFixService$4") {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }, "\u200bcom.huya.mtp.hyhotfix.basic.HotFixService").start();
    }

    public final void checkNewPatch(UserId userId, boolean isTestEnv, boolean enabled) {
        Log.v("HotFixService", "check new patch");
        final String path = patchFilePath;
        File patchFile = new File(path);
        // The local file is installed synchronously on the calling thread. The remote check below
        // runs whether or not a local patch was found or installed.
        if (patchFile.exists()) {
            Log.d("HotFixService", "local patch exists");
            String md5 = SharePatchFileUtil.getMD5(patchFile);
            if (HotFixStore.isPatchInstalled(getApplicationContext(), md5)) {
                Log.d("HotFixService", "local path has been installed");
            } else {
                Log.d("HotFixService", "install hotfix from local");
                HotFixStore.installPatch(getApplicationContext(), path);
            }
        }
        Log.d("HotFixService", "getDynamicConfigHotFixUpdateInfo begin, uid=" + userId.lUid);
        try {
            // NS.get supplies an implementation of the annotated HotFixWupApi interface. The call
            // is enqueued asynchronously, and a Throwable thrown while building or enqueueing is
            // printed and ignored.
            HotFixWupApi wupApi = NS.get(HotFixWupApi.class);
            GetDynamicConfigHotFixUpdateInfoReq req = HotFixRequests.buildUpdateInfoReq(
                    userId,
                    HotFixSdk.getInstance().unionId,
                    enabled,
                    HotFixStore.getVersionName(this),
                    HotFixStore.getVersionCode(this),
                    hotfixVersionCode
            );
            wupApi.getDynamicConfigHotFixUpdateInfo(req)
                    .enqueue(new NSCallback<GetDynamicConfigHotFixUpdateInfoRsp>() {
                        @Override
                        public void onCancelled() {
                            Log.d("HotFixService", "GetDynamicConfigHotFixUpdateInfo cancel");
                            stopServiceDelayed();
                        }

                        @Override
                        public void onResponse(final NSResponse<GetDynamicConfigHotFixUpdateInfoRsp> pResponse) {
                            Log.d("HotFixService", "GetDynamicConfigHotFixUpdateInfo response");
                            // The response is handed to a ThreadUtils worker, so handleUpdateInfo
                            // and any download it starts do not run on the callback thread.
                            ThreadUtils.execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            dispatchUpdateInfo(HotFixService.this, pResponse.getData());
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onError(NSException pException) {
                            Log.d("HotFixService", "onError");
                            if (pException != null) {
                                Log.d("HotFixService", "GetDynamicConfigHotFixUpdateInfo error" + pException);
                                // Each stack frame is logged separately as class, method and line
                                // number, in addition to the full exception logs below.
                                StackTraceElement[] tt = pException.getStackTrace();
                                for (StackTraceElement t : tt) {
                                    Log.d("HotFixService", "onError: " + t.getClassName() + " " + t.getMethodName() + " " + t.getLineNumber());
                                }
                                pException.printStackTrace();
                                Log.d("HotFixService", "GetDynamicConfigHotFixUpdateInfo error", pException);
                            } else {
                                Log.d("HotFixService", "GetDynamicConfigHotFixUpdateInfo error");
                            }
                            stopServiceDelayed();
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void reportSavedEvent() {
        // A saved event below 0 means nothing is pending. Otherwise the event is reported under
        // the currently saved rule id.
        int rule = HotFixStore.getRuleId(this);
        int eventId = HotFixStore.getSavedEvent(this, rule);
        if (eventId >= 0) {
            Log.d("HotFixService", "report saved event:" + eventId);
            startReportService(this, rule, eventId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
