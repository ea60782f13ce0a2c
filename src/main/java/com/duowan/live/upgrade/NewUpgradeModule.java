/*
 * Drives the app's self-upgrade. It fetches update info from the server and decides whether a
 * newer version exists. It then downloads the package either silently or on user request, checks
 * its MD5, installs it, and reports the download and install results back to the server.
 * checkUpgradeInfo and downUpgradeInfo store the accepted response in UpgradeSettings.upgradeInfo,
 * and later network changes reread it to resume downloads. mDownloadStatus is shared by all
 * handlers: it chooses between implicit (silent, wifi-only) and explicit (user-started, with
 * progress published to UpgradeSettings.upgradeStatus) handling, must be set before downloadApp
 * runs, and is cleared by reset after a successful download. recordInstallBegin saves the target
 * version so that onAppResumed, fired by the event onStart posts, can compare it with the running
 * version and report the install outcome once.
 */
package com.duowan.live.upgrade;

import android.content.Context;
import android.text.TextUtils;

import app.report4.AppInfoUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.upgrade.api.UpgradeConfig;
import com.duowan.live.upgrade.downloadservice.DownloadService;
import com.duowan.live.upgrade.downloadservice.entity.AppDownloadInfo;
import com.duowan.live.upgrade.multithreaddownload.DownloadException;
import com.dallevex.sdk.live.utils.Md5;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.VersionInfo;
import com.dallevex.mtp.utils.VersionUtil;

import state.UpgradeState;

import helper.PackageHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import downloadapi.DownloadCallback2;

import event.AppResumedEvent;
import upgrade.UpgradeDialogEvent;
import event.UpgradeEvent;

import app.upgrade.UpgradeSettings;

public class NewUpgradeModule extends ArkModule {
    private static final String TAG = "NewUpgradeModule";

    /**
     * Download modes kept in mDownloadStatus: 0 means no download is tracked, 1 is a silent
     * download that only runs on wifi, and 2 and 3 are user-started downloads begun on mobile data
     * or on wifi (3 is also used when there is no network at all); onNetworkChanged switches on
     * them.
     */
    private static final int STATUS_INVALID = 0;
    private static final int STATUS_IMPLICIT = 1;
    private static final int STATUS_EXPLICIT_NON_WIFI = 2;
    private static final int STATUS_EXPLICIT_WIFI = 3;

    /**
     * Config keys for the version and rule id of an install in progress; recordInstallBegin writes
     * them and onAppResumed reads and then clears them.
     */
    private static final String INSTALL_VER = "install_ver";
    private static final String INSTALL_RULE_ID = "install_rule_id";

    /**
     * Computed once, when the class is initialised, so ArkValue.gContext must already be set when
     * the class is first loaded.
     */
    private static final String APK_FILE_PATH = getApkPath();

    /**
     * Passed by limitUpgradeSpeed to the download service as the speed limit for the current
     * package URL; the unit is decided by DownloadService.
     */
    private static final long LIMITED_SPEED = 100;

    /**
     * Last user-started upgrade request, kept so onNetworkChanged can restart the explicit
     * download when connectivity returns; reset clears it.
     */
    private UpgradeEvent mUpgradeEvent;

    private int mDownloadStatus = STATUS_INVALID;

    /**
     * Makes onAppResumed evaluate the install result at most once, until recordInstallBegin clears
     * the flag again.
     */
    private boolean mAppResumeChecked = false;

    /**
     * Prefix of the package file name, followed by the version: version 5.3.0 gives this prefix
     * plus "5.3.0" with suffix ".apk"; cleanOldPackages relies on file names containing the
     * version string.
     */
    private static final String INSTALL_PREFIX = "直播工具";

