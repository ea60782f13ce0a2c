package com.dallevex.sdk.live;

import android.content.res.AssetManager;

import com.dallevex.sdk.api.HYConstant;
import java.util.Map;
import java.util.Vector;

/**
 * Request types for YCMethodRequest. Each one returns a fixed method id, always reports isAsync()
 * as true, and supplies a tag string. The ids in this file are all distinct, so a new type should
 * take an id not already used here. Constructors store their arguments as given, with no null or
 * range checks.
 */
public class YCMediaRequest {
    /**
     * Maps and the Vector are kept by reference, not copied. Changes the caller makes after
     * construction are visible through the getters.
     */
    public static class YCStartStream2 implements YCMethodRequest {
        private long _streamId;
        private int _streamType;
        private Map<String, String> _configMap;

        private int _lineId;
        private int _bitRate;
        private boolean _autoBitrate;
        private int _gameId;
        private int _isHlsAbr;
        private int _isLowLatency;

        private HYConstant.PULL_STREAM_REASON _reason;
        private Vector<Integer> _bitRateList;
        private HYConstant.HyStreamMessage _streamMsg;

        private boolean _isOpenHDR;
        private Map<String, String> _extraParam;

        /**
         * The parameter order does not follow the field order: streamType, lineId and bitRate come
         * before streamId. Several neighbouring arguments are ints, so a swapped pair still
         * compiles.
         */
        public YCStartStream2(int streamType, int lineId, int bitRate,
                              long streamId, boolean autoBitrate,
                              int gameId, int isHlsAbr, int isLowLatency, HYConstant.PULL_STREAM_REASON reason,
                              Vector<Integer> bitRateList, HYConstant.HyStreamMessage streamMsg,
                              Map<String, String> configMap,boolean isOpenHDR, Map<String, String> extraParam) {
            _streamType = streamType;
            _lineId = lineId;
            _bitRate = bitRate;
            _streamId = streamId;
            _autoBitrate = autoBitrate;
            _gameId = gameId;
            _isHlsAbr = isHlsAbr;
            _isLowLatency = isLowLatency;
            _bitRateList = bitRateList;
            _streamMsg = streamMsg;
            _configMap = configMap;
            _reason = reason;
            _isOpenHDR = isOpenHDR;
            _extraParam = extraParam;
        }

        public int getStreamType() {
            return _streamType;
        }

        public int getLineId() {
            return _lineId;
        }

        public int getBitRate() {
            return _bitRate;
        }

        public long getStreamId() {
            return _streamId;
        }

        public boolean isAutoBitrate() {
            return _autoBitrate;
        }

        public int getGameId() {
            return _gameId;
        }

        public int getIsHlsAbr() {
            return _isHlsAbr;
        }

        public int getIsLowLatency() {
            return _isLowLatency;
        }

        public Map<String, String> getConfigMap() {
            return _configMap;
        }

        public Vector<Integer> getBitRateList() {
            return _bitRateList;
        }

        public HYConstant.PULL_STREAM_REASON getReason() {
            return _reason;
        }

        public HYConstant.HyStreamMessage getStreamMsg() {
            return _streamMsg;
        }

        public boolean isOpenHDR() {
            return _isOpenHDR;
        }

        public Map<String, String> getExtraParam() {
            return _extraParam;
        }

        /**
         * Stream start, switch, set-messages and xp2p restart use the neighbouring ids 700 to 703.
         */
        @Override
        public int getMethodId() {
            return 701;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCStartStream2";
        }
    }

    /**
     * Switching carries two long stream ids side by side, myStreamId then targetStreamId. Swapping
     * them compiles without complaint.
     */
    public static class YCSwitchStream2 implements YCMethodRequest {
        private long _myStreamId;
        private long _targetStreamId;

        private int _lineId;
        private int _bitRate;
        private Map<String, String> _configMap;
        private boolean _autoBitrate;
        private int _streamType;
        private HYConstant.HyStreamMessage _streamMsg;
        private HYConstant.PULL_STREAM_REASON _pullStreamReason;
        private boolean _isOpenHDR;
        private Map<String, String> _reportMap;

