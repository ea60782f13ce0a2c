/*
 * Wraps NewDownloadManager behind a lazily created singleton. The constructor configures the
 * manager with OkHttpConnectManager for connections, DynamicResLogLogger for logging, and local
 * file checking turned off. Every operation forwards its argument to NewDownloadManager together
 * with the application from MTPApi.CONTEXT.
 */
package com.dallevex.dynamicres.impl.download;

import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.NewDownloadManager;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.mtp.api.MTPApi;

import java.util.List;

public class NewDownloadComponent {

    private static final String TAG = "NewDownloadComponent";
    private static NewDownloadComponent sInstance;

    /**
     * Synchronised on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized NewDownloadComponent getInstance() {
        if (sInstance == null) {
            sInstance = new NewDownloadComponent();
        }
        return sInstance;
    }

    /**
     * init3 runs on every construction, so the download methods, being instance methods, always
     * run after the manager has been configured.
     */
    public NewDownloadComponent() {
        DownloadConfiguration mConfiguration = new DownloadConfiguration.Builder()
                .setConnectManagerClass(OkHttpConnectManager.class)
                .setEnableLog(true)
                .setLoggerClass(DynamicResLogLogger.class)
                .setDefaultCheckLocalFile(false)
                .build();
        NewDownloadManager.init3(MTPApi.CONTEXT.getApplication(), false, mConfiguration);
    }

    public void download(NewDownloadInfo info) {
        NewDownloadManager.download(MTPApi.CONTEXT.getApplication(), info);
    }

    public void download(List<NewDownloadInfo> downloads) {
        // A null list is logged and ignored; null entries inside a list are passed through
        // unchanged.
        if (downloads == null) {
                MTPApi.LOGGER.error(TAG, "download with null list !");
            return;
        }

        for (NewDownloadInfo download : downloads) {
            NewDownloadManager.download(MTPApi.CONTEXT.getApplication(), download);
        }
    }

    public void pause(String key) {
        NewDownloadManager.pause(MTPApi.CONTEXT.getApplication(), key);
    }

    public void pauseAll() {
        NewDownloadManager.pauseAll(MTPApi.CONTEXT.getApplication());
    }

    public void cancel(String key) {
        NewDownloadManager.cancel(MTPApi.CONTEXT.getApplication(), key);
    }

    public void cancelAll() {
        NewDownloadManager.cancelAll(MTPApi.CONTEXT.getApplication());
    }
}
