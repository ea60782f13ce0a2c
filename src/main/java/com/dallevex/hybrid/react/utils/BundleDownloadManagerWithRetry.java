/*
 * Fetches a React Native bundle into a destination file, either directly through HYReact's
 * downloader or by applying a binary patch to a bundle already on the device. downloadWithDiffTry
 * picks the route. When the default module's isolation handler enables patch files and a matching
 * local bundle exists, it asks PatchFileUtil for a diff URL and downloads the patch. It then runs
 * BSDiff on a posted handler, copies the output to the destination and checks its MD5 against the
 * target config. A failure reported by the patch route falls back to a full download of the target
 * URL. Each route writes a code into the target config's downloadType field.
 */
package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactNeedPreDownloadHandler;
import com.dallevex.hybrid.react.download.IHYRNDownloader;
import com.dallevex.hybrid.react.pkg.DownloadKey;
import com.dallevex.hybrid.react.pkg.DownloadValue;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.velvator.android.bsdiff.BSDiff;
import com.velvator.android.comet.downloader.DownloadException;

import java.io.File;
import java.util.List;

import trace.TraceSection;

public class BundleDownloadManagerWithRetry {

    private static final String TAG = "BundleDownloadManagerWithRetry";

    /**
     * Plain full download that forwards with loadScene and type both 0. When HYReact has no
     * downloader it returns quietly and the listener is never called.
     */
    public static void download(String downloadUrl, File dstFile, boolean highPrior,
                                DownloadListener listener) {
        download(downloadUrl, dstFile, highPrior, listener, 0, 0);
    }

    /**
     * Downloads a patch against the newest local bundle when patching is enabled,
     * falling back to a full download otherwise or when patching fails.
     */
    public static void downloadWithDiffTry(final HYRNAppBundleConfig dstBundleConfig, final File dstFile, final boolean isHighPriority, final DownloadListener listener) {
        HYReactIsolation.Impl moduleIsolation = HYReactIsolation.getImpl(HYReact.getDefaultBaseModuleName());
        IReactNeedPreDownloadHandler needPreDownloadHandler = moduleIsolation == null? null : moduleIsolation.getNeedPreDownloadHandler() ;
        // Patching needs the default base module's isolation to supply a pre-download handler that
        // enables patch files. Otherwise downloadType becomes 1 and the full file is fetched.
        if (needPreDownloadHandler == null || !needPreDownloadHandler.enableDownloadPatchFile()) {
            dstBundleConfig.downloadType = 1;
            download(dstBundleConfig.downloadUrl, dstFile, isHighPriority, listener);
            return;
        }

        // The diff base is a stored config for the same business key and module that still has its
        // JS bundle on disk. With none, the full download is used.
        final HYRNAppBundleConfig localLatestBundle = getLocalLatestBundle(dstBundleConfig);
        if (localLatestBundle == null) {
            dstBundleConfig.downloadType = 1;
            download(dstBundleConfig.downloadUrl, dstFile, isHighPriority, listener);
        } else {
            // Makes the patch route retryable. Success records downloadType 2 and hands the
            // patched file to the listener. Failure starts a full download with the same listener
            // and leaves downloadType as the failing step set it. Patch download progress is
            // passed straight through.
            PatchFileCallback.RequestDownloadAndPatchCallback callback = new PatchFileCallback.RequestDownloadAndPatchCallback() {

                @Override
                public void onSuccess(File file) {
                    dstBundleConfig.downloadType = 2;
                    listener.onSuccess(file);
                    ReactLog.info(TAG, "patch file success, dstUrl: %s, baseUrl: %s",
                            dstBundleConfig.downloadUrl, localLatestBundle.downloadUrl);
                }

                @Override
                public void onFailed(File file, DownloadException exception) {
                    download(dstBundleConfig.downloadUrl, dstFile, isHighPriority, listener);
                    ReactLog.error(TAG, "patch file failed, dstUrl: %s, baseUrl: %s, reason:%s",
                            dstBundleConfig.downloadUrl, localLatestBundle.downloadUrl, exception.getMessage());
                }

                @Override
                public void onProgress(int complete, int total) {
                    listener.onProgress(complete, total);
                }
            };

            ReactLog.info(TAG, "patch file start, dstUrl: %s, baseUrl: %s", dstBundleConfig.downloadUrl,
                    localLatestBundle.downloadUrl);
            requestDownloadAndPatch(dstBundleConfig, localLatestBundle, dstFile, isHighPriority, callback);


        }
    }