        /**
         * configMap and reportMap are both Map<String, String> and are stored by reference.
         * Passing one in the other's place still compiles.
         */
        public YCSwitchStream2(long myStreamId, long targetStreamId,
                               int lineId, int bitRate, Map<String, String> configMap, boolean autoBitrate, int streamType,
                               HYConstant.PULL_STREAM_REASON pullStreamReason, HYConstant.HyStreamMessage streamMsg, boolean isOpenHDR, Map<String, String> reportMap) {
            _myStreamId = myStreamId;
            _targetStreamId = targetStreamId;

            _lineId = lineId;
            _bitRate = bitRate;
            _configMap = configMap;
            _autoBitrate = autoBitrate;
            _streamType = streamType;
            _streamMsg = streamMsg;
            _pullStreamReason = pullStreamReason;
            _isOpenHDR = isOpenHDR;
            _reportMap = reportMap;
        }

        public long getMyStreamId() {
            return _myStreamId;
        }

        public long getTargetStreamId() {
            return _targetStreamId;
        }

        public int getLineId() {
            return _lineId;
        }

        public int getBitRate() {
            return _bitRate;
        }

        public boolean isAutoBitrate() {
            return _autoBitrate;
        }

        public Map<String, String> getConfigMap() {
            return _configMap;
        }

        public int getStreamType() {
            return _streamType;
        }

        public HYConstant.HyStreamMessage getStreamMsg() {
            return _streamMsg;
        }

        public boolean isOpenHDR() {
            return _isOpenHDR;
        }

        /**
         * Named getReason to match YCStartStream2, even though the field here is
         * _pullStreamReason.
         */
        public HYConstant.PULL_STREAM_REASON getReason() {
            return _pullStreamReason;
        }

        public Map<String, String> getReportMap() {
            return _reportMap;
        }

        @Override
        public int getMethodId() {
            return 702;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSwitchStream2";
        }

    }

    /**
     * The messages are keyed by Integer. The map is kept by reference, so entries added later by
     * the caller are seen by whoever reads getStreamMsgs().
     */
    public static class YCSetStreamMessages implements YCMethodRequest {
        private long _streamId;
        private int _streamType;
        private Map<Integer, HYConstant.HyStreamMessage> _streamMsgs;

        public YCSetStreamMessages(long streamId, int streamType, Map<Integer, HYConstant.HyStreamMessage> streamMsgs) {
            _streamId = streamId;
            _streamType = streamType;
            _streamMsgs = streamMsgs;
        }

        public long getStreamId() {
            return _streamId;
        }

        public int getStreamType() {
            return _streamType;
        }

        public Map<Integer, HYConstant.HyStreamMessage> getStreamMsgs() {
            return _streamMsgs;
        }

        @Override
        public int getMethodId() {
            return 700;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSetStreamMessages";
        }
    }

    /**
     * Carries a url alongside the stream id and type. A null url is stored as is.
     */
    public static class YCRestartXp2pStream implements YCMethodRequest {

        private long _streamId;
        private int  _streamType;
        private String _url;

        public YCRestartXp2pStream(long streamId, int streamType, String url) {
            _streamId = streamId;
            _streamType = streamType;
            _url = url;
        }

        public long getStreamId() {
            return _streamId;
        }

        public int getStreamType() {
            return _streamType;
        }

        public String getUrl() {
            return _url;
        }

        @Override
        public int getMethodId() {
            return 703;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRestartXp2pStream";
        }
    }

    /**
     * The fields are public and not final, so they can be reassigned after construction.
     */
    public static class YCSendStructuredMessage implements YCMethodRequest {
        public long streamId;
        public int type;
        public String data;

        public YCSendStructuredMessage(long streamId, int type, String data) {
            this.streamId = streamId;
            this.type = type;
            this.data = data;
        }

        @Override
        public int getMethodId() {
            return 410;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCSendStructuredMessage";
        }
    }

    /**
     * gameId and gameType are Strings here, unlike the int gameId in the stream requests. The
     * constructor's bitrate and fps map to mBitRate and mVideoFrameRate.
     */
    public static class YCUpdateZennoRioInfo implements YCMethodRequest {
        public String mGameId;
        public String mGameType;
        public int mBitRate;
        public int mVideoFrameRate;

