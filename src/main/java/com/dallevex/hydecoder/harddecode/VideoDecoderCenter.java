/*
 * Routes decoder events that arrive by stream ID to the DataSource registered under that ID, and
 * can copy each stream's raw bitstream to a file. All state is static. One map holds sources by
 * stream ID, filled by DataSource.start and emptied by stop. Another holds a StreamDump per stream
 * ID, created at registration only while dumping is enabled. A dump writes nothing until
 * DeliverVideoConfig opens its file, after which DeliverVideoData appends to it. The pool,
 * drop-strategy and storage settings are only stored here and read back through getters.
 */
package com.dallevex.hydecoder.harddecode;

import com.dallevex.hydecoder.api.HYCLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p>视频数据分发中心<br>
 * 按流ID将底层的视频数据和解码回调转发给已注册的 DataSource, 并可选地导出码流到文件<br>
 */
public class VideoDecoderCenter {
    private static final ConcurrentMap<Long, DataSource> mStreamIdDataSourceMap = new ConcurrentHashMap<>();
    private static boolean mEnableDump = false;
    private static String mStreamDumpFolder;
    private static final ConcurrentMap<Long, StreamDump> mStreamIdDataDumpMap = new ConcurrentHashMap<>();
    private static int mDropFrameStrategy = 0;
    private static int mMaxDataPoolSize = 120;
    private static int mDataPoolThreshold = 90;
    private static boolean mUseExternStoreFirst = true;
    private static final String TAG = "VideoDecoderCenter";
    private static final boolean mEnablePrintLog = false;
    private static StreamDump sStreamDump;

    public static void DeliverDecoderFlush(long streamId, int codecType, int decoderFlag){
        HYCLog.info(TAG, "DeliverDecoderFlush");

        // A flush for an unregistered stream ID is ignored.
        DataSource source = mStreamIdDataSourceMap.get(streamId);
        if (source != null) {
            source.flush(codecType, decoderFlag);
        }
    }

    public static int DeliverVideoConfig(long streamId, int codecType, byte[] buf, int width, int height, int bufsize, int muPermuteSel, int decType, int decoderFlag) {
        StreamDump streamDump = mStreamIdDataDumpMap.get(streamId);
        if (streamDump != null) {
            // Every config closes the current dump file and opens a new one, so each
            // configuration, such as a resolution change, gets its own file.
            streamDump.close();

            // codecType 200 gives the .h264 suffix and any other value gives .h265, so a 1920x1080
            // config yields a name like recv_1920x1080_<current millis>.h264.
            String suffix = codecType == 200 ? ".h264" : ".h265";
            String sFileName = "recv_" + width + "x" + height + "_" + System.currentTimeMillis() + suffix;
            // The folder is read at each config, so setStreamDumpFolder takes effect from a
            // stream's next config.
            streamDump.setFolderPath(mStreamDumpFolder);
            if (!streamDump.open(sFileName)) {
                HYCLog.error(TAG, "stream dump init fail!");
                streamDump.close();
                // Removing the entry makes later configs and data for this stream skip dumping
                // instead of retrying the open.
                mStreamIdDataDumpMap.remove(streamId);
            } else {
                // The config bytes are written first, so the file begins with them.
                streamDump.write(buf);
            }

            HYCLog.info(TAG, "DeliverVideoConfig id:" + streamId + " codecType:" + codecType + " decoderFlag:" + decoderFlag + ", width:" + width + ", height:" + height);
        }

        DataSource source = mStreamIdDataSourceMap.get(streamId);
        HYCLog.info(TAG, "DeliverVideoConfig id:" + streamId + " source:" + source);
        if (source != null) {
            source.deliverVideoConfig(codecType, buf, width, height, bufsize, muPermuteSel, decType, decoderFlag);
            // Returns 0 when a registered source received the config and -1 when no source is
            // registered, whether or not the config was dumped.
            return 0;
        }
        return -1;
    }

    public static int DeliverVideoData(long id, long streamId, byte[] buf, long sourcePts, long sourceId, int frameType, int codecType, int sliceIndex, int decoderFlag, byte[] extData, byte[] sideData) {
        StreamDump streamDump = mStreamIdDataDumpMap.get(streamId);
        if (streamDump != null) {
            // Before the stream's first config the dump has no handler, so these bytes are not
            // written.
            streamDump.write(buf);
            HYCLog.info(TAG, "DeliverVideoData id:" + streamId + " codecType:" + codecType + " decoderFlag:" + decoderFlag + " frameType:" + frameType + ", pts:" + sourcePts);
        }

        DataSource source = mStreamIdDataSourceMap.get(streamId);
        if (source != null) {
            source.deliverVideoData(id, streamId, buf, sourcePts, sourceId, frameType, codecType, sliceIndex, decoderFlag, extData, sideData);
            return 0;
        }
        return -1;
    }