    /**
     * Forwards to the downloader's upgradeTaskPriority for this URL and file, and returns quietly
     * when no downloader is set.
     */
    public static void upgradeTaskPriority(String downloadUrl, File dstFile) {
        IHYRNDownloader downloader = HYReact.getDownloader();
        if (downloader == null) {
            return;
        }

        downloader.upgradeTaskPriority(downloadUrl, dstFile);
    }

    private static void download(String downloadUrl, File dstFile, boolean highPrior,
                                 DownloadListener listener, int loadScene, int type) {
        IHYRNDownloader downloader = HYReact.getDownloader();
        if (downloader == null) {
            return;
        }

        downloader.download(downloadUrl, dstFile, highPrior, listener, loadScene, type);
    }

    /**
     * True only when both files are non-null and exist at their absolute paths. When this is
     * false, downloadAndPatch records code -2 instead of calling BSDiff.
     */
    private static boolean checkFileState(File baseFile, File patchFile) {
        if (baseFile != null && patchFile != null && HYRNAppBundleConfig.isFileExists(baseFile.getAbsolutePath()) && HYRNAppBundleConfig.isFileExists(patchFile.getAbsolutePath())) {
            return true;
        }
        return false;
    }

    /**
     * Lists stored configs for the config's business key and module name, passing true for both
     * flags. Returns the first entry in list order that is non-null, matches per
     * isConfigModuleMatch and has an existing JS bundle. Returns null when the list is null, empty
     * or has no such entry.
     */
    private static HYRNAppBundleConfig getLocalLatestBundle(final HYRNAppBundleConfig baseConfig) {

        String key = BusiKeyHelper.getKey(baseConfig);
        List<HYRNAppBundleConfig> localConfigs = HYRNBundleManager.getInstance().storedAppConfigWithModule(key, baseConfig.moduleName, true, true);
        if (localConfigs == null || localConfigs.size() <= 0) {
            return null;
        }
        for (HYRNAppBundleConfig candidate : localConfigs) {
            if (candidate != null && HYRNAppBundleConfig.isConfigModuleMatch(baseConfig, candidate)) {
                if (candidate.isJsBundleExists()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Business id sent to the diff service: business key, "_adr_", module name, then "-view", plus
     * "-hbc" when the download URL contains ".hbc". For example, key "base", module "home" and a
     * .hbc URL give "base_adr_home-view-hbc".
     */
    private static String getDiffKey(HYRNAppBundleConfig baseConfig) {
        if (baseConfig.downloadUrl != null && baseConfig.downloadUrl.contains(".hbc")) {
            return BusiKeyHelper.getKey(baseConfig) + "_adr_" + baseConfig.moduleName + "-view-hbc";
        } else {
            return BusiKeyHelper.getKey(baseConfig) + "_adr_" + baseConfig.moduleName + "-view";
        }
    }

    /**
     * Asks the diff service for a patch from the base version to the target version, then
     * downloads and applies it. An empty patch URL sets downloadType 3. A failed request sets 4
     * when a callback is given. Both report onFailed with a null file.
     */
    public static void requestDownloadAndPatch(final HYRNAppBundleConfig targetConfig,
                                               final HYRNAppBundleConfig baseConfig, final File dstFile, final boolean isHighPriority, final PatchFileCallback.RequestDownloadAndPatchCallback requestDownloadAndPatchCallback) {
        ReactLog.info(TAG, "requestDownloadAndPatch, targetUrl:%s, baseUrl:%s", targetConfig.downloadUrl, baseConfig.downloadUrl);
        requestIncrement(targetConfig, baseConfig, new PatchFileCallback.RequestPatchFileCallback() {

            @Override
            public void onSuccess(String dstUrl, String dstMd5) {
                if (TextUtils.isEmpty(dstUrl)) {
                    targetConfig.downloadType = 3;
                    if (requestDownloadAndPatchCallback != null) {
                        requestDownloadAndPatchCallback.onFailed(null, new DownloadException("requestIncrementEmpty"));
                    }
                    ReactLog.error(TAG, "requestIncrement empty, targetUrl:%s, baseUrl:%s", targetConfig.downloadUrl, baseConfig.downloadUrl);
                    return;
                }

                // The patch goes to a temp path built from the target's business key, its module
                // name and the MD5 returned by the diff service.
                File patchFile = new File(ReactCommon.getTempBundleDownloadFile(BusiKeyHelper.getKey(targetConfig), targetConfig.moduleName, dstMd5));
                downloadAndPatch(targetConfig, baseConfig, dstFile, dstUrl, patchFile, isHighPriority, requestDownloadAndPatchCallback);
            }

            @Override
            public void onFailed(Exception e) {
                if (requestDownloadAndPatchCallback != null) {
                    targetConfig.downloadType = 4;
                    requestDownloadAndPatchCallback.onFailed(null, new DownloadException("requestIncrementFailed", e));
                }
                ReactLog.error(TAG, "requestDownloadAndPatch failed, targetUrl:%s, baseUrl:%s, e:%s", targetConfig.downloadUrl, baseConfig.downloadUrl, e);
            }
        });
    }

    private static String getBaseFilePath(final HYRNAppBundleConfig baseConfig) {
        try {
            if (baseConfig.filePath.startsWith("assets://")) {
                File baseFile = ReactCommon.getReactTempFile();
                String localAssetsFile = baseConfig.filePath.replaceFirst("assets://", "");
                boolean copyResult = ReactIoUtils.copyAssetsFile(HYReact.getApplication(), localAssetsFile, baseFile.getAbsolutePath());
                if (!copyResult) {
                    ReactLog.error(TAG, "copyAssetsFile failed:%s", baseConfig.filePath);
                }
                String baseMd5 = ReactIoUtils.getMD5(baseFile);
                ReactLog.info(TAG, "base file md5:%s", baseMd5);
                return baseFile.getAbsolutePath();
            } else {
                return baseConfig.filePath;
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static void downloadAndPatch(final HYRNAppBundleConfig targetConfig, final HYRNAppBundleConfig baseConfig, final File dstFile, final String dstUrl, final File patchFile, boolean isHighPriority, final PatchFileCallback.RequestDownloadAndPatchCallback RequestDownloadAndPatchCallback) {
        final String baseFilePath = getBaseFilePath(baseConfig);

        // The assets copy is a temp file made for this call, so onEndInternal deletes it after
        // either onSuccessInternal or onFailureInternal.
        final boolean needRemove = baseConfig.filePath.startsWith("assets://");
        final File baseFile = new File(baseFilePath);

        // The expected MD5 comes from the target config, not from the diff response, so the
        // patched output must match the target bundle's own MD5.
        final String dstMd5 = targetConfig.md5;
        // Marks the target as downloading in HYRNBundleManager, keyed by business key, module and
        // target MD5. It records the patch URL with the flag true.
        HYRNBundleManager.getInstance().setDownloading(DownloadKey.create(BusiKeyHelper.getKey(targetConfig), targetConfig.moduleName, targetConfig.md5 ), new DownloadValue(dstUrl, true));
        download(dstUrl, patchFile, isHighPriority, new DownloadListener() {

            private void onEndInternal() {
                if (needRemove) {
                    ReactIoUtils.removeFileOrDir(baseFile);
                }
            }

            private void onFailureInternal(File file, DownloadException e) {
                if (RequestDownloadAndPatchCallback != null) {
                    RequestDownloadAndPatchCallback.onFailed(file, e);
                }

                onEndInternal();
            }

            private void onProgressInternal(int current, int total) {
                if (RequestDownloadAndPatchCallback != null) {
                    RequestDownloadAndPatchCallback.onProgress(current, total);
                }
            }

            private void onSuccessInternal(File file) {
                if (RequestDownloadAndPatchCallback != null) {
                    RequestDownloadAndPatchCallback.onSuccess(file);
                }

                onEndInternal();
            }

            // A failed patch download sets downloadType 5 and reports through onFailureInternal,
            // which also removes any assets copy.
            @Override
            public void onFailed(int response, File path, int errorCode, String desc) {
                targetConfig.downloadType = 5;
                onFailureInternal(path, new DownloadException(desc));
                ReactLog.error(TAG, "download patch failed, targetUrl:%s, baseUrl:%s, patchUrl:%s", targetConfig.downloadUrl, baseConfig.downloadUrl, dstUrl);
            }

            @Override
            public void onProgress(int current, int total) {
                onProgressInternal(current, total);
            }

            @Override
            public void onSuccess(final File patchFile) {
                // Patching, copying and MD5 checks are posted to ThreadCenter's post handler
                // instead of running inside the downloader's success callback.
                ThreadCenter.postHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        File resultFile = ReactCommon.getReactTempFile();
                        // result stays -1 if BSDiff throws, becomes -2 when the base or patch file
                        // is missing, and otherwise holds BSDiff's return code. Only 0 counts as
                        // success.
                        int result = -1;
                        Throwable exception = null;
                        // Try-with-resources closes the trace section even when BSDiff throws; the
                        // throwable is kept for the failure message.
                        try (TraceSection section = TraceSection.begin("BSDiff#patch")){
                            if (checkFileState(baseFile, patchFile)) {
                                result = BSDiff.patch(baseFile.getAbsolutePath(), resultFile.getAbsolutePath(), patchFile.getAbsolutePath());
                            } else {
                                result = -2;
                            }
                        } catch (Throwable e) {
                            exception = e;
                        }

                        // Any nonzero result sets downloadType 6 and fails with the code in the
                        // message, chaining the caught throwable when there is one.
                        if (result != 0) {
                            targetConfig.downloadType = 6;
                            if (exception == null) {
                                onFailureInternal(patchFile, new DownloadException("bs_patch failed with code " + result));
                            } else {
                                onFailureInternal(patchFile, new DownloadException("bs_patch failed with code " + result, exception));
                            }
                            ReactLog.error(TAG, "downloadAndPatch bs_patch failed targetUrl:%s, baseUrl:%s, patchUrl:%s, code:%d",
                                    targetConfig.downloadUrl, baseConfig.downloadUrl, dstUrl, result);
                        } else {
                            // BSDiff writes to a temp file, and dstFile is written only after a 0
                            // result, so a failed patch leaves dstFile untouched. If the copy
                            // fails, any partly written dstFile is deleted.
                            if (!ReactIoUtils.copyFile(resultFile, dstFile)) {
                                onFailureInternal(resultFile, new DownloadException("copy patch result patchFile failed"));
                                if (dstFile.exists() && !dstFile.delete()) {
                                    ReactLog.error(TAG, "[MD5CheckFailed]delete dstFile failed=" + dstFile.getAbsolutePath());
                                }
                                ReactLog.error(TAG, "downloadAndPatch copy patch result patchFile failed, targetUrl:%s, baseUrl:%s, patchUrl:%s", targetConfig.downloadUrl, baseConfig.downloadUrl, dstUrl);
                            } else {
                                // On an MD5 mismatch, dstFile is deleted and downloadType becomes
                                // 6, so the listener only ever receives a patched file matching
                                // the target MD5.
                                if (ReactIoUtils.isFileMd5Equal(dstFile, dstMd5)) {
                                    onSuccessInternal(dstFile);
                                } else {
                                    if (dstFile.exists() && !dstFile.delete()) {
                                        ReactLog.error(TAG, "[MD5CheckFailed]delete dstFile failed=" + dstFile.getAbsolutePath());
                                    }
                                    ReactLog.error(TAG, "downloadAndPatch check patch result patchFile md5 failed, targetUrl:%s, baseUrl:%s, patchUrl:%s", targetConfig.downloadUrl, baseConfig.downloadUrl, dstUrl);
                                    targetConfig.downloadType = 6;
                                    onFailureInternal(resultFile, new DownloadException("check patch result patchFile md5 failed"));
                                }
                            }
                        }

                        // Runs after every patch outcome and deletes the downloaded patch and the
                        // BSDiff output temp file; dstFile is kept.
                        if (patchFile.exists() && !patchFile.delete()) {
                            ReactLog.error(TAG, "delete tempFile failed=" + patchFile.getAbsolutePath());
                        }
                        if (resultFile.exists() && !resultFile.delete()) {
                            ReactLog.error(TAG, "delete patchResultFile failed=" + resultFile.getAbsolutePath());
                        }
                    }
                });
            }
        });
    }

    /**
     * The request carries the target's version, URL and MD5 plus the base's version, under the
     * business id from getDiffKey of the target.
     */
    private static void requestIncrement(HYRNAppBundleConfig targetConfig, HYRNAppBundleConfig baseConfig, PatchFileCallback.RequestPatchFileCallback requestPatchFileCallback) {
        String businessId = getDiffKey(targetConfig);
        PatchFileUtil.getDiffRsp(businessId, targetConfig.version, targetConfig.downloadUrl, targetConfig.md5, baseConfig.version, requestPatchFileCallback);
    }
}