    // 安装包下载目录，优先使用外部存储目录
    public static String getApkPath() {
        Context context = ArkValue.gContext;
        String apkPath = null;
        // getExternalFilesDir returns null when shared storage is unavailable, and then the
        // internal files directory is used.
        File dirFiles = context.getExternalFilesDir(null);
        if (dirFiles != null) {
            apkPath = dirFiles.getAbsolutePath() + "/upgrade";
            L.info(TAG, "getApkPath: ExternalFilesDir: " + apkPath);
        }
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = context.getFilesDir().getAbsolutePath() + "/upgrade";
            L.info(TAG, "getApkPath: getFilesDir: " + apkPath);
        }
        return apkPath;
    }

    /**
     * 下载包的信息
     */
    private AppDownloadInfo getAppDownloadInfo(GetMobileUpdateInfoRsp rsp) {
        // cleanOldPackages, md5Check, onDownloadFailed, installUpgrade and hasUpgradeDownloaded
        // all derive the same file from this info, so name, suffix and folder must stay consistent
        // here.
        String saveDir = APK_FILE_PATH;
        L.info(TAG, "getAppDownloadInfo: " + saveDir);
        return new AppDownloadInfo(INSTALL_PREFIX + rsp.sNewVersion, ".apk", rsp.sAppUrl, saveDir);
    }

    /**
     * 拉取云端升级信息
     *
     * @param explicit 仅用于日志输出
     */
    public void checkUpgradeInfo(final boolean explicit, long uid) {
        try {
            // Both callbacks end by posting an UpgradeDialogEvent; a null response is routed to
            // onError.
            final UpgradeWupRequest<?, GetMobileUpdateInfoRsp> request = new UpgradeWupRequest.GetUpdateInfoRequest(uid) {
                @Override public void onResponse(GetMobileUpdateInfoRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);

                    L.info(TAG, "[checkUpgradeInfo]->[onResponse] response=%s fromCache=%s", rsp, fromCache);
                    // Runs before the null check, so the check date is stored even when the
                    // response is null.
                    onUpgradeCheckFinish();

                    L.info(TAG, "upgrade check onResponse");

                    if (rsp == null) {
                        ArkUtils.crashIfDebug("GetMobileUpdateInfoRsp is null!");
                        onError(null);
                        return;
                    }

                    boolean hasUpgrade = false;
                    boolean isNewKUpgrade = false;

                    Property<GetMobileUpdateInfoRsp> upgradeInfo = UpgradeSettings.upgradeInfo;
                    // If rsp equals the stored response, the earlier decision stands (a response
                    // is stored only when it offered an upgrade) and no new download starts; a
                    // different response cancels the old download and is evaluated from scratch.
                    GetMobileUpdateInfoRsp info = upgradeInfo.get();
                    /* 升级信息与已记录的相同时，视为有升级 */
                    if (!rsp.equals(info)) {
                        /* 不同时，从头做一个状态的更新 */
                        isNewKUpgrade = true;

                        //如果当前正在下载，取消当前下载
                        if (info != null) {
                            // Cancels by the previous response's URL, since that package is no
                            // longer wanted.
                            DownloadService.sendCancel(ArkValue.gContext, info.sAppUrl);
                        }

                        // Version-code gate: the server code must exceed the installed one, or be
                        // negative to skip this test; e.g. installed 120 with server 121 or -1
                        // goes on to the name check, while server 119 means no upgrade.
                        if ((AppInfoUtils.getVersionCode(ArkValue.gContext) < rsp.iVersionCode
                            || rsp.iVersionCode < 0)) {
                            VersionInfo newVersion = VersionUtil.parseVersion(rsp.sNewVersion);
                            VersionInfo curVersion = VersionUtil.getLocalVersion(ArkValue.gContext);
                            // Name check: installed 5.2.0 with offered 5.3.0 gives an upgrade; an
                            // offered name that cannot be parsed gives none.
                            hasUpgrade =   newVersion != null  && !curVersion.isNotOlderThan(newVersion);

                            if(!hasUpgrade){
                                L.info(TAG,"hasUpgrade false, version name smaller");
                            }
                        } else {
                            L.info(TAG, "hasUpgrade false, version code smaller:%s",AppInfoUtils.getVersionCode(ArkValue.gContext));
                        }
                        L.info(TAG, "hasUpgrade:%s", hasUpgrade);

                        if (hasUpgrade) {
                            // Stored only when an upgrade applies; otherwise it is reset, so an
                            // identical later response is evaluated again rather than taken as an
                            // upgrade.
                            upgradeInfo.set(rsp);

                            //清理旧的安装包
                            cleanOldPackages(rsp);
                            //开始下载
                            downloadAppImplicit(rsp);
                        } else {
                            upgradeInfo.reset();
                        }
                    } else {
                        hasUpgrade = true;
                        isNewKUpgrade = false;
                    }

                    L.info(TAG, "explicit:%b hasUpgrade:%b, isNewKUpgrade:%b", explicit, hasUpgrade, isNewKUpgrade);
                    // The third flag tells whether the package file is already on disk, and the
                    // fourth whether the update type is forced (2).
                    ArkUtils.send(new UpgradeDialogEvent(hasUpgrade, true, hasUpgradeDownloaded(rsp), isForce(rsp)));
                }

                @Override public void onError(VolleyError e) {
                    super.onError(e);
                    onUpgradeCheckFinish();
                    L.error(TAG, "upgrade check onError " + e);
                    ArkUtils.send(new UpgradeDialogEvent(false, false, false, false));
                }
            };

            request.execute();
        } catch (Throwable e) {
            // Exceptions while building or executing the request are only logged, and no dialog
            // event is sent.
            L.info(TAG, "upgrade check exception:" + e.getMessage());
        }
    }

    /* 按配置的安装包信息进行强制升级下载 */
    public void downUpgradeInfo() {
        // Forced upgrade built from locally configured package settings; without a URL nothing
        // happens.
        Property<String> apkUrl = UpgradeSettings.apkUrl;
        if (FP.isEmpty((CharSequence) apkUrl.get())) {
            return;
        }

        GetMobileUpdateInfoRsp rsp = new GetMobileUpdateInfoRsp();
        rsp.sInfo = "";
        rsp.sNewVersion = UpgradeSettings.apkVersion.get();
        rsp.sAppUrl = apkUrl.get();
        rsp.sFileMd5 = UpgradeSettings.apkMd5.get();
        // Type 2 makes isForce true, and silence-down 1 lets downloadApp(rsp) get past its guard.
        rsp.iIsUpdateType = 2;
        rsp.iIsSilenceDown = 1;

        /* 更新升级状态信息 */
        UpgradeSettings.upgradeInfo.set(rsp);

        // Set to explicit before downloading, so progress and results go to upgradeStatus and a
        // finished file is installed at once.
        mDownloadStatus = STATUS_EXPLICIT_WIFI;

        cleanOldPackages(rsp);

        downloadApp(rsp);

        ArkUtils.send(new UpgradeDialogEvent(true, true, hasUpgradeDownloaded(rsp), isForce(rsp)));
    }

    /**
     * A null event means there is no request to resume, so the status becomes a failed finish.
     */
    private void downloadAppExplicit(UpgradeEvent upgradeEvent) {
        if (upgradeEvent != null) {
            downloadApp(upgradeEvent.upgradeInfo, upgradeEvent.finished);
        } else {
            UpgradeSettings.upgradeStatus.set(new UpgradeState.Finished(false));
        }
    }

    /**
     * Starts only when the server allows silent download; otherwise mDownloadStatus is left
     * unchanged.
     */
    private void downloadAppImplicit(GetMobileUpdateInfoRsp rsp) {
        if (rsp.iIsSilenceDown == 1) {
            mDownloadStatus = STATUS_IMPLICIT;
            downloadApp(rsp, false);
        }
    }

    //删除不属于当前版本的安装包
    private void cleanOldPackages(final GetMobileUpdateInfoRsp rsp){
        // Runs off the calling thread and deletes every file in the download folder whose name
        // lacks the new version string; e.g. with 5.3.0 offered, a leftover 5.2.0 package is
        // removed.
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override public void run() {
                //取下载目录
                AppDownloadInfo info = getAppDownloadInfo(rsp);

                File dir = new File(info.getDownloadFolderDir());
                // listFiles can return null on an I/O error; it is called again for the loop, so
                // the directory is read twice.
                if (dir.exists() && dir.isDirectory() && dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        String fileName = file.getName();
                        if (!fileName.contains(rsp.sNewVersion)) {
                            boolean deleteStatus = file.delete();
                            if (!deleteStatus) {
                                L.error(TAG, "delete old package %s failed", fileName);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forced path only: when no finished file exists it shows a start or no-network toast, then
     * continues with the shared download.
     */
    private void downloadApp(GetMobileUpdateInfoRsp rsp) {
        if (rsp.iIsSilenceDown != 1) {
            return;
        }

        AppDownloadInfo info = getAppDownloadInfo(rsp);
        if (!DownloadService.isDownloaded(ArkValue.gContext, info)) { //没下载过，提示用户开始下载
            if (NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                ToastHelper.showResToastShort(R.string.hyzs_upgrade_start_download);
            } else {
                ToastHelper.showResToastShort(R.string.hyzs_no_network);
            }
        }
        downloadApp(rsp, false);
    }

    private boolean isImplicitDownload() {
        return mDownloadStatus == STATUS_IMPLICIT;
    }

    private boolean isExplicitDownload() {
        return mDownloadStatus == STATUS_EXPLICIT_NON_WIFI ||
            mDownloadStatus == STATUS_EXPLICIT_WIFI;
    }

    /**
     * Shared download step. Implicit mode needs wifi. If the file already exists, only explicit
     * mode acts on it: it installs on an MD5 match, and otherwise deletes the file and reports
     * failure. If not, the service download starts.
     */
    private void downloadApp(final GetMobileUpdateInfoRsp rsp, boolean finished) {
        if (isImplicitDownload() && !NetworkUtil2.isWifiActive(ArkValue.gContext)) {
            L.info(TAG, "downloadApp, implicit download, and wifi is not available");
            return;
        }

        final AppDownloadInfo info = getAppDownloadInfo(rsp);

        // Snapshot passed to the service, while the callbacks reread mDownloadStatus; a switch to
        // explicit during a silent download therefore changes how its end is handled.
        final boolean explicit = isExplicitDownload();

        if (DownloadService.isDownloaded(ArkValue.gContext, info)) { //安装包已下载好
            if (explicit) {
                if (md5Check(rsp, info)) { //MD5校验通过，直接安装
                    installUpgrade(rsp);
                } else {
                    onDownloadFailed(rsp);
                }
            }
            return;
        }

        //开始下载
        DownloadCallback2 callback = new DownloadCallback2() {

            @Override public void onStarted() {
                super.onStarted();
                L.info(TAG, "downloadApp, onStarted, mDownloadStatus = %d", mDownloadStatus);
                onDownloadStart();
            }

            @Override public void onProgress(long downloadedBytes, long totalBytes, int progress) {
                onDownloadProgressUpdate(downloadedBytes, totalBytes, progress);
                L.debug(TAG, "downloadApp,onProgress = %d", progress);
            }

            // Failures of implicit downloads are dropped; only explicit ones clean up and report.
            @Override public void onFailed(DownloadException e) {
                L.info(TAG, "downloadApp, onFailed, mDownloadStatus = %d", mDownloadStatus);
                if (isExplicitDownload()) {
                    onDownloadFailed(rsp);
                }
            }

            // The MD5 is checked on completion in every mode.
            @Override public void onCompleted() {
                L.info(TAG, "downloadApp, onCompleted, mDownloadStatus = %d", mDownloadStatus);
                if (md5Check(rsp, info)) {
                    onDownloadSucceed(rsp);
                } else {
                    onDownloadFailed(rsp);
                }
            }

            @Override public void onDownloadPaused() {
                L.info(TAG, "downloadApp, onDownloadPaused, mDownloadStatus = %d", mDownloadStatus);
                super.onDownloadPaused();
            }

            @Override public void onDownloadCanceled() {
                L.info(TAG, "downloadApp, onDownloadCanceled, mDownloadStatus = %d", mDownloadStatus);
            }
        };

        L.info(TAG, "downloadApp, explicit = %d", mDownloadStatus);

        DownloadService.startDownload(ArkValue.gContext, info, finished, explicit, callback);
    }

    /**
     * Checks the same path that onDownloadFailed deletes. An empty server MD5 skips the check, so
     * any file passes, and the hex comparison ignores case, e.g. "AB12" matches "ab12".
     */
    private boolean md5Check(GetMobileUpdateInfoRsp rsp, AppDownloadInfo info) {
        if (!FP.isEmpty(rsp.sFileMd5)) {
            String fileMd5 = Md5
                .fileMd5(info.getDownloadFolderDir() + "/" + info.getName() + info.getFileSuffix());
            return rsp.sFileMd5.equalsIgnoreCase(fileMd5);
        } else { // 未返回MD5的值
            return true;
        }
    }

    private void installUpgrade(GetMobileUpdateInfoRsp rsp) {
        AppDownloadInfo info = getAppDownloadInfo(rsp);
        // Recorded before the installer is launched, so that the next resume can compare the
        // running version.
        recordInstallBegin(rsp);
        DownloadService.installApk(ArkValue.gContext, info);
    }

    /**
     * Only explicit downloads publish state: Started is set first, then replaced by NoNetwork if
     * there is no connection.
     */
    private void onDownloadStart() {
        if (isExplicitDownload()) {
            Property<UpgradeState> property = UpgradeSettings.upgradeStatus;
            property.set(new UpgradeState.Started());

            if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                property.set(new UpgradeState.NoNetwork());
            }
        }
    }

    private void onDownloadProgressUpdate(long downloadedBytes, long totalBytes, int progress) {
        if (isExplicitDownload()) {
            UpgradeSettings.upgradeStatus.set(new UpgradeState.Progress(downloadedBytes, totalBytes, progress));
        }
    }

    private void onDownloadFailed(GetMobileUpdateInfoRsp rsp) {
        AppDownloadInfo info = getAppDownloadInfo(rsp);

        File file = new File(info.getDownloadFolderDir() + "/" + info.getName() + info.getFileSuffix());
        // False both when the file is missing and when deleting it fails, so a missing file also
        // logs an error.
        boolean cleanStatus = file.exists() && file.delete();
        if (!cleanStatus) {
            L.error(TAG, "download failed and clean failed");
        }

        if (isExplicitDownload()) {
            UpgradeSettings.upgradeStatus.set(new UpgradeState.Finished(false));
        }

        // Reported in both modes as result type 1.
        reportDownloadStatus(rsp.iRuleId, false);
    }

    /**
     * Explicit mode installs at once; implicit mode shows the dialog unless the tip type is 2.
     * Finished(true) is set in both modes, and reset must follow the mode checks because it clears
     * the mode.
     */
    private void onDownloadSucceed(GetMobileUpdateInfoRsp rsp) {
        if (isExplicitDownload()) {
            installUpgrade(rsp);
        } else if (isImplicitDownload()) {
            if (rsp.iTipType != 2)
                showUpgradeDialog(rsp, rsp.iIsUpdate == 1);
        }

        UpgradeSettings.upgradeStatus.set(new UpgradeState.Finished(true));

        reset();

        reportDownloadStatus(rsp.iRuleId, true);
    }

    /**
     * Compares the current network type with the one stored in UpgradeSettings.upgradeState; only
     * a real change calls onNetworkChanged, so repeated notices for the same type do nothing.
     */
    private boolean onNetworkAvailable(Boolean available) {
        String curNetwork = NetworkUtil2.getNetworkType(ArkValue.gContext);
        L.debug(TAG, "onNetworkAvailable() " + available);

        Property<String> property = UpgradeSettings.upgradeState;
        if (!property.get().equals(curNetwork)) {
            property.set(curNetwork);
            onNetworkChanged(curNetwork);
        }

        return true;
    }

    private boolean onNetworkChanged(String curNetwork) {
        L.debug(TAG, "onNetworkChanged() type： " + curNetwork);

        // "none" means disconnected: an explicit download that is showing progress switches to
        // NoNetwork.
        if (curNetwork.equals("none")) {
            Property<UpgradeState> property = UpgradeSettings.upgradeStatus;
            if (property.get() instanceof UpgradeState.Progress) {
                property.set(new UpgradeState.NoNetwork());
            }

            return false;
        }

        GetMobileUpdateInfoRsp rsp = UpgradeSettings.upgradeInfo.get();
        if (rsp == null) {
            return false;
        }

        // Resumes by mode: explicit mobile-data downloads restart on any network, explicit wifi
        // ones need wifi or get NoNetwork, and implicit ones restart only on wifi; e.g. mode 3 on
        // type "4g" gives NoNetwork.
        switch(mDownloadStatus) {
            case STATUS_EXPLICIT_NON_WIFI:
                downloadAppExplicit(mUpgradeEvent);
                break;
            case STATUS_EXPLICIT_WIFI:
                if (!curNetwork.equals("wifi")) {
                    UpgradeSettings.upgradeStatus.set(new UpgradeState.NoNetwork());
                    return false;
                }
                downloadAppExplicit(mUpgradeEvent);
                break;
            case STATUS_IMPLICIT:
                if (curNetwork.equals("wifi")) {
                    downloadAppImplicit(rsp);
                }
                break;
            case STATUS_INVALID:
                break;
            default:
                break;
        }
        return true;
    }

    /** The offered version is not prompted again (the close button of the dialog). */
    public void ignore() {
        // Reads NewUpgradeProperties, not UpgradeSettings; the flag is keyed by version string.
        GetMobileUpdateInfoRsp rsp = NewUpgradeProperties.sUpgradeInfo.get();
        if (rsp != null) {
            UpgradeConfig.setVersionFlag(rsp.sNewVersion, false);
        }
    }

    /* 应用升级事件 */
    @IASlot(executorID = 1)
    public void onDownloadUpgradeEvent(UpgradeEvent event) {
        mUpgradeEvent = event;

        // The pause uses the URL from the new event.
        if (mDownloadStatus == STATUS_IMPLICIT) { // 隐式升级的下载
            //暂停隐式升级的下载
            DownloadService.sendPause(ArkValue.gContext, event.upgradeInfo.sAppUrl);
        }

        // With no network the mode is wifi, so a restart waits for wifi; on mobile data it is the
        // non-wifi mode, which restarts on any network.
        if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            mDownloadStatus = STATUS_EXPLICIT_WIFI;
        } else if (!NetworkUtil2.isWifiActive(ArkValue.gContext)) { //非wifi
            mDownloadStatus = STATUS_EXPLICIT_NON_WIFI;
        } else {
            mDownloadStatus = STATUS_EXPLICIT_WIFI;
        }

        downloadAppExplicit(event);
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkStatusChanged(PropertySet<Boolean> propertySet) {
        onNetworkAvailable(propertySet.newValue);
    }

    /**
     * Separate check whose only effect is storing whether the response demands a forced upgrade;
     * an error stores false.
     */
    public void onAppCrash(long uid, final boolean popNotice) {
        try {
            UpgradeWupRequest<?, GetMobileUpdateInfoRsp> request = new UpgradeWupRequest.GetUpdateInfoRequest(uid) {
                @Override public void onResponse(GetMobileUpdateInfoRsp rsp, boolean fromCache) {
                    super.onResponse(rsp, fromCache);
                    L.info(TAG, "onAppCrash upgrade check rsp:" + rsp);
                    UpgradeConfig.setCrashUpgrade(isForce(rsp));
                }

                @Override public void onError(VolleyError e) {
                    super.onError(e);
                    L.info(TAG, "onAppCrash upgrade check onError:" + e);
                    UpgradeConfig.setCrashUpgrade(false);
                }
            };

            request.execute();
        } catch (Throwable e) {
            L.error(TAG, "onAppCrash upgrade check error:" + e);
        }
        L.info(TAG, "onAppCrash upgrade check result:");
    }

    public boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp) {
        if (rsp == null) {
            return false;
        }

        return DownloadService.isDownloaded(ArkValue.gContext, getAppDownloadInfo(rsp));
    }

    /**
     * Null gives false; only update type 2 counts as forced.
     */
    private boolean isForce(GetMobileUpdateInfoRsp rsp) {
        if (rsp == null) {
            return false;
        }

        return rsp.iIsUpdateType == 2;
    }

    /**
     * Stores today's date as yyyyMMdd under "omxreport" when it differs, so that key holds the
     * date of the last finished check.
     */
    private void onUpgradeCheckFinish() {
        String format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        if (!format.equals(com.duowan.auk.util.Config.getInstance(ArkValue.gContext).getString("omxreport", ""))) {
            com.duowan.auk.util.Config.getInstance(ArkValue.gContext).setString("omxreport", format);
        }
    }

    private void recordInstallBegin(GetMobileUpdateInfoRsp upgradeInfo) {
        mAppResumeChecked = false;
        com.duowan.auk.util.Config.getInstance(ArkValue.gContext).setString(INSTALL_VER, upgradeInfo.sNewVersion);
        com.duowan.auk.util.Config.getInstance(ArkValue.gContext).setInt(INSTALL_RULE_ID, upgradeInfo.iRuleId);
    }

    @IASlot(executorID = 1)
    public void onAppResumed(AppResumedEvent appResumedEvent) {
        if (mAppResumeChecked) {
            return;
        }
        VersionInfo curVersion = VersionUtil.getLocalVersion(ArkValue.gContext);
        String installVer = com.duowan.auk.util.Config.getInstance(ArkValue.gContext).getString(INSTALL_VER, "");
        // 未记录上次点击安装时的Ver情况，则直接跳出
        if (TextUtils.isEmpty(installVer)) {
            return;
        }
        // The stored values are cleared before reporting, so a later resume cannot report the same
        // install twice.
        int ruleId = com.duowan.auk.util.Config.getInstance(ArkValue.gContext).getInt(INSTALL_RULE_ID, -1);
        // 清空数据，下次将不会再被处理
        com.duowan.auk.util.Config.getInstance(ArkValue.gContext).setString(INSTALL_VER, "");
        com.duowan.auk.util.Config.getInstance(ArkValue.gContext).setInt(INSTALL_RULE_ID, -1);
        // 版本相当，则为安装成功，否则失败
        if (curVersion.equals(VersionUtil.parseVersion(installVer))) {
            reportInstallStatus(ruleId, true);
        } else {
            reportInstallStatus(ruleId, false);
        }
        mAppResumeChecked = true;
    }

    private void reportDownloadStatus(int ruleId, boolean success) {
        if (PackageHelper.isDebug()) {
            ToastHelper.showToastShort(success ? "升级下载成功" : "升级下载失败");
        }
        // Download result codes: 0 for success and 1 for failure; install results use 2 and 3.
        // Debug builds also show a toast.
        new UpgradeWupRequest.ReportUpdateResultRequest(ruleId, success ? 0 : 1).execute();
    }

    private void reportInstallStatus(int ruleId, boolean success) {
        if (PackageHelper.isDebug()) {
            ToastHelper.showToastShort(success ? "升级安装成功" : "升级安装失败");
        }
        new UpgradeWupRequest.ReportUpdateResultRequest(ruleId, success ? 2 : 3).execute();
    }

    /**
     * Returns to the state with no tracked download, so network changes no longer resume anything.
     */
    private void reset() {
        mUpgradeEvent = null;
        mDownloadStatus = STATUS_INVALID;
    }

    private void showUpgradeDialog(GetMobileUpdateInfoRsp rsp, boolean hasUpgrade) {
        L.info(TAG, "showUpgradeDialog:%s, hasUpgrade:%s", rsp, hasUpgrade);
        ArkUtils.send(new UpgradeDialogEvent(hasUpgrade, true, hasUpgradeDownloaded(rsp), isForce(rsp)));
    }

    private void limitUpgradeSpeed(boolean limit) {
        GetMobileUpdateInfoRsp rsp = UpgradeSettings.upgradeInfo.get();

        if (rsp != null) {
            if (limit) {
                DownloadService.sendSetTaskSpeedLimit(ArkValue.gContext, rsp.sAppUrl, LIMITED_SPEED);
            } else {
                DownloadService.sendStopTaskSpeedLimit(ArkValue.gContext, rsp.sAppUrl);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Posting this at module start triggers onAppResumed, which checks any pending install
        // result.
        ArkUtils.send(new AppResumedEvent());
    }

    @Override public void onStop() {
        super.onStop();
    }
}
