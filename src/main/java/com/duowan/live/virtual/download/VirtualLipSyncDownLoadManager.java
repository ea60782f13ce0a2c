/*
 * Decides whether the lip-sync native libraries need a download, and drives their loading. The
 * remote config string is parsed as JSON into a LipsyncBean and compared by version with the copy
 * kept in local Config storage. The result is one of three paths: a library already present is
 * loaded, a cached pair of .so files in the download directory is loaded, or a fresh download is
 * started through VirtualLipSyncDownLoader. The shared LipSyncLoadStatus singleton records whether
 * loading worked, and success or failure is broadcast as a LipSyncLoadEvent through ArkUtils. A
 * bean awaiting download is held in curLipsyncBean and written to storage only when the downloader
 * calls saveCurConfig after a successful load.
 */
package com.duowan.live.virtual.download;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.NetworkUtils;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.virtual.VirtualProperties;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.google.gson.Gson;
import com.dallevex.live.cl2d.LipSyncPaths;
import com.dallevex.live.common.BeautyConfigStore;
import com.dallevex.live.downloader.DownloadManager;
import com.dallevex.live.lipsync.LipSyncLoadStatus;
import com.dallevex.live.media.video.capture.virtual3d.Virtual3DDriver;

import java.io.File;

public class VirtualLipSyncDownLoadManager {

    /**
     * Set after the first usage report, so loadLipSyncSo sends that report at most once for the
     * life of the class, however often it is called.
     */
    private static boolean hasReportUseLipSync;

    /**
     * Config key for the stored bean JSON; it is written by saveCurConfig after a successful
     * download and cleared to an empty string on switch-off or upgrade.
     */
    private static final String CONFIG = "virtual_lipsync_config";
    private static final String TAG = "LipSyncLoad";
    /**
     * Bean whose download is in progress; it is set before downLoadSo so the downloader's success
     * callback can persist it through saveCurConfig.
     */
    private static LipsyncBean curLipsyncBean;

    /**
     * Returns true only when lip-sync is switched on, the network is up, nothing is loaded or
     * loading, and no library is already present.
     */
    public static boolean shouldShowDownDialog() {
        if (!VirtualProperties.virtualOpenLipSync.get()) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(ArkValue.gContext)) {
            return false;
        }

        if (LipSyncLoadStatus.getInstance().isHasLoad()) {
            return false;
        }

