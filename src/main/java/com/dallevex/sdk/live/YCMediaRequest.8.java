package com.dallevex.sdk.live;

import android.util.Log;
import java.util.Map;

public class YCMediaRequest {



    /**
     * Always async, with method id UPDATETOKEN (5). The token array is kept as given, not copied.
     */
    public static class YCUpdateToken implements YCMethodRequest {

        private final String TAG = "UpdateToken";
        private byte[] mToken;
        private int mTokenType;

        /**
         * Token type can be changed later through setTokenType; the token itself only through this
         * constructor.
         */
        public YCUpdateToken(byte[] token, int tokenType) {
            mToken = token;
            mTokenType = tokenType;
        }

        @Override
        public int getMethodId() {
            return UPDATETOKEN;
        }

        public void setToken() {

        }

        public byte[] getToken() {
            return mToken;
        }

        public void setTokenType(int type) {
            mTokenType = type;
        }

        public int getTokenType() {
            return mTokenType;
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
     * Always async. Carries one flag: true when the app is going to the background.
     */
    public static class YCAppBackgroud implements YCMethodRequest {

        private final String TAG = "AppBackgroud";
        private boolean mToBackground;

        public YCAppBackgroud(boolean toBackground) {
            mToBackground = toBackground;
        }

        @Override
        public int getMethodId() {
            return APP_BACKGROUD;
        }

        public boolean getToBackground() {
            return mToBackground;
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
     * Sends integer key/value configs for an app id. The map is stored as given, so changes made
     * to it before the request is handled are seen by the handler.
     */
    public static class YCSetConfigs implements YCMethodRequest {

        private final String TAG = "SetConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private boolean mAsync;

        /**
         * Defaults to synchronous (isAsync() is false); use the three-argument form to run it
         * async.
         */
        public YCSetConfigs(int appId, Map<Integer, Integer> configs) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = false;
        }

        public YCSetConfigs(int appId, Map<Integer, Integer> configs, boolean async) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = async;
        }

        @Override
        public int getMethodId() {
            return SET_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Like YCSetConfigs but scoped to one stream id. It is also synchronous unless the async flag
     * is passed.
     */
    public static class YCSetStreamConfigs implements YCMethodRequest {

        private final String TAG = "SetStreamConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private boolean mAsync;

        private long mStreamId;

        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, long streamId) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = false;
            mStreamId = streamId;
        }

        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, boolean async, long streamId) {
            mAppId = appId;
            mConfigs = configs;
            mAsync = async;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return SET_STREAM_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Configs as one JSON string for a stream. This request is always synchronous, unlike the
     * map-based config requests.
     */
    public static class YCSetJsonConfigs implements YCMethodRequest {

        private final String TAG = "SetJsonConfigs";

        private int mAppId;
        private String mJsonConfigs;
        private long mStreamId;

        public YCSetJsonConfigs(int appId, String configs, long streamId) {
            mAppId = appId;
            mJsonConfigs = configs;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return SET_JSON_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public String getJsonConfigs() {
            return mJsonConfigs;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * String-valued configs for a stream, always async. The stream id comes before the map here,
     * unlike YCSetStreamConfigs.
     */
    public static class YCSetP2PConfigs implements YCMethodRequest {

        private final String TAG = "SetP2PConfigs";

        private int mAppId;
        private Map<Integer, String> mConfigs;

        private long mStreamId;

        public YCSetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            mAppId = appId;
            mStreamId = streamId;
            mConfigs = configs;
        }

        @Override
        public int getMethodId() {
            return SET_P2P_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, String> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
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
     * Integer configs for a publisher stream, always async. Its method id is 308, outside the
     * stream-global range.
     */
    public static class YCSetPublisherConfigs implements YCMethodRequest {

        private final String TAG = "SetPublisherConfigs";

        private int mAppId;
        private Map<Integer, Integer> mConfigs;

        private long mStreamId;

        public YCSetPublisherConfigs(int appId, long streamId, Map<Integer, Integer> configs) {
            mAppId = appId;
            mStreamId = streamId;
            mConfigs = configs;
        }

        @Override
        public int getMethodId() {
            return SET_PUBLISHER_CONFIGS;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId() {
            return mStreamId;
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
     * Both getters and public fields expose the same state, so a field written directly is what
     * the getter returns.
     */
    public static class YCSetVPList implements YCMethodRequest {

        private final String TAG = "YCSetVPList";

        /**
         * The appId argument is stored as loginType and read back by getLoginType(). With this
         * form, streamName and extParam stay null and seqId stays 0.
         */
        public YCSetVPList(long sid, int appId, byte[] vpListData) {
            this.sid = sid;
            this.loginType = appId;
            this.vpListData = vpListData;
            // Logs the array length, or 0 for null data, so null vpListData is accepted here.
            Log.d("hysdk.out", "VPListData:" + (vpListData == null ? 0 : vpListData.length));
        }

        /**
         * Full form: streamName, seqId and extParam are stored as passed, including null.
         */
        public YCSetVPList(long sid, int appId, byte[] vpListData, byte[] streamName, long seqId, byte[] extParam) {
            this.sid = sid;
            this.loginType = appId;
            this.vpListData = vpListData;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;

            Log.d("hysdk.out", "VPListData:" + (vpListData == null ? 0 : vpListData.length));

        }

        public byte[] getVPList() {
            return vpListData;
        }

        public long getSID() {
            return sid;
        }

        public int getLoginType() {
            return loginType;
        }

        public byte[] getStreamName() {
            return streamName;
        }

        public long getSeqId() {
            return seqId;
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public long sid;
        public int loginType;
        public byte[] vpListData;

        public byte[] streamName;
        public long seqId;
        public byte[] extParam;

        @Override
        public int getMethodId() {
            return SET_VP_LIST;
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
     * Always async. getStreaName() returns the streamName passed in.
     */
    public static class YCLeaveAnchorRole implements YCMethodRequest {

        private final String TAG = "YCLeaveAnchorRole";

        public YCLeaveAnchorRole(int appid, long streamId, String streamName, int pushType) {
            this.appid = appid;
            this.streamId = streamId;
            this.streamName = streamName;
            this.pushType = pushType;
        }

        public int getAppid() {
            return appid;
        }

        public long getStreamId() {
            return streamId;
        }

        public String getStreaName() {
            return streamName;
        }

        public int getPushType() {
            return pushType;
        }

        public int appid;
        public long streamId;
        public String streamName;
        public int pushType;

        @Override
        public int getMethodId() {
            return LEAVE_ANCHOR_ROLE;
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

    public static class YCSetStreamName implements YCMethodRequest {

        private final String TAG = "YCSetStreamName";

        /**
         * Reads data.length for the log, so null data throws NullPointerException here. extParam
         * may be null.
         */
        public YCSetStreamName(byte[] data, long seqId, byte[] extParam) {
            this.data = data;
            this.seqId = seqId;
            this.extParam = extParam;
            Log.d("hysdk.out", "YCSetStreamName:" + this.data.length);
        }

        // No sequence id and an empty 4-byte ext param.
        public YCSetStreamName(byte[] data) {
            this.data = data;
            this.seqId = 0L;
            this.extParam = new byte[4];
            Log.d("hysdk.out", "YCSetStreamName:" + this.data.length);
        }

        public byte[] getData() {
            return this.data;
        }

        public long getSeqId() {
            return this.seqId;
        }

        public byte[] getExtParam() {
            return this.extParam;
        }

        public byte[] data;
        public long seqId;
        public byte[] extParam;

        @Override
        public int getMethodId() {
            return SET_STREAM_NAME;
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
     * Always async, method id SET_VP_STATISTICS (12).
     */
    public static class YCVpStatistics implements YCMethodRequest {

        private final String TAG = "YCVpStatistics";

        /**
         * data must be non-null, since its length is logged right away.
         */
        public YCVpStatistics(byte[] data) {
            this.data = data;
            Log.d("hysdk.out", "YCVpStatistics:" + this.data.length);
        }

        public byte[] getData() {
            return this.data;
        }

        public byte[] data;

        @Override
        public int getMethodId() {
            return SET_VP_STATISTICS;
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
     * Each request type reports a method id from these constants, plus whether it runs async and a
     * log tag. Fields here are implicitly public static final, so the implementing classes above
     * use them unqualified. Ids are grouped by area but not ordered, and no two constants share a
     * value; keep it that way when adding one.
     */
    public interface YCMethodRequest {
        //common
        int UNKNOW = 0;
        /**
         * Distinct from UPDATE_TOKEN (3) below. YCUpdateToken reports this value, 5.
         */
        int UPDATETOKEN = 5;
        int APP_BACKGROUD = 6;

        //login
        int LOGIN = 1;
        int LOGOUT = 2;
        int UPDATE_TOKEN = 3;
        int SET_CONFIGS = 4;

        // stream global
        int SET_VP_LIST = 10;
        int SET_VP_STATISTICS = 12;
        int SET_P2P_CONFIGS = 13;
        int LEAVE_ANCHOR_ROLE = 14;
        int SET_STREAM_NAME = 15;
        int SET_ON_UI_BENGI = 16;
        int SET_STREAM_CONFIGS = 17;
        int SET_RECORDER_CONFIGS = 18;
        int START_RECORD = 19;
        int SET_ON_BUSINESS_BENGI = 20;

        // stream 相关
        int SET_SUBSCRIBE_STREAM = 21;
        int REPORT_CONFIG_INFO = 22;
        int SET_JSON_CONFIGS = 23;

        int SET_PUBLISHER_CONFIGS = 308;

        //audio device
        int OPEN_MIC = 101;
        int CLOSE_MIC = 102;
        int MUTE_AUDIO = 103;
        int LOUDSPEAKER_STATUS = 104;
        int SPEAKER_VOLUME = 105;
        int SWITCH_VOICE_BY_UID = 106;
        int AUDIO_DIAGNOSE = 107;
        int START_ENCODED_AUDIO_LIVE = 108;
        int STOP_ENCODED_AUDIO_LIVE = 109;
        int PUSH_ENCODED_AUDIO_DATA = 110;
        int PUSH_PCM_AUDIO_DATA = 111;
        int PUSH_OUTER_AUDIO_DATA = 112;
        int START_PLAYBACK_AUDIO_RECORD = 113;
        int STOP_PLAYBACK_AUDIO_RECORD = 114;
        int SET_UID_VOLUME = 115; // 设置回调中uid的声音
        int SET_UID_MUTE = 116; // 设置停止接受回调中某个uid的声音
        int SET_AEC = 117;  //设置是否开启回音消除
        int START_MIC_PUBLISH = 118;
        int STOP_MIC_PUBLISH = 119;
        int SET_AEC_TYPE = 120; //设置回音消除类型
        int SET_AUDIO_LEVEL = 121; //设置音频算法是否开启ACC、ANS、AGC
        int START_AUDIO_SAVE_LOCAL = 122; // 开始音频本地保存
        int STOP_AUDIO_SAVE_LOCAL = 123; //停止音频本地保存
        int SET_AUDIO_VOLUMEDB = 124;
        int ENABLE_AUDIO_VOLUME_NOTIFY = 125; //设置是否回调高低音

        //video device
        int START_PUBLISH_VIDEO = 204;
        int STOP_PUBLISH_VIDEO = 205;
        int START_SUBSCRIBE_VIDEO = 206;
        int STOP_SUBSCRIBE_VIDEO = 207;
        int ADD_VIDEO_VIEW = 208;
        int REMOVE_VIDEO_VIEW = 209;
        int ADD_SP_VIDEO_VIEW = 214;
        int REMOVE_SP_VIDEO_VIEW = 215;

        //支持摄像头及麦克风操作
        int START_CAMERA = 201;                  //开启摄像头
        int STOP_CAMERA = 202;                   //关闭摄像头
        int SWITCH_CAMERA = 203;

        //huya stream
        int START_FLAC_STREAM = 240;
        int START_STREAM = 243;
        int STOP_STREAM = 244;
        int SET_USERINFO = 245;
        int TIE_AVSTREAM = 246;
        int PAUSE_STREAM = 247;
        int GET_VOD_PARAMS = 248;
        int GET_VOD_SEEK = 249;
        int SET_PLAYBACK_MODE = 250;
        int START_HUYA_STREAM = 251;
        int STOP_HUYA_STREAM = 255;
        int VOD_SET_TRICK_PLAY_SPEED = 256;

        int START_PUBLISH = 252;
        int SET_MONITOR_PARAMS = 253;

        //vod
        int GET_VIDEO_RENDER_PTS = 257;
        int SET_VOICE_FADEIN = 258;

        //publish
        int START_CAMERA_PUBLISH = 259;
        int STOP_CAMERA_PUBLISH = 260;
        int START_RAWVIDEO_PUBLISH = 261;
        int STOP_RAWVIDEO_PUBLISH = 262;
        int PUSH_RAWVIDEO_DATA = 263;
        int FORCE_KEY_FRAME = 264;
        int PUSH_VIDEO_TEXTURE = 265;
        int UPDATE_CLOUD_MIX = 266;
        int STOP_CLOUD_MIX = 267;
        int START_SIGNAL_STREAM = 268;
        int STOP_SIGNAL_STREAM = 269;
        int VOD_SET_LOOP_PLAY = 270;
        int RESET_HTTP_DNS_IPS = 271;
        int VOD_SET_MAX_CACHE_TIME = 272;
        int GET_AUTO_STATICS_DATA = 273;
        int PUSH_RGBAVIDEO_DATA = 274;
        int GET_VOD_UPDATE_URL = 275;

        int UPDATE_XP2P_STATISTICS = 276;
        int REPORT_SIGNAL_STREAM_STAT = 277;
        int MUTE_AUDIO_FRAMES = 278;
        int START_OB_STREAM = 401;
        int STOP_OB_STREAM = 402;
        int TRANSFORM_OB_STREAM = 403;

        int GET_BITRATE = 216;
        int GET_FPS = 217;
        int PAUSE_ENCODE = 218;
        int RESUME_ENCODE = 219;
        int SET_EXTTRA_META_DATA = 220;
        int START_ENCODED_VIDEO_LIVE = 221;
        int STOP_ENCODED_VIDEO_LIVE = 222;
        int PUSH_ENCODED_VIDEO_DATA = 223;
        int SET_VIDEO_WATER_MARK = 224;
        int SET_VIDEO_WATER_MARK_WITH_ORIGIN = 225;
        int START_CAMERA_CUSTOM = 226;
        int EXTRA_ANCHOR_BROAD_CAST_DATA = 227;
        int SET_FLV_PARAM = 228;
        int LEAVE_STREAM = 229;

        //hard wave
        int SET_HARD_DECODER_STATUS = 230;
        int SET_VOICE_VOLUME = 231;
        int JOIN_LIVE_ROOM = 232;
        int LEAVE_LIVE_ROOM = 233;
        int CHANGE_VIDEO_CODE_RATE = 212;
        int CHANGE_TORCH_MODE = 213;

        // video server
        int START_SERVER_RECORD = 210;
        int STOP_SERVER_RECORD = 211;



        int SET_LIVEPLAYER_AUDIO_LEVEL = 279;
        int VOD_PRELOAD = 280;
        int VIDEO_ENHANCE_REPORT = 281;
        int VOD_SET_GLOBAL_CACHE_TIME = 282;
        int VOD_STOP_PRELOAD = 283;
        int VOD_PRELOAD_TO_PLAYING = 284;

        int GET_VOD_PLAYER_INFO = 500;

        //IM
        int SEND_COMMON_DATA = 1000;
        int ENABLE_COMMON_PORTS = 1001;
        int JOIN_COMMON_GROUP = 1100;
        int QUIT_COMMON_GROUP = 1101;
        int JOIN_GROUP = 600;
        int QUIT_GROUP = 661;
        int CHANGE_APPID = 662;

        int SET_AP_STATE = 11;

        // 预加载
        int ADD_PRELOAD = 1200;
        int SET_PRELOAD_CACHE_PATH = 1201;
        int SET_PRELOAD_PARAMS = 1202;
        int REMOVE_ALL_PRELOAD = 1203;
        int REMOVE_PRELOAD_BY_URL = 1204;
        int GET_PRELOAD_PARAMS = 1205;
        int PAUSE_ALL_PRELOAD = 1206;
        int PAUSE_PRELOAD_BY_URL = 1207;

        int UPDATE_LIVE_LIST_ANCHOR = 1250;
        int UPDATE_LIVE_LIST = 1251;
        int UPDATE_FREE_DATA_FLAG = 1252;


        int GET_PLAY_CODE_RATE = 317;
        int SET_PLAY_CODE_RATE = 316;
        int SET_REALTIME_CACHE_PATH = 315;
        int DOWNLOAD_GET_PROGRESS = 314;
        int DOWNLOAD_GET_STATE = 313;
        int DELETE_DOWNLOAD = 312;
        int PASUE_DOWNLOAD = 311;
        int START_DOWNLOAD = 310;
        int INIT_DOWNLOAD = 309;



        // zennorio
        int UPDATE_CLOUD_GAME_INFO = 540;

        int SEND_CHAT_TEXT = 301;

        // cloud-stream 相关
        int CLOUDSTREAM_TASK_MODIFY = 302;
        int CLOUDSTREAM_TASK_MODIFY_COMMON = 303;


        //data
        int REPORT_DOWNLOAD_MEASURE = 514;
        int SEND_STRUCTURED_MSG = 410;

        int SET_AIMODEL_PATH = 510;
        int SET_AIMODEL_PATH_EX = 511;
        int SET_AIPLCMODEL_PATH = 512;
        int SET_AIPLCMODEL_PATH_EX = 513;

        int GET_MEDIA_PROXY = 326;
        int LEAVE_MEDIA_PROXY = 327;
        int GET_RECORD_PARAMS = 322;
        int SET_VOICE_ROOM_CONFIG = 325;
        int SEND_RTMP_RECONNECTION = 319;
        int SET_RTMP_POLICY = 318;
        int START_UPLOAD_TEST = 323;
        int START_AUDIO_UPLOAD = 333;
        int OPEN_AUDIO_UPLOAD_CHANNEL = 330;
        int START_MIC_RECORDING = 331;
        int STOP_MIC_RECORDING = 332;
        int STOP_AUDIO_UPLOAD = 334;

        int STATISTIC_VIDEO_ENCODER = 360;
        int STATISTIC_VIDEO_DECODER = 361;
        int STATISTIC_VIDEO_RENDER = 362;
        int VIDEO_DECODER_TOO_SLOW_NOTIFY = 370;
        int VIDEO_DECODER_STATUS_NOTIFY = 371;

        int SWITCH_VOD_STREAM = 354;
        int SET_APP_PUBLISH_ID = 353;
        int UPDATE_AUTO_BITRATE_STREAMS = 351;
        int SWITCH_STREAM = 350;
        int GET_CAPACITIES = 352;

        // push to new xp2p stream
        int SET_STREAM_MESSAGES = 700;
        int START_STREAM2 = 701;
        int SWITCH_STREAM2 = 702;
        int RESTART_XP2P_STREAM = 703;
        int NOTIFY_RENDER_START = 704;
        int SET_LOCAL_ANONYMOUS_UID = 705;
        int UPDATE_AUTO_XP2P_URL = 706;
        int SET_AUDIO_DECODED_DATA_BACK = 707;     // 是否回调解码后的音频
        int NOTIFY_AUTO_SWITCH_OPEN = 708;         // 是否开启自动切换
        int REMOVE_STREAM_CONFIGS = 709;           // 删除对应的流配置
        int UPDATE_PVABTEST_CONFIG = 710;          // 更新PVABTest 参数
        int SET_SDK_HEART_BEAT_REPORT = 711;      // 设置SDK心跳上报数据
        int SET_VOD_VIDEO_INFO = 712;              // 设置点播视频信息
        int NOTIFY_RENDER_MOSAIC_STATUS = 713;

        // 拉流相关
        int RESTART_STREAM = 802;
        int START_LOCAL_HUYA_STREAM = 801;

        // vod load-ts info
        int GET_VOD_LOAD_TS_INFO = 803;
        int PAUSE_FILE_P2P_RECEIVE = 724;

        // assets 相关
        int LOAD_ASSETS_FILE = 810;

        int START_FILE_P2P_RECEIVE = 720;
        int STOP_FILE_P2P_RECEIVE = 721;
        int UPDATE_FILE_P2P_RECEIVE_CONFIG = 722;
        int UPDATE_FILE_P2P_PUBLISH_CONFIG = 723;

        int MUTE_SPECIFIC_USER = 328;
        int MUTE_ALL_USER = 329;

        /**
         * Fixed per request type, except YCSetConfigs and YCSetStreamConfigs, which take it from
         * the constructor.
         */
        boolean isAsync();

        String getTag();

        int getMethodId();

    }


}