        public YCUpdateZennoRioInfo(String gameId, String gameType, int bitrate, int fps) {
            this.mGameId = gameId;
            this.mGameType = gameType;
            this.mBitRate = bitrate;
            this.mVideoFrameRate = fps;
        }

        @Override
        public int getMethodId() {
            return 540;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCUpdateZennoRioInfo";
        }
    }

    /**
     * The fields are public and not final. bitRateList and configMap are held by reference.
     */
    public static class YCRestartStream implements YCMethodRequest {
        public long streamId;
        public int streamType;
        public String url;
        public long presenterUid;
        public int lineId;
        public String ipList;
        public int bitrate;
        public boolean autoBitrate;
        public int gameId;
        public int isHlsAbr;
        public int isLowlatency;
        public boolean mute;
        public long tiedStreamId;
        public Map<String, String> configMap;
        public Vector<Integer> bitRateList;

        /**
         * bitrate comes before ipList in the constructor, although the fields declare ipList
         * first. lineId, bitrate and several later ints are adjacent, so an ordering slip still
         * compiles.
         */
        public YCRestartStream(long streamId, int streamType, String url,
                               long presenterUid, int lineId,int bitrate,
                               String ipList, boolean autoBitrate, int gameId,
                               int isHlsAbr, int isLowlatency, boolean mute, long tiedStreamId, Map<String, String> configMap,
                               Vector<Integer> bitRateList) {
            this.streamId = streamId;
            this.streamType = streamType;
            this.url = url;
            this.presenterUid = presenterUid;
            this.lineId = lineId;
            this.bitrate = bitrate;
            this.ipList = ipList;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr =isHlsAbr;
            this.isLowlatency = isLowlatency;
            this.mute = mute;
            this.tiedStreamId = tiedStreamId;
            this.configMap = configMap;
            this.bitRateList = bitRateList;
        }

        @Override
        public int getMethodId() {
            return 802;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRestartStream";
        }
    }

    /**
     * TAG is an instance field, but its value is the same for every instance.
     */
    public static class YCChangeAppIdTo implements YCMethodRequest {
        private final String TAG = "YCChangeAppIdTo";
        private int appId;
        private String appUa;