    /**
     * These three checks ignore their arguments and return constants: no reconfig is needed, and
     * hard decoding is always reported as available.
     */
    public static boolean IsDecoderNeedReconfig(long streamId) {
        return false;
    }

    public static boolean IsHEVCHardDecoderAvailable(int width, int height, int suggestedWidth) {
        return true;
    }

    public static boolean IsHardDecoderAvailable(int maxDecoderFlag) {
        return true;
    }

    public static void SetRenderStartPts(long streamId, long startPts, int codecType ,int decoderFlag, int onlyNotify) {
        DataSource source = mStreamIdDataSourceMap.get(streamId);
        if (source != null) {
            HYCLog.info(TAG, "SetRenderStartPts " + startPts + " codecType:" + codecType + " decoderFlag:" + decoderFlag + " onlyNotify:" + onlyNotify);
            source.setRenderStartPts(startPts, codecType, decoderFlag, onlyNotify);
        }
    }

    public static void SetVideoRenderMinPts(long streamId, long minPts, int codecType, int decoderFlag) {
        DataSource source = mStreamIdDataSourceMap.get(streamId);
        if (source != null) {
            HYCLog.info(TAG, "SetVideoRenderMinPts " + minPts + " codecType:" + codecType + " decoderFlag:" + decoderFlag);
            source.setVideoRenderMinPts(minPts, codecType, decoderFlag);
        }
    }

    /**
     * Only logs; the source's registration is left in place.
     */
    public static void VideoStreamEnd(long streamId) {
        HYCLog.info(TAG, "VideoStreamEnd id:" + streamId);
    }

    public static void VideoStreamStart(long id, long streamId, int streamType) {
        HYCLog.info(TAG, "VideoStreamStart id:" + streamId + " source:" + mStreamIdDataSourceMap.get(streamId));
    }

    public static void addDataSource(DataSource source) {
        HYCLog.info(TAG, "addDataSource:"+source);

        // The key is the source's stream ID at this moment, and a second source with the same ID
        // replaces the first.
        mStreamIdDataSourceMap.put(source.getStreamId(), source);

        // The new dump is not opened here; DeliverVideoConfig opens it.
        if (mEnableDump) {
            StreamDump dump = new StreamDump();
            mStreamIdDataDumpMap.put(source.getStreamId(), dump);
        }
    }

    public static boolean checkEnableDump() {
        return mEnableDump;
    }

    public static boolean checkUseExternStoreFirst() {
        return mUseExternStoreFirst;
    }

    public static int getDataPoolMaxSize() {
        return mMaxDataPoolSize;
    }

    public static int getDataPoolThreshold() {
        return mDataPoolThreshold;
    }

    public static int getDropFrameStrategy() {
        return mDropFrameStrategy;
    }

    public static String getStreamDumpFolder() {
        return mStreamDumpFolder;
    }

    public static void removeDataSource(DataSource source) {
        HYCLog.info(TAG, "removeDataSource:"+source);
        mStreamIdDataSourceMap.remove(source.getStreamId());
        // Removal uses the source's current stream ID, and any dump held for that ID is closed as
        // well.
        StreamDump dump = mStreamIdDataDumpMap.remove(source.getStreamId());
        if (dump != null) {
            dump.close();
        }
    }

    public static void setDataPoolMaxSize(int maxSize) {
        HYCLog.info(TAG, "setDataPoolMaxSize=" + maxSize);
        mMaxDataPoolSize = maxSize;
    }

    public static void setDataPoolThreshold(int suggestDataPoolSize) {
        HYCLog.info(TAG, "setDataPoolThreshold=" + suggestDataPoolSize);
        mDataPoolThreshold = suggestDataPoolSize;
    }

    public static void setDropFrameStrategy(int strategy) {
        HYCLog.info(TAG, "setDropFrameStrategy=" + strategy);
        mDropFrameStrategy = strategy;
    }

    /**
     * 打开数据文件导出功能
     * <p>注意: 仅对之后添加的数据源生效
     *
     * @param status 是否开启
     */
    public static void setEnableDump(boolean status) {
        mEnableDump = status;
        HYCLog.info(TAG, "setEnableDump:" + status);
    }

    /**
     * 设置数据文件导出路径
     *
     * @param folder 路径
     */
    public static void setStreamDumpFolder(String folder) {
        mStreamDumpFolder = folder;
        HYCLog.info(TAG, "setStreamDumpFolder=" + folder);
    }

    /**
     * 设置导出文件时是否优先使用外部存储(SD卡)
     *
     * @param use 是否优先
     */
    public static void setUseExternStoreFirst(boolean use) {
        mUseExternStoreFirst = use;
    }

}
