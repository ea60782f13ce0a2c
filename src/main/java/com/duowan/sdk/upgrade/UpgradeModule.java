/*
 * Drives the in-app upgrade from the offer held in NewUpgradeProperties.sUpgradeInfo: the getters
 * and ignore() read that holder afresh on every call, and downLoadAndInstall() downloads the
 * package and launches the system installer. Each stage is reported twice: at once to
 * sUpgradeStatus, and through a task posted to the main looper to the one registered listener.
 * mDownloading stops a second download from starting while one runs. Each posted task reads
 * mListener only when it runs, so a listener set after the start still gets the later callbacks.
 */
package com.duowan.sdk.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.downloader.DownLoader;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.L;
import com.duowan.live.upgrade.NewUpgradeProperties;
import com.duowan.live.upgrade.api.UpgradeConfig;

import java.io.File;

/**
 * The upgrade of the older screens (UpgradeDialog, the live and go-live screens): it reads the
 * upgrade the server offered (NewUpgradeProperties.sUpgradeInfo), tells whether it is forced,
 * records an ignored version, and downloads and installs the package, reporting the download to
 * the listener and to NewUpgradeProperties.sUpgradeStatus.
 */
public class UpgradeModule extends ArkModule {
    private static final String TAG = "UpgradeModule";
    /** GetMobileUpdateInfoRsp.iIsUpdateType of a forced upgrade. */
    private static final int UPDATE_TYPE_FORCE = 2;

    public interface OnApkDownLoadingListener {
        void onStart();

        void onProgress(long progress, long total);

        void onSuccess();

        void onFailed();
    }

    /**
     * Every listener callback is posted through this handler, so the listener runs on the main
     * thread whichever thread the download callbacks arrive on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnApkDownLoadingListener mListener;
    /**
     * Set just before the download starts and cleared in both download outcomes; while it is true,
     * downLoadAndInstall() returns without any callback.
     */
    private boolean mDownloading;

    /**
     * Read on every call rather than cached, so each method sees the latest offer; null when there
     * is none.
     */
    private GetMobileUpdateInfoRsp upgradeInfo() {
        return NewUpgradeProperties.sUpgradeInfo.get();
    }

    /**
     * False when there is no offer; only update type 2 counts as forced.
     */
    public boolean needForceUpgrade() {
        GetMobileUpdateInfoRsp rsp = upgradeInfo();
        return rsp != null && rsp.iIsUpdateType == UPDATE_TYPE_FORCE;
    }

    /**
     * Gives an empty string rather than null when nothing is offered, and so does
     * getRecentVersion().
     */
    public String getPatchNote() {
        GetMobileUpdateInfoRsp rsp = upgradeInfo();
        return rsp != null ? rsp.sInfo : "";
    }

    public String getRecentVersion() {
        GetMobileUpdateInfoRsp rsp = upgradeInfo();
        return rsp != null ? rsp.sNewVersion : "";
    }

    /** The offered version is not prompted again. */
    public void ignore() {
        GetMobileUpdateInfoRsp rsp = upgradeInfo();
        // With no offer there is no version to record, and nothing is done.
        if (rsp != null) {
            UpgradeConfig.setVersionFlag(rsp.sNewVersion, false);
        }
    }

    public void setOnApkDownLoadingListener(OnApkDownLoadingListener listener) {
        mListener = listener;
    }

    public void downLoadAndInstall() {
        final GetMobileUpdateInfoRsp rsp = upgradeInfo();
        // An offer without a package URL ends at once as a failure: the status becomes
        // UpgradeEnded(false) and onFailed is posted, though no onStart was ever sent.
        if (rsp == null || rsp.sAppUrl == null || rsp.sAppUrl.isEmpty()) {
            L.error(TAG, "downLoadAndInstall: no upgrade package");
            notifyEnd(false);
            return;
        }
        // Checked after the package check, so a repeated call while a download runs is dropped
        // silently, but a call with no package still reports failure.
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        final Context context = ArkValue.gContext;
        // getExternalCacheDir() returns null when shared storage is unavailable; the internal
        // cache is then used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name depends only on the version, e.g. "5.2.0" gives upgrade_5.2.0.apk, so
        // downloading the same version again writes the same file.
        File target = new File(dir, "upgrade_" + rsp.sNewVersion + ".apk");
        NewUpgradeProperties.sUpgradeStatus.set(new UpgradeStatus.UpgradeStarted());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStart();
                }
            }
        });
        DownLoader.downLoad(rsp.sAppUrl, target, new DownLoader.DownLoaderListener() {
            @Override
            public void onSuccess(final File file) {
                // Cleared before install, so the flag is reset whether or not the installer
                // starts; success is reported only from install().
                mDownloading = false;
                install(context, file);
            }

            @Override
            public void onFailed(int code, File file, String message) {
                L.error(TAG, "download upgrade failed: %s", message);
                mDownloading = false;
                notifyEnd(false);
            }

            @Override
            public void onProgress(final int current, final int total) {
                // The 100L keeps the product in long: current * 100 as int would overflow past
                // about 21 MB. Example: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 or
                // below gives 0.
                int percent = total > 0 ? (int) (current * 100L / total) : 0;
                // The status gets the percent; the listener below gets only the raw counts.
                NewUpgradeProperties.sUpgradeStatus.set(new UpgradeStatus.UpgradeInProgress(current, total, percent));
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onProgress(current, total);
                        }
                    }
                });
            }
        });
    }

    /**
     * The status is set on the calling thread. The listener call is posted, and it checks
     * mListener only when it runs, so clearing the listener before then drops the callback.
     */
    private void notifyEnd(final boolean succeed) {
        NewUpgradeProperties.sUpgradeStatus.set(new UpgradeStatus.UpgradeEnded(succeed));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (succeed) {
                    mListener.onSuccess();
                } else {
                    mListener.onFailed();
                }
            }
        });
    }

    /**
     * Success here means the installer activity was started, not that the package was installed.
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not an
     * Activity.
     */
    private void install(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(install);
            notifyEnd(true);
        } catch (Exception e) {
            // Any failure to start the installer, such as no activity handling the intent, ends as
            // a failure.
            L.error(TAG, "install upgrade failed: %s", e.toString());
            notifyEnd(false);
        }
    }
}