        public YCChangeAppIdTo(int appId, String appUa) {
            this.appId = appId;
            this.appUa = appUa;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppUa() {
            return appUa;
        }

        @Override
        public int getMethodId() {
            return 662;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * pathLen is stored independently of modelPath, and nothing here ties the two together. For
     * "/a/b.bin" a caller would pass 8 to keep them in step.
     */
    public static class YCSetAIPLCModulePath implements YCMethodRequest {
        private final String TAG = "YCSetAIPLCModulePath";
        private String modelPath;
        private int pathLen;
        private int modelType;

        public YCSetAIPLCModulePath(String modelPath, int pathLen, int modelType) {
            this.modelPath = modelPath;
            this.pathLen = pathLen;
            this.modelType = modelType;
        }

        public String getModelPath() {
            return modelPath;
        }

        public int getPathLen() {
            return pathLen;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            return 512;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * This asset-based variant takes an AssetManager and a file name instead of a path and length.
     * Its id 513 sits next to the path variant's 512.
     */
    public static class YCSetAIPLCModulePathEx implements YCMethodRequest {
        private final String TAG = "YCSetAIPLCModulePathEx";
        private AssetManager assets;
        private String filename;
        private int modelType;

        public YCSetAIPLCModulePathEx(AssetManager assets, String filename, int modelType) {
            this.assets = assets;
            this.filename = filename;
            this.modelType = modelType;
        }

        /**
         * Returns the same AssetManager instance that was passed in.
         */
        public AssetManager getAssetManager() {
            return assets;
        }

        public String getFileName() {
            return filename;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            return 513;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * The tag is "ReportDownloadMeasure", without the YC prefix, so anything matching on tags sees
     * that string.
     */
    public static class YCReportDownloadMeasure implements YCMethodRequest {
        private final String TAG = "ReportDownloadMeasure";
        private int bandwidth;

        public YCReportDownloadMeasure(int bandwidth) {
            this.bandwidth = bandwidth;
        }

        public int getBandwidth() {
            return bandwidth;
        }

        @Override
        public int getMethodId() {
            return 514;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * A single boolean is exposed through getValue(). Its tag also omits the YC prefix.
     */
    public static class YCSetEnableAudioDecodedDataBack implements YCMethodRequest {
        private final String TAG = "SetEnableAudioDecodedDataBack";
        private boolean bValue;

        public YCSetEnableAudioDecodedDataBack(boolean bValue) {
            this.bValue = bValue;
        }

        public boolean getValue() {
            return bValue;
        }

        @Override
        public int getMethodId() {
            return 707;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * As with YCSetAIPLCModulePath, pathLen is not derived from modelPath, so callers must keep
     * the two consistent.
     */
    public static class YCSetAIModel implements YCMethodRequest {
        private final String TAG = "SetAIModel";
        private String modelPath;
        private int pathLen;
        private int modelType;

        public YCSetAIModel(String modelPath, int pathLen, int modelType) {
            this.modelPath = modelPath;
            this.pathLen = pathLen;
            this.modelType = modelType;
        }

        public String getModelPath() {
            return modelPath;
        }

        public int getPathLen() {
            return pathLen;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            return 510;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * This asset-based counterpart of YCSetAIModel uses id 511, next to 510.
     */
    public static class YCSetAIModelEx implements YCMethodRequest {
        private final String TAG = "SetAIModelEx";
        private AssetManager assets;
        private String filename;
        private int modelType;

        public YCSetAIModelEx(AssetManager assets, String filename, int modelType) {
            this.assets = assets;
            this.filename = filename;
            this.modelType = modelType;
        }

        public AssetManager getAssetManager() {
            return assets;
        }

        public String getFileName() {
            return filename;
        }

        public int getModelType() {
            return modelType;
        }

        @Override
        public int getMethodId() {
            return 511;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Seven long values: one stream id, three delay figures and three counts.
     */
    public static class YCSignalStreamStatInfo implements YCMethodRequest {
        private final String TAG = "YCSignalStreamStatInfo";
        private long streamID;
        private long aveDelayInfo;
        private long maxDelayInfo;
        private long minDelayInfo;

        private long totalDelayCnt;
        private long largeDelayCnt;
        private long validDelayCnt;

        /**
         * The constructor takes validDelayCnt before largeDelayCnt, the reverse of the field
         * declarations. Assignment is by name, so the getters return the right values. Callers
         * must still follow this parameter order, because a mix-up among the seven longs compiles
         * silently.
         */
        public YCSignalStreamStatInfo(long streamID, long aveDelayInfo, long maxDelayInfo, long minDelayInfo,
                                      long totalDelayCnt, long validDelayCnt, long largeDelayCnt) {
            this.streamID = streamID;
            this.aveDelayInfo = aveDelayInfo;
            this.maxDelayInfo = maxDelayInfo;
            this.minDelayInfo = minDelayInfo;
            this.totalDelayCnt = totalDelayCnt;
            this.largeDelayCnt = largeDelayCnt;
            this.validDelayCnt = validDelayCnt;
        }

        public long getStreamId() {
            return streamID;
        }

        public long getAveDelayInfo() {
            return aveDelayInfo;
        }

        public long getMaxDelayInfo() {
            return maxDelayInfo;
        }

        public long getMinDelayInfo() {
            return minDelayInfo;
        }

        public long getTotalDelayCnt() {
            return totalDelayCnt;
        }

        public long getLargeDelayCnt() {
            return largeDelayCnt;
        }

        public long getValidDelayCnt() {
            return validDelayCnt;
        }

        @Override
        public int getMethodId() {
            return 277;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Two adjacent booleans, subscribe and isVideo. A swapped pair still compiles.
     */
    public static class YCSubscribeStream implements YCMethodRequest {
        private final String TAG = "YCSubscribeStream";
        private long streamId;
        private boolean subscribe;
        private boolean isVideo;

        public YCSubscribeStream(long streamId, boolean subscribe, boolean isVideo) {
            this.streamId = streamId;
            this.subscribe = subscribe;
            this.isVideo = isVideo;
        }

        public long getStreamId() {
            return streamId;
        }

        public boolean getSubscribe() {
            return subscribe;
        }

        public boolean isVideo() {
            return isVideo;
        }

        @Override
        public int getMethodId() {
            return 21;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * key is a plain int. ReportConfigInfoKey lists 0 to 3, but the constructor accepts any value.
     */
    public static class YCReportSetConfigInfo implements YCMethodRequest {
        private final String TAG = "YCReportSetConfigInfo";
        private long streamId;
        private int key;
        private String info;

        /**
         * Values meant for key: 0 publish_config, 1 play_config, 2 video_param, 3 audio_param.
         */
        public static final class ReportConfigInfoKey {
            public static final int publish_config = 0;
            public static final int play_config = 1;
            public static final int video_param = 2;
            public static final int audio_param = 3;
        }

        /**
         * The parameter is named streamID, but it is stored in streamId.
         */
        public YCReportSetConfigInfo(long streamID, int key, String info) {
            this.streamId = streamID;
            this.key = key;
            this.info = info;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getKey() {
            return key;
        }

        public String getInfo() {
            return info;
        }

        @Override
        public int getMethodId() {
            return 22;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * The tag is "SetAppPublishId", without the YC prefix.
     */
    public static class YCSetAppPublishId implements YCMethodRequest {
        private final String TAG = "SetAppPublishId";
        private long mPublishid;

        public YCSetAppPublishId(long mPublishid) {
            this.mPublishid = mPublishid;
        }

        public long getPublishId() {
            return mPublishid;
        }

        @Override
        public int getMethodId() {
            return 353;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * The encoder, decoder and render statistic types have the same shape and differ only in id
     * (360, 361, 362) and tag. Both maps are held by reference.
     */
    public static class YCEncoderStatistic implements YCMethodRequest {
        private long mStreamId;
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCEncoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        @Override
        public int getMethodId() {
            return 360;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCEncoderStatistic";
        }
    }

    /**
     * This has the same layout as YCEncoderStatistic, with id 361.
     */
    public static class YCDecoderStatistic implements YCMethodRequest {
        private long mStreamId;
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        @Override
        public int getMethodId() {
            return 361;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCDecoderStatistic";
        }
    }

    /**
     * This has the same layout as YCEncoderStatistic, with id 362. The getters are declared in a
     * different order, but each returns the matching field.
     */
    public static class YCRenderStatistic implements YCMethodRequest {
        private long mStreamId;
        private Map<String, String> mDimensions;
        private Map<String, Long> mFields;

        public YCRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return 362;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCRenderStatistic";
        }
    }

    /**
     * The constructor takes streamId first and roomID second, although roomID is declared first.
     * Both fields are public and mutable.
     */
    public static class YCJoinGroup implements YCMethodRequest {
        public String roomID;
        public long streamId;

        public YCJoinGroup(long streamId, String roomID) {
            this.roomID = roomID;
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 600;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCJoinGroup";
        }
    }

    /**
     * Only the stream id is carried. It uses id 661, not a number next to YCJoinGroup's 600.
     */
    public static class YCQuitGroup implements YCMethodRequest {
        public long streamId;

        public YCQuitGroup(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 661;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCQuitGroup";
        }
    }

    /**
     * streamId is public final and also has a getter, while the other fields are private and
     * reachable only through getters.
     */
    public static class YCGetAutoStaticsData implements YCMethodRequest {
        private int appid;
        public final long streamId;
        private int mAutoFlag;
        private int mFpsSwichtCnt;
        private int mDstFps;

        /**
         * The constructor arguments autoFlag, fpsSwitchCnt and dstFps map to mAutoFlag,
         * mFpsSwichtCnt and mDstFps. The three adjacent ints can be swapped without a compile
         * error.
         */
        public YCGetAutoStaticsData(int appid, long streamId, int autoFlag, int fpsSwitchCnt, int dstFps) {
            this.appid = appid;
            this.streamId = streamId;
            this.mAutoFlag = autoFlag;
            this.mFpsSwichtCnt = fpsSwitchCnt;
            this.mDstFps = dstFps;
        }

        public int getAppid() {
            return appid;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getAutoFlag() {
            return mAutoFlag;
        }

        public int getFpsSwitchCnt() {
            return mFpsSwichtCnt;
        }

        public int getDstFps() {
            return mDstFps;
        }

        @Override
        public int getMethodId() {
            return 273;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return "YCGetAutoStaticsData";
        }
    }
}
