package com.dallevex.ciku.master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for the displayer of the vendor's renamed DanmakuFlameMaster fork (no served artifact):
 * only its DisplayerConfig, which the cache stuffers are handed when they draw.
 */
public class AndroidDisplayer {

    public static class DisplayerConfig {
    }
}
