/*
 * Starts a one-time background copy of video edit assets. init checks the static initialized flag,
 * queues VideoEditResources.copyAssets on ThreadPoolUtil's async executor, then sets the flag, so
 * later calls return at once even while the copy is still running.
 */
package app.feature.flags;

import android.app.Application;

import com.duowan.live.one.util.ThreadPoolUtil;

import app.video.util.VideoEditResources;

public class AsyncInitializer {
    public static boolean initialized;

    public static void runAsyncInit() {

        ThreadPoolUtil.executorAsync(
            new Runnable() {
                @Override
                public void run() {
                    VideoEditResources.copyAssets();
                }
            }
        );
    }

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        runAsyncInit();
        initialized = true;
    }

}