        if (LipSyncLoadStatus.getInstance().isLoading()) {
            return false;
        }
        return !DynamicLipSyncSoUtil.hasExistLypSyncLib();
    }

    /**
     * Same as the two-argument form with isDownLoad false: this never starts a first-time download
     * and only upgrades when the remote version beats a stored one.
     */
    public static void loadLipSyncSo(VirtualLipSyncDownLoader.onProgressListener listener) {
        loadLipSyncSo(listener, false);
    }

    public static void loadLipSyncSo(VirtualLipSyncDownLoader.onProgressListener listener,
                                     boolean isDownLoad) {
        String downLoadUrl = VirtualProperties.LipSyncSoDownLoadUrl.get();
        L.info(TAG, "downLoadSo AudioKit.isLipSync() = "
                + VirtualProperties.virtualOpenLipSync.get() +
                " -- hasLoad = " + LipSyncLoadStatus.getInstance().isHasLoad() + " - isDownLoad = " + isDownLoad);
        // Does nothing when the feature is off or the libraries are already loaded. The property
        // value is handed to parseConfig and read there as JSON, not fetched.
        if (VirtualProperties.virtualOpenLipSync.get() && !LipSyncLoadStatus.getInstance().isHasLoad()) {
            parseConfig(downLoadUrl, listener, isDownLoad);
            if (!hasReportUseLipSync) {
                // 口播使用人数
                Report.b(VirtualModelReportEvent.LipSyncUse.key, VirtualModelReportEvent.LipSyncUse.value);
                hasReportUseLipSync = true;
            }
        }
    }


    /**
     * @param config 远端配置
     */
    private static void parseConfig(String config, VirtualLipSyncDownLoader.onProgressListener listener,
                                    boolean isDownLoad) {
        L.info(TAG, "parseConfig config = " + config + " -- isDownLoad =" + isDownLoad +
                " LipSyncLoadStatus.getInstance().isHasLoad()=" + LipSyncLoadStatus.getInstance().isHasLoad());

        // An empty remote config changes nothing, and no error event is sent even when a download
        // was requested.
        if (TextUtils.isEmpty(config)) return;
        try {
            Gson gson = new Gson();
            LipsyncBean lipsyncBean = gson.fromJson(config, LipsyncBean.class);
            if (lipsyncBean == null) return;

            // Remote switch-off: downloaded libraries and the stored config are removed, and an
            // explicit download request is answered with an error event.
            if (!lipsyncBean.useLipSync) {
                DynamicLipSyncSoUtil.deleteLib(ArkValue.gContext, LipSyncPaths.getDownloadDir());
                saveConfig(null);
                if (isDownLoad) {
                    sendLoadErrorEvent();
                }
                return;
            }

            LipsyncBean lastestConfig = getConfig();
            // A missing stored config or a higher remote version counts as an upgrade. With stored
            // version 3, remote 4 upgrades, remote 3 goes to the equal branch below, and remote 2
            // does nothing.
            if (lastestConfig == null || lipsyncBean.getVersion() > lastestConfig.getVersion()) {
                if (isDownLoad) {
                    upgradeLipSync(listener, lipsyncBean);
                } else {
                    // Without an explicit request, a first-time config (nothing stored) starts no
                    // download; only a real version increase over a stored config does.
                    if (lastestConfig != null) {
                        if (lipsyncBean.getVersion() > lastestConfig.getVersion()) {
                            upgradeLipSync(listener, lipsyncBean);
                        }
                    }
                }
            } else if (lipsyncBean.getVersion() == lastestConfig.getVersion()) {
                L.info(TAG,
                        "lipsyncBean.getVersion() =" + lipsyncBean.getVersion() +
                                " - lastestConfig.getVersion()=" + lastestConfig.getVersion());
                // Already loaded in this process, so there is nothing to redo.
                if (LipSyncLoadStatus.getInstance().isHasLoad()) return;

                boolean hasExistLypSyncLib = DynamicLipSyncSoUtil.hasExistLypSyncLib();
                L.info(TAG, "hasExistLypSyncLib = " + hasExistLypSyncLib);
                boolean success = false;
                if (hasExistLypSyncLib) {
                    // 说明so库已经下载
                    success = DynamicLipSyncSoUtil.loadExitLibSo();
                    // A failed load here sends no error event; the false result is only logged.
                    if (success) {
                        changeLoadLibStatus(success);
                        L.info(TAG, "changeLoadLibStatus loadExitLibSo");
                    }
                    L.info(TAG, "hasExistLypSyncLib = " + hasExistLypSyncLib + " -- success=" + success);
                } else {
                    final String absolutePath = LipSyncPaths.getDownloadDir();
                    // Fallback for files left in the download directory. Both .so files must be
                    // present before loadListFile tries them, and either outcome is published
                    // through changeLoadLibStatus.
                    boolean hasCacheFile = checkHasCacheFile(absolutePath);
                    if (hasCacheFile) {
                        success = loadListFile(absolutePath);
                        changeLoadLibStatus(success);
                    } else {
                        L.info(TAG, "parseConfig lib empty cache empty");
                        // Nothing usable on disk: only an explicit request downloads again, after
                        // clearing the directory. The stored config is left as it is because its
                        // version already matches.
                        if (isDownLoad) {
                            DynamicLipSyncSoUtil.deleteLib(ArkValue.gContext, LipSyncPaths.getDownloadDir());
                            curLipsyncBean = lipsyncBean;
                            downLoadSo(lipsyncBean, listener);
                        }
                    }
                }
                L.info(TAG, "parseConfig success = " + success);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isDownLoad) {
                sendLoadErrorEvent();
            }
        }
    }

    /**
     * Clears old files and the stored config before downloading. If the download then fails,
     * getConfig returns null and later calls treat the bean as a first-time config.
     */
    private static void upgradeLipSync(VirtualLipSyncDownLoader.onProgressListener listener,
                                       LipsyncBean lipsyncBean) {
        L.info(TAG, "upgradeLipSync");
        // 删除之前版本的SO文件
        DynamicLipSyncSoUtil.deleteLib(ArkValue.gContext,
                LipSyncPaths.getDownloadDir());
        curLipsyncBean = lipsyncBean;
        saveConfig(null);
        downLoadSo(lipsyncBean, listener);
    }

    /**
     * Mirrors the result into both the event bus and the shared LipSyncLoadStatus flag, so
     * listeners and later shouldShowDownDialog calls agree.
     */
    private static void changeLoadLibStatus(boolean success) {
        L.info(TAG, "changeLoadLibStatus success=" + success);
        if (success) {
            sendLoadSuccessEvent();
            LipSyncLoadStatus.getInstance().setHasLoad(true);
        } else {
            sendLoadErrorEvent();
            LipSyncLoadStatus.getInstance().setHasLoad(false);
        }
    }

    /**
     * Called by the downloader once the unpacked libraries have loaded. A null curLipsyncBean
     * leaves storage untouched.
     */
    public static void saveCurConfig() {
        if (curLipsyncBean != null) {
            saveConfig(curLipsyncBean);
        }
    }

    static void sendLoadErrorEvent() {
        sendLoadErrorEvent(false);
    }

    /**
     * isDownLoadError is true only for the downloader's onError, which marks a failure of the
     * transfer itself; other failures pass false. A toast is shown every time.
     */
    static void sendLoadErrorEvent(boolean isDownLoadError) {
        L.info(TAG, "sendLoadErrorEvent");
        ArkUtils.send(new LipSyncLoadEvent().setLoadDownError(isDownLoadError));
        ToastUtil.show("加载失败，稍后尝试");
    }

    static void sendLoadSuccessEvent() {
        L.info(TAG, "sendLoadSuccessEvent");
        ArkUtils.send(new LipSyncLoadEvent().setSuccess(true));
        // Switches the 3D driver to lip-sync only on the first success, then remembers this in
        // BeautyConfigStore so later successes don't resend DriverTypeEvent.
        if (!BeautyConfigStore.lipSyncDriverEnabled.get()) {
            ArkUtils.send(new Virtual3DDriver.DriverTypeEvent(true));
            BeautyConfigStore.lipSyncDriverEnabled.set(true);
        }
    }

    /**
     * Fails fast with an error event when the bean has no URL or there is no network. Otherwise
     * the started loader reports progress to the listener and handles its own success and error.
     */
    private static void downLoadSo(LipsyncBean lipsyncBean, VirtualLipSyncDownLoader.onProgressListener listener) {
        if (TextUtils.isEmpty(lipsyncBean.downLoadUrl)) {
            sendLoadErrorEvent();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ArkValue.gContext)) {
            sendLoadErrorEvent();
            return;
        }
        VirtualLipSyncDownLoader loader = new VirtualLipSyncDownLoader(lipsyncBean.downLoadUrl);
        loader.setListener(listener);
        DownloadManager.getInstance().start(loader);
    }

    /**
     * Returns true only when the path is an existing directory holding both the OVR lip-sync .so
     * and the audio .so, matched by exact name at the top level; subdirectories are not searched.
     */
    public static boolean checkHasCacheFile(String absolutePath) {
        L.info(TAG, "checkHasCacheFile absolutePath=" + absolutePath);
        File file = new File(absolutePath);
        boolean result = true;
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            int hasOvrSo = 0;
            int hasAudioSo = 0;
            for (String path : list) {
                L.info(TAG, "checkHasCacheFile path =" + path);
                if (DynamicLipSyncSoUtil.getOVRLipSyncSoName().equals(path)) {
                    hasOvrSo = 1;
                }
                if (DynamicLipSyncSoUtil.getLipSyncAudioSoName().equals(path)) {
                    hasAudioSo = 1;
                }
            }

            // Both names were seen, so result stays true.
            if (hasOvrSo != 0 && hasAudioSo != 0) {

            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Uses the same presence check as checkHasCacheFile, then loads both libraries by full path.
     * Both loads are attempted even if the first fails, and the result is true only if both
     * succeed.
     */
    public static boolean loadListFile(String absolutePath) {
        L.info(TAG, "loadListFile absolutePath=" + absolutePath);
        File file = new File(absolutePath);
        String ovrSoPath = absolutePath + File.separator + DynamicLipSyncSoUtil.getOVRLipSyncSoName();
        String audioSoPath = absolutePath + File.separator + DynamicLipSyncSoUtil.getLipSyncAudioSoName();
        boolean result = true;
        if (file.isDirectory()) {
            String[] list = file.list();
            int hasOvrSo = 0;
            int hasAudioSo = 0;
            for (String path : list) {
                if (DynamicLipSyncSoUtil.getOVRLipSyncSoName().equals(path)) {
                    hasOvrSo = 1;
                }
                if (DynamicLipSyncSoUtil.getLipSyncAudioSoName().equals(path)) {
                    hasAudioSo = 1;
                }
            }
            if (hasOvrSo == 0 || hasAudioSo == 0) {
                result = false;
            } else {
                boolean loadLipSyncLib = DynamicLipSyncSoUtil.loadLib(ArkValue.gContext, ovrSoPath,
                        DynamicLipSyncSoUtil.getOVRLipSyncSoName());
                boolean loadAudio = DynamicLipSyncSoUtil.loadLib(ArkValue.gContext, audioSoPath,
                        DynamicLipSyncSoUtil.getLipSyncAudioSoName());
                result = loadAudio && loadLipSyncLib;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns null when the stored value is empty; otherwise it parses back the JSON written by
     * saveConfig.
     */
    public static LipsyncBean getConfig() {
        String config = Config.getInstance(ArkValue.gContext).getString(CONFIG, "");
        return TextUtils.isEmpty(config) ? null : new Gson().fromJson(config, LipsyncBean.class);
    }

    /**
     * Null clears the entry to an empty string, which getConfig reads as no config. A bean that
     * serializes to empty text leaves the previous value in place.
     */
    public static void saveConfig(LipsyncBean lipsyncBean) {
        Config config = Config.getInstance(ArkValue.gContext);
        if (lipsyncBean == null) {
            config.setString(CONFIG, "");
        } else {
            String s = new Gson().toJson(lipsyncBean);
            if (TextUtils.isEmpty(s)) return;
            config.setString(CONFIG, s);
        }
    }
}
