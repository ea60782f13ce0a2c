package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

// Nested request classes, each describing a media or download operation and its parameters.
public class YCMediaRequest {
    /**
     * Stops the stream identified by streamId; no other parameters are carried.
     */
    public static class YCStopStream implements YCMethodRequest {
        /**
         * Default method id. setMethodId can replace it on this instance, and getMethodId returns
         * whatever value was set last.
         */
        private int methodId = 244;
        private long streamId;

        public YCStopStream(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStopStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    /**
     * Carries no parameters; only the method id and tag describe the request.
     */
    public static class YCStopVelnoFen implements YCMethodRequest {

        private int methodId = 267;

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStopVelnoFen";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    /**
     * Every string and info object is stored by reference, and null is kept as null. Only the two
     * vectors are copied and null-checked.
     */
    public static class YCUpdateVelnoFen implements YCMethodRequest {
        private int methodId = 266;
        private String roomId;
        private String anchorStreamName;
        private String streamName;
        private int velnoFenType;
        private Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector;
        private Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector;
        private HYConstant.VelnoFenCdnInfo cdnInfo;
        private HYConstant.VelnoFenOutputInfo outputInfo;

        public YCUpdateVelnoFen(String roomId, String anchorStreamName, String streamName, int velnoFenType, Vector<HYConstant.velnoFenMediaInputInfo> mediaInputInfoVector, Vector<HYConstant.velnoFenResourceInputInfo> resourceInputInfoVector, HYConstant.VelnoFenCdnInfo cdnInfo, HYConstant.VelnoFenOutputInfo outputInfo) {
            this.roomId = roomId;
            this.anchorStreamName = anchorStreamName;
            this.streamName = streamName;
            this.velnoFenType = velnoFenType;
            // Both input vectors are copied into new Vectors, so adding or removing entries in the
            // caller's vector afterwards does not change this request. The copy is shallow, so the
            // element objects are still shared. A null vector becomes an empty one, so the two
            // list getters never return null.
            if (mediaInputInfoVector != null) {
                this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            } else {
                this.mediaInputInfoVector = new Vector<>();
            }

            if (resourceInputInfoVector != null) {
                this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            } else {
                this.resourceInputInfoVector = new Vector<>();
            }

            this.cdnInfo = cdnInfo;
            this.outputInfo = outputInfo;
        }

        public int getVelnoFenType() {
            return velnoFenType;
        }

        /**
         * Returns the internal copy itself, not another copy; changes made through it change what
         * this request carries.
         */
        public Vector<HYConstant.velnoFenMediaInputInfo> getMediaInputInfo() {
            return this.mediaInputInfoVector;
        }

        public Vector<HYConstant.velnoFenResourceInputInfo> getResourceInputInfo() {
            return this.resourceInputInfoVector;
        }

        public HYConstant.VelnoFenCdnInfo getCdnInfo() {
            return cdnInfo;
        }

        public HYConstant.VelnoFenOutputInfo getOutputInfo() {
            return outputInfo;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * Returns streamName, not anchorStreamName.
         */
        public String getStringName() {
            return this.streamName;
        }

        public String getAnchorStreamName() {
            return anchorStreamName;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCUpdateVelnoFen";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    /**
     * Holds the same stream fields as YCStartPublish, without url, path, gameId, pushType,
     * expectIp and sessionId, plus an Integer-to-Integer param map.
     */
    public static class YCStartUploadTest implements YCMethodRequest {
        private int methodId = 323;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        public final long seqId;
        /**
         * The byte arrays and the param map are stored by reference, not copied. final only fixes
         * the reference, so their contents can still change after construction. streamId is public
         * and not final.
         */
        public final byte[] streamName;
        public final byte[] extParam;
        private int clientType;
        public long streamId;
        public final byte[] appSysName;
        public final Map<Integer, Integer> param;

        public YCStartUploadTest(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName, Map<Integer, Integer> param) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.param = param;
        }

        public long getSid() {
            return this.sid;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return this.streamName;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] getAppSysName() {
            return this.appSysName;
        }

        public int getClientType() {
            return this.clientType;
        }

        public boolean getPureAudio() {
            return this.pureAudio;
        }

        public boolean isOpus() {
            return this.isOpus;
        }

        public boolean getIs265() {
            return this.is265;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public Map<Integer, Integer> getParam() {
            return param;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStartUploadTest";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

    }

    /**
     * Every field is set once by the constructor. Only the public non-final fields and the method
     * id can change afterwards.
     */
    public static class YCStartPublish implements YCMethodRequest {
        private int methodId = 252;
        private long sid;
        private int codeRate;
        private boolean pureAudio;
        private boolean is265;
        private boolean isOpus;
        public final long seqId;
        /**
         * As in YCStartUploadTest, the arrays are shared with the caller and final does not freeze
         * their contents. streamId, pushType, expectIp and sessionId are public and writable after
         * construction.
         */
        public final byte[] streamName;
        public final byte[] extParam;
        private int clientType;
        public long streamId;
        public final byte[] appSysName;
        public final byte[] path;
        public final byte[] url;
        public final int gameId;
        public int pushType;
        public int expectIp;
        public long sessionId;

        /**
         * The parameter list takes url before path, while the fields and getters list path first.
         * Both are byte arrays, so a caller that swaps them still compiles and sends each value in
         * the other field.
         */
        public YCStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName, byte[] url, byte[] path, int gameId, int pushType, int expectIp, long sessionId) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.path = path;
            this.url = url;

            this.gameId = gameId;
            this.pushType = pushType;
            this.expectIp = expectIp;
            this.sessionId = sessionId;
        }

        public long getSid() {
            return this.sid;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return this.streamName;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] getAppSysName() {
            return this.appSysName;
        }

        public int getClientType() {
            return this.clientType;
        }

        public boolean getPureAudio() {
            return this.pureAudio;
        }

        public boolean isOpus() {
            return this.isOpus;
        }

        public boolean getIs265() {
            return this.is265;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public byte[] getPath() {
            return path;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public int getPushType() {
            return pushType;
        }

        public int getGameId() {
            return gameId;
        }

        public int getExpectIp() {
            return expectIp;
        }

        public long getSessionId() {
            return sessionId;
        }

        @Override
        public String getTag() {
            return "YCStartPublish";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

    }

    /**
     * The ip, port array and stream name are kept by reference, not copied.
     */
    public static class YCStartLocalHuyaStream implements YCMethodRequest {
        private String ip;
        private int[] udpPorts;
        private String streamName;
        /**
         * Package-private rather than private like the other fields, so classes in this package
         * can read and change it directly.
         */
        long streamId;

        public YCStartLocalHuyaStream(String ip, int[] udpPorts, String streamName, long streamId) {
            this.ip = ip;
            this.udpPorts = udpPorts;
            this.streamName = streamName;
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        public String getStreamName() {
            return streamName;
        }

        public int[] getUdpPorts() {
            return udpPorts;
        }

        public String getIp() {
            return ip;
        }

        /**
         * The method id is a constant here. Unlike most requests in this class, there is no
         * methodId field and no setter to change it.
         */
        @Override
        public int getMethodId() {
            return 801;
        }

        @Override
        public String getTag() {
            return "YCStartLocalHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartHuyaStream implements YCMethodRequest {
        private int methodId = 251;
        private long sid;
        /**
         * The map is stored by reference and not copied; a null map stays null.
         */
        private Map<String, Long> streamInfo;
        private int useCase;
        private int codeRate;
        private int clientType;
        private String appSysName;
        private HYConstant.CODEC_MIME_TYPE codecType;
        private int gameId;
        private long anchorUid;
        private long sessionId;
        private int lineID;

        /**
         * This overload leaves gameId and anchorUid at 0. The last argument, result, is stored as
         * lineID and read back through getLineID.
         */
        public YCStartHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType, String appSysName, HYConstant.CODEC_MIME_TYPE codecType, long sessionId, int result) {
            this.sid = sid;
            this.streamInfo = streamInfo;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.codecType = codecType;
            this.gameId = 0;
            this.anchorUid = 0;
            this.sessionId = sessionId;
            this.lineID = result;
        }

        public long getSid() {
            return this.sid;
        }

        public Map<String, Long> getStreamInfor() {
            return this.streamInfo;
        }

        public int getUseCase() {
            return this.useCase;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public int getClientType() {
            return clientType;
        }

        public String getAppSysName() {
            return appSysName;
        }

        public HYConstant.CODEC_MIME_TYPE getCodecType() {
            return codecType;
        }

        public int getGameId() {
            return gameId;
        }

        public long getAnchorUid() {
            return anchorUid;
        }

        public long getSessionId() {
            return sessionId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public int getLineID() {
            return lineID;
        }

        @Override
        public String getTag() {
            return "YCStartHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        /**
         * Values for the useCase argument. The numbering has a gap: 0 to 3, then 100.
         */
        public interface streamUseCase {
            int HySdkUseCase_CommonLive = 0;
            int HySdkUseCase_AudioOnly = 1;
            int HySdkUseCase_SytaTo = 2;
            int HySdkUseCase_AllSupport = 3;
            int HySdkUseCase_FlvLive = 100;
        }

        /**
         * Same as the constructor above, but gameId and anchorUid come from the caller instead of
         * being 0.
         */
        public YCStartHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType, String appSysName, HYConstant.CODEC_MIME_TYPE codecType, int gameId,
                                 long anchorUid, long sessionId, int result) {
            this.sid = sid;
            this.streamInfo = streamInfo;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.codecType = codecType;
            this.gameId = gameId;
            this.anchorUid = anchorUid;
            this.sessionId = sessionId;
            this.lineID = result;
        }
    }

    public static class YCDownloadGetSchedule implements YCMethodRequest {
        private long percent;
        private int methodId = 314;
        private long streamId;
        private byte[] url;

        public YCDownloadGetSchedule(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetSchedule";
        }

        /**
         * Synchronous, unlike most requests in this class. The object also carries a result:
         * percent is not set by the constructor and reads 0 until setPercent stores a value.
         */
        @Override
        public boolean isAsync() {
            return false;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public void setPercent(long percent) {
            this.percent = percent;
        }

        public long getPercent() {
            return this.percent;
        }
    }

    public static class YCDownloadGetState implements YCMethodRequest {
        private long state;
        private int methodId = 313;
        private long streamId;
        private byte[] url;

        public YCDownloadGetState(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetState";
        }

        /**
         * Synchronous as well. state is not set by the constructor and reads 0 until setState
         * stores a value.
         */
        @Override
        public boolean isAsync() {
            return false;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public void setState(long state) {
            this.state = state;
        }

        public long getState() {
            return this.state;
        }
    }

    /**
     * Carries the stream id and url of the download to delete; getStreamID returns the id.
     */
    public static class YCDeleteDownload implements YCMethodRequest {
        private int methodId = 312;
        private long streamId;
        private byte[] url;

        public YCDeleteDownload(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamID() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCDeleteDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }
    }

    public static class YCPauseDownload implements YCMethodRequest {
        private int methodId = 311;
        private long streamID;
        private byte[] url;
        private boolean isPause;
        private List<String> ips;

        /**
         * The list is stored by reference. The p2pDownloadIps argument is what getIps returns.
         */
        public YCPauseDownload(long streamId, byte[] url, boolean isPause, List<String> p2pDownloadIps) {
            this.streamID = streamId;
            this.url = url;
            this.isPause = isPause;
            this.ips = p2pDownloadIps;
        }

        public List<String> getIps() {
            return this.ips;
        }

        public boolean isPause() {
            return this.isPause;
        }

        public long getStreamID() {
            return this.streamID;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCPauseDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }
    }

    /**
     * The url array and the ip list are kept by reference; a null list stays null.
     */
    public static class YCStartDownload implements YCMethodRequest {
        private int methodId = 310;
        private long streamID;
        private byte[] url;
        private List<String> flvIpList;

        /**
         * streamId is a boxed Long that is unboxed on assignment, so passing null throws
         * NullPointerException here.
         */
        public YCStartDownload(Long streamId, byte[] url, List<String> flvIpList) {
            this.streamID = streamId;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public long getStreamID() {
            return this.streamID;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }

    }

    /**
     * Holds only a path array, kept by reference.
     */
    public static class YCInitDownload implements YCMethodRequest {
        private int methodId = 309;
        private byte[] path;
        public YCInitDownload(byte[] path) {
            this.path = path;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getPath() {
            return path;
        }

    }

    public static class YCStopSignalStream implements YCMethodRequest {
        private int methodId = 269;
        private long streamId;

        public YCStopSignalStream(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStopSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts a signal stream for the given stream name and anchor uid. YCStopSignalStream needs
     * only the streamId to end it.
     */
    public static class YCStartSignalStream implements YCMethodRequest {
        private int methodId = 268;
        private String streamName;
        private long anchorUid;
        private long streamId;

        public YCStartSignalStream(String streamName, long anchorUid, long streamId) {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        public long getStreamId() {
            return this.streamId;
        }

        public String getStreamName() {
            return this.streamName;
        }

        public long getAnchorUid() {
            return this.anchorUid;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries the same stream id, url and ip list as YCStartDownload. getSid returns the streamId
     * passed to the constructor.
     */
    public static class YCResetHttpDnsIps implements YCMethodRequest {
        private int methodId = 271;
        private long streamId;
        private byte[] url;
        private List<String> flvIpList;

        public YCResetHttpDnsIps(long streamId, byte[] url, List<String> flvIpList) {
            this.streamId = streamId;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        public long getSid() {
            return this.streamId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }
    }

    /**
     * The two constructors fill the same fields. They differ only in whether gameId is passed in
     * or fixed at 0.
     */
    public static class YCStartStream implements YCMethodRequest {
        private int methodId = 243;
        private int streamType;
        private long presenterUid;
        private long sid;
        private int flvId;
        private byte[] url;
        private int coderate;
        private List<String> flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private int autoBitrate;
        private int gameId;
        private int isHlsAbr;
        private int isLowLatency;
        private Vector<Integer> bitRateList;
        // local vodPlayer support
        private HyVodPlayerTsInfo vodPlayerTsInfo;
        private HYConstant.PULL_STREAM_REASON pullStreamReason;
        //拉流额外参数
        private Map<String, String> extramParam;

        /**
         * This overload always sets gameId to 0; use the other constructor to pass a game id.
         */
        public YCStartStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId, int autoBitrate, int isHlsAbr,
                             int isLowLatency, HYConstant.PULL_STREAM_REASON pullStreamReason, Vector<Integer> bitRateList, HyVodPlayerTsInfo vodPlayerTsInfo, Map<String, String> extramParam) {
            this.extramParam = new HashMap<String, String>();
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.bitRateList = bitRateList;
            this.gameId = 0;
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.pullStreamReason = pullStreamReason;
            this.extramParam = extramParam;
            // A null extramParam becomes an empty map, so getExtramParam never returns null. A
            // non-null map is kept by reference, so later changes by the caller show up in this
            // request.
            if (extramParam == null) {
                this.extramParam = new HashMap();
            }
        }

        public int getStreamType() {
            return this.streamType;
        }

        public long getPresenterUid() {
            return this.presenterUid;
        }

        public long getSid() {
            return this.sid;
        }

        public int getFlvId() {
            return this.flvId;
        }

        public byte[] getUrl() {
            return this.url;
        }

        public int getCoderate() {
            return this.coderate;
        }

        public List<String> getFlvIpList() {
            return this.flvIpList;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getAutoBitrate() {
            return autoBitrate;
        }

        public int getIsHlsAbr() {
            return this.isHlsAbr;
        }

        public int getIsLowLatency() {
            return this.isLowLatency;
        }

        public Vector<Integer> getBitRateList() {
            return this.bitRateList;
        }

        public int getGameId() {
            return this.gameId;
        }

        public HyVodPlayerTsInfo getVodPlayerTsInfo() {
            return vodPlayerTsInfo;
        }

        public HYConstant.PULL_STREAM_REASON getPullStreamReason() {
            return pullStreamReason;
        }

        public Map<String, String> getExtramParam() {
            return extramParam;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public int getMethodId() {
            return this.methodId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        /**
         * This overload differs from the one above only by the extra int gameId between
         * autoBitrate and isHlsAbr. Java picks the overload by argument count, so adding or
         * dropping one int silently moves every later int into the neighbouring field.
         */
        public YCStartStream(int streamType, long presenterUid, long sid, int flvId, byte[] url, int coderate, List<String> flvIpList, Map<String, String> p2pMap, long streamId, int autoBitrate, int gameId, int isHlsAbr,
                             int isLowLatency, HYConstant.PULL_STREAM_REASON pullStreamReason, Vector<Integer> bitRateList, HyVodPlayerTsInfo vodPlayerTsInfo, Map<String, String> extramParam) {
            this.extramParam = new HashMap<String, String>();
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.bitRateList = bitRateList;
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.pullStreamReason = pullStreamReason;
            this.extramParam = extramParam;
            // Same null handling as the other constructor: getExtramParam never returns null.
            if (extramParam == null) {
                this.extramParam = new HashMap();
            }

        }
    }
}
