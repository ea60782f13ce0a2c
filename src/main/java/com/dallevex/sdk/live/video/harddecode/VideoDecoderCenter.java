/*
 * Holds process-wide static decoder settings and a registry of data sources keyed by stream id.
 * The staff version stays SIMPLIFIED, since nothing here assigns it. The dump flag is mirrored
 * into the hydecoder package's class of the same name.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class VideoDecoderCenter {
    private static final String TAG = "VideoDecoderCenter";

    public enum HardDecoderStaffVersion {
        SIMPLIFIED,        // 简化版本
        GPURENDER          //GPU硬解版本
    }

    private static HardDecoderStaffVersion currentHardDecoderStaffVersion = HardDecoderStaffVersion.SIMPLIFIED;
    private static boolean mEnableDump = false;

    public static HardDecoderStaffVersion GetCurrentHardDecoderStaffVersion() {
        return currentHardDecoderStaffVersion;
    }

    public static boolean isEnableDump() {
        return mEnableDump;
    }

    public static void setEnableDump(boolean value) {
        mEnableDump = value;
        com.dallevex.hydecoder.harddecode.VideoDecoderCenter.setEnableDump(mEnableDump);
    }

    /**
     * Adding a source whose stream id is already present replaces the old one. Removal goes by id,
     * so it drops whatever source holds that id, even a different object.
     */
    private static ConcurrentMap<Long, HYMDataSource> mStreamIdDataSourceMap = new ConcurrentHashMap<>();

    public static void addDataSource(HYMDataSource dataSource) {
        YCLog.info(TAG, "addDataSource:" + dataSource);
        mStreamIdDataSourceMap.put(dataSource.getStreamId(), dataSource);
    }

    public static void removeDataSource(HYMDataSource dataSource) {
        YCLog.info(TAG, "removeDataSource:" + dataSource);
        mStreamIdDataSourceMap.remove(dataSource.getStreamId());
    }
}
