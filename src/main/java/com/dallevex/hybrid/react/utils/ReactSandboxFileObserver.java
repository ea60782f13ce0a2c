/*
 * Android FileObserver for one fixed file path that logs every event it receives, with its integer
 * event mask and path. get() gives a lazily created shared instance; as with any FileObserver,
 * events arrive only after startWatching() is called on it.
 */
package com.dallevex.hybrid.react.utils;

import android.os.FileObserver;

import com.dallevex.hybrid.react.ReactLog;

public class ReactSandboxFileObserver extends FileObserver {

    private static ReactSandboxFileObserver sReactSandboxFileObserver;
    private static final String FILE_PATH = "/storage/emulated/0/Android/data/com.duowan.kiwi/files/sandbox/huya-Base_b88c7383ef774c156ea484ef4207b031.bundle";

    /**
     * Double-checked creation under the class lock, so later calls return the same observer; the
     * public constructor can still make separate observers for other paths.
     */
    public static ReactSandboxFileObserver get() {
        if (sReactSandboxFileObserver == null) {
            synchronized (ReactSandboxFileObserver.class) {
                if (sReactSandboxFileObserver == null) {
                    sReactSandboxFileObserver = new ReactSandboxFileObserver(FILE_PATH);
                }
            }
        }

        return sReactSandboxFileObserver;
    }

    public ReactSandboxFileObserver(String path) {
        super(path, FileObserver.ALL_EVENTS);
    }

    @Override
    public void onEvent(int event, String path) {
        ReactLog.info("VIPER", "[ReactSandboxFileObserver] %d - %s", event, path);
    }

}
