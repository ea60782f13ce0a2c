/*
 * Process-wide instance of the loader registry that runs a loader by starting DownloadService with
 * that loader's key.
 */
package com.duowan.live.live.living.virtual.download;

import android.content.Context;
import android.content.Intent;

public class DownloaderManager extends AbstractLoaderManager {

    private static final DownloaderManager ourInstance = new DownloaderManager();

    public static DownloaderManager getInstance() {
        return ourInstance;
    }

    private DownloaderManager() {
    }

    /**
     * 去执行任务
     */
    @Override
    public void handleTask(Context context, AbstractLoader loader) {
        Intent intent = new Intent(context, DownloadService.class);
        // Only the key string goes into the Intent, not the loader object itself.
        intent.putExtra("com.duowan.live.Data", loader.getKey());
        context.startService(intent);
    }

}
