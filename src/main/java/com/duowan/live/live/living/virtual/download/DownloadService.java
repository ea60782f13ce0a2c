package com.duowan.live.live.living.virtual.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs a model download that DownloaderManager.handleTask hands over: the intent carries the
 * loader's key ("com.duowan.live.Data"); the loader itself stays in DownloaderManager.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String key = intent == null ? null : intent.getStringExtra("com.duowan.live.Data");
        AbstractLoader loader = key == null ? null : DownloaderManager.getInstance().getLoaderByKey(key);
        if (loader != null) {
            loader.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
