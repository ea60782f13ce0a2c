package com.dallevex.sdk.live;

import java.util.Set;

// Request objects for the media SDK. Each one carries the parameters of a single
// method call and reports its method id, tag and async flag.
public class YCMediaRequest {

    //登陆模块
    public static class YCLogin implements YCMethodRequest{

        /**
         * Login request, method id 1. Group id and sponsor uid have no setters and keep their
         * constructor values, while the other fields can be replaced after construction. Every
         * method id in this file appears once, so a new request type needs an unused id.
         */
        private final String TAG = "Login";
        private long mSid;

        private int mAppid;
        private long mUid;
        private int mWanIp;

        private int mWanIsp;
        private int mAreaType;

        private byte[] mToken;
        private long mGroupId;
        private long mSponsorUid;

        /**
         * The token array is kept by reference, not copied. Changes the caller makes to it after
         * construction show up through getToken.
         */
        public YCLogin(int appid, long sid, long uid, int wanIp, int wanIsp, int areaType, byte[] token, long groupId, long sponsorUid) {
            mAppid = appid;
            mSid = sid;
            mUid = uid;
            mWanIp = wanIp;
            mWanIsp = wanIsp;
            mAreaType = areaType;
            mToken = token;
            mGroupId = groupId;
            mSponsorUid = sponsorUid;
        }

        public int getAppid() {
            return mAppid;
        }

        public int getAreaType() {
            return mAreaType;
        }

        public long getGroupId() {
            return mGroupId;
        }

        @Override
        public int getMethodId() {
            return 1;
        }

        public long getSid() {
            return mSid;
        }

        public long getSponsorUid() {
            return mSponsorUid;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public byte[] getToken() {
            return mToken;
        }

        public long getUid() {
            return mUid;
        }

        public int getWanIp() {
            return mWanIp;
        }

        public int getWanIsp() {
            return mWanIsp;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public void setAppid(int appid) {
            this.mAppid = appid;
        }

        public void setAreaType(int areaType) {
            this.mAreaType = areaType;
        }

        /**
         * The sid is taken as an int and widened to long, so this setter can only store values in
         * int range. The constructor accepts the full long range.
         */
        public void setSid(int sid) {
            this.mSid = sid;
        }

        public void setToken(byte[] token) {
            this.mToken = token;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }

        public void setWanIp(int wanIp) {
            this.mWanIp = wanIp;
        }

        public void setWanIsp(int wanIsp) {
            this.mWanIsp = wanIsp;
        }

    }

    /**
     * Logout, method id 2. It carries no parameters.
     */
    public static class YCLogout implements YCMethodRequest {
        private final String TAG = "Logout";

        @Override
        public int getMethodId() {
            return 2;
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

    // 登陆模块---end

    //连接状态变化状态

    public static class YCAPStates implements YCMethodRequest{
        /**
         * Connection state change request, method id 11. Both fields are public and mutable, so
         * callers can change them after construction without setters.
         */
        private final String TAG = "YCAPStates";
        public int state;
        public long sid;
        
        public YCAPStates(long sid, int state) {
			this.sid = sid;
			this.state = state;
		}
        
        /**
         * This returns the sid field; there is no separate AP value stored.
         */
        public long getAP(){
        	return sid;
        }
        
        public int getState(){
        	return state;
        }

		@Override
		public int getMethodId() {
			return 11;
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

    //媒体模块>>100 <<300=======================

    public static class YCOpenMic implements YCMethodRequest{
    	
        /**
         * Open mic for one stream, method id 101. The stream id has no setter.
         */
        private final String TAG = "OpenMic";
        private long mStreamId;

        public YCOpenMic(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 101;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Close mic for one stream, method id 102. Its tag is lowercase, unlike the other tags.
     */
    public static class YCCloseMic implements YCMethodRequest{
    	private final String TAG = "closemic";
        private long mStreamId;

        public YCCloseMic(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 102;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //是否修改mic的静音属性
    public static class YCMuteAudio implements YCMethodRequest {

        /**
         * Mic mute toggle, method id 103. The flag has no setter, so a new request is built for
         * each change.
         */
        private final String TAG = "MuteAudio";
        //false : 取消静音
        //true : 静音
        private boolean mEnable;

        public YCMuteAudio(boolean enable) {
            mEnable = enable;
        }

        @Override
        public int getMethodId() {
            return 103;
        }

        public boolean getEnable(){
            return mEnable;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //用户音量大小
    public static class YCSetUidVolume implements YCMethodRequest {

        /**
         * Per-user volume request, method id 115. Both uid and volume have setters, so an instance
         * can be pointed at another user or level after construction.
         */
        private final String TAG = "SetUidVolume";

        private int mVolume;
        private long mUid;

        public YCSetUidVolume(long uid, int volume) {
            mUid = uid;
            mVolume = volume;
        }

        @Override
        public int getMethodId() {
            return 115;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getVolume() {
            return mVolume;
        }

        public void setVolume(int volume) {
            this.mVolume = volume;
        }

        public long getUid() {
            return mUid;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }
    }

    /**
     * Switch camera, method id 203. Unlike starting the camera, it reports async.
     */
    public static class YCSwitchCamera implements YCMethodRequest {

        private final String TAG = "SwitchCamera";

        private int mCameraType;

        public YCSwitchCamera(int cameraType) {
            mCameraType = cameraType;
        }

        @Override
        public int getMethodId() {
            return 203;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public int getCameraType() {
            return mCameraType;
        }
    }

    //打开摄像头
    public static class YCStartCamera implements YCMethodRequest{

        /**
         * Start camera, method id 201. It reports isAsync false. In this file only this class,
         * YCStartCameraCustom, the fps and bitrate queries and encode pause/resume report false;
         * all other requests report true.
         */
        int mCameraType;

        private final String TAG = "StartCamera";

        public YCStartCamera(int cameraType) {
            mCameraType = cameraType;
        }

        @Override
        public int getMethodId() {
            return 201;
        }

        public int getCameraType(){
            return mCameraType;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    public static class YCStartCameraCustom implements YCMethodRequest {

        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;
        private int cameraType;
        private int encodePreset;
        private int encodeRotation;

        /**
         * Argument order differs from field order. encodePreset comes fifth and cameraType sixth,
         * so positional callers must pass the preset before the camera type.
         */
        public YCStartCameraCustom( int videoWidth, int videoHeight, int frameRate, int bitrate, int encodePreset, int cameraType,int encodeRotation) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset =encodePreset;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getCameraType() {
            return cameraType;
        }

        public int getEncodePreset() {
            return encodePreset;
        }

        public int getEncodeRotation() {
            return encodeRotation;
        }

        public int getFrameRate() {
            return frameRate;
        }

        @Override
        public int getMethodId() {
            return 226;
        }

        @Override
        public String getTag() {
            // The tag is a literal equal to the class name rather than a TAG field.
            return "YCStartCameraCustom";
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }


        @Override
        public boolean isAsync() {
            return false;
        }
    }
    
    /**
     * Frame rate query, method id 217, with no parameters.
     */
    public static class YCGetFps implements YCMethodRequest{

        private final String TAG = "GetFps";

        @Override
        public int getMethodId() {
            return 217;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    /**
     * Bitrate query, method id 216, with no parameters.
     */
    public static class YCGetBitrate implements YCMethodRequest{

        private final String TAG = "GetBitrate";

        @Override
        public int getMethodId() {
            return 216;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    /**
     * Encode pause, method id 218. It pairs with the resume request at 219.
     */
    public static class YCPauseEncode implements YCMethodRequest{

        private final String TAG = "PauseEncode";

        @Override
        public int getMethodId() {
            return 218;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    public static class YCResumeEncode implements YCMethodRequest{

        /**
         * The tag reads StartEncode for the resume request, so search logs by this string, not by
         * the class name.
         */
        private final String TAG = "StartEncode";

        @Override
        public int getMethodId() {
            return 219;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
        
    }
    
    //关闭摄像头
    public static class YCStopCamera implements YCMethodRequest{
        /**
         * Stop camera, method id 202. It reports async, while both start requests report sync.
         */
        private final String TAG = "StopCamera";

        @Override
        public int getMethodId() {
            return 202;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //开始发布视频
    public static class YCStartPublishVideo implements YCMethodRequest{
        /**
         * Start publishing video, method id 204, with no parameters.
         */
        private final String TAG = "StartPublishVideo";

        @Override
        public int getMethodId() {
            return 204;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //停止发布视频
    public static class YCStopPublishVideo implements YCMethodRequest{
        /**
         * Stop publishing video, method id 205. The tag spells Public, not Publish.
         */
        private final String TAG = "StopPublicVideo";

        @Override
        public int getMethodId() {
            return 205;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    //开始订阅视频
    public static class YCStartSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StartSubscribeVideo";
        /**
         * Subscribe request, method id 206. Both ids are final, so an instance always targets the
         * group and stream it was built with.
         */
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStartSubscribeVideo(long userGroupId, long streamId) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 206;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //停止订阅视频
    public static class YCStopSubscribeVideo implements YCMethodRequest{
        private final String TAG = "StopSubscribeVideo";
        /**
         * Unsubscribe request, method id 207. Both ids are final, as in the subscribe request.
         */
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStopSubscribeVideo(long userGroupId, long streamId) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return 207;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    //离开流
    public static class YCLeaveStream implements YCMethodRequest {
        private final String TAG = "LeaveStream";
        /**
         * Leave stream, method id 229. All three fields are final, and the stream name is stored
         * as given with no check, null included.
         */
        private final long mUserGroupId;
        private final long mStreamId;
        private final String mStreamName;

        public YCLeaveStream(long userGroupId, long streamId, String streamName) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mStreamName = streamName;
        }

        @Override
        public int getMethodId() {
            return 229;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public String getStreamName() {
            return mStreamName;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCStartServerRecord implements YCMethodRequest {

        private final int mMode;
        private final String mBusinessId;
        private final Set<Integer> mRecordUidSet;

        /**
         * The uid set is stored by reference. Adding to or removing from it after construction
         * changes what getRecordUidSet returns.
         */
        public YCStartServerRecord(int mode, String businessId, Set<Integer> recordUidSet) {
            this.mMode = mode;
            this.mBusinessId = businessId;
            this.mRecordUidSet = recordUidSet;
        }

        @Override
        public int getMethodId() {
            return 210;
        }

        /**
         * The tag differs from the class name by the AV infix; the stop request uses the matching
         * YCStopServerAVRecord.
         */
        @Override
        public String getTag() {
            return "YCStartServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getBusinessId() {
            return mBusinessId;
        }

        public int getMode() {
            return mMode;
        }

        public Set<Integer> getRecordUidSet() {
            return mRecordUidSet;
        }

    }

    /**
     * Stop server record, method id 211. It takes no parameters, so it names no mode, business id
     * or uid set.
     */
    public static class YCStopServerRecord implements YCMethodRequest {

        @Override
        public int getMethodId() {
            return 211;
        }

        @Override
        public String getTag() {
            return "YCStopServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Video code rate change, method id 212. The rate has no setter.
     */
    public static class YCChangeVideoCodeRate implements YCMethodRequest{

        private int mCodeRate;
        public YCChangeVideoCodeRate(int codeRate) {
            mCodeRate = codeRate;
        }

        public int getCodeRate(){
            return mCodeRate;
        }

        @Override
        public int getMethodId() {
            return 212;
        }

        @Override
        public String getTag() {
            return "YCChangeVideoCodeRate";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Torch mode, method id 213. mOn is package-visible, so classes in this package can change it
     * after construction.
     */
    public static class YCChangeTorchMode implements YCMethodRequest {

        private final String TAG = "ChangeTorchMode";

        boolean mOn;

        public YCChangeTorchMode(boolean on) {
            mOn = on;
        }

        @Override
        public int getMethodId() {
            return 213;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getTorchMode(){
            return mOn;
        }
    }

    //媒体模块>>100 <<300--end

    //文本消息---300
    public static class YCSendChatText implements YCMethodRequest {

        /**
         * Chat text, method id 301. Text is final and color and height have no setters, so all
         * three keep their constructor values.
         */
        private final String TAG = "SendChatText";
        private final String mText;
        private int mColor;
        private int mHeight;

        public YCSendChatText(String text, int color, int height) {
            mText = text;
            mColor = color;
            mHeight = height;
        }

        @Override
        public int getMethodId() {
            return 301;
        }

        public int getColor(){
            return mColor;
        }

        public int getHeight(){
            return mHeight;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public String getText() {
            return mText;
        }
    }
    //文本消息 --- end 300
    
    //音频配置

    public static class YCAudioDiagnose implements YCMethodRequest {

        /**
         * Audio diagnose, method id 107. The diagnose value is an int passed through unchanged.
         */
        private final String TAG = "AudioDiagnose";

        private int mDiagnose;

        public YCAudioDiagnose(int diagnose){
            mDiagnose = diagnose;
        }

        @Override
        public int getMethodId() {
            return 107;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDiagnose() {
            return mDiagnose;
        }
    }

    /**
     * Echo cancellation type, method id 120.
     */
    public static class YCSetAECType implements YCMethodRequest {
        
        private final String TAG = "SetAECType";

        private int mType;

        public YCSetAECType(int type){
            mType = type;
        }

        @Override
        public int getMethodId() {
            return 120;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Echo cancellation on or off, method id 117.
     */
    public static class YCSetAEC implements YCMethodRequest {

        private final String TAG = "SetAEC";

        private boolean mEnable;

        public YCSetAEC(boolean enable){
            mEnable = enable;
        }

        @Override
        public int getMethodId() {
            return 117;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getEnable() {
            return mEnable;
        }
    }
    
    /**
     * Volume visualization notify toggle for one stream, method id 125.
     */
    public static class YCEnableVolumeVisNotify implements YCMethodRequest {
        
        private final String TAG = "EnableVolumeVisNotify";

        
        private boolean enable;
        private long streamId;
        
        

        public YCEnableVolumeVisNotify(long streamId, boolean enable) {
			this.streamId = streamId;
			this.enable = enable;
		}


		@Override
        public int getMethodId() {
            return 125;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public boolean getEnable() {
            return enable;
        }

        public long getStreamId() {
			return streamId;
		}
    }
    
    /**
     * Volume in db for one stream, method id 124. The value is passed through as an int with no
     * range check here.
     */
    public static class YCSetVolumeDb implements YCMethodRequest {
        
        private final String TAG = "SetVolumeDb";

        
        private long streamId;
        private int db;

        public YCSetVolumeDb(long streamId, int db) {
			this.streamId = streamId;
			this.db = db;
		}


		@Override
        public int getMethodId() {
            return 124;
        }
		
		public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getDb() {
            return db;
        }
    }

    
    /**
     * Per-stream audio level, method id 121. Level and open are fixed after construction since
     * there are no setters.
     */
    public static class YCSetAudioLevel implements YCMethodRequest {
        
        private final String TAG = "SetAudioLevel";

        
        private long streamId;
        private int level;

        private int isVodType;
        private boolean open;

        public YCSetAudioLevel(long streamId, int level, boolean open) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
            // The three-argument form always sets isVodType to 0. Use the four-argument
            // constructor to pass any other value.
            this.isVodType = 0;
        }

        /**
         * This returns an int flag, not a boolean, despite the "is" prefix. It is 0 when the
         * shorter constructor was used.
         */
        public int isVodType() {
            return isVodType;
        }

        public YCSetAudioLevel(long streamId, int level, boolean open, int isVodType) {
            this.streamId = streamId;
            this.level = level;
            this.open = open;
            this.isVodType = isVodType;
        }

        @Override
        public int getMethodId() {
            return 121;
        }

        public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getLevel() {
			return level;
		}

        public boolean getOpen() {
            return open;
        }
    }
    
    /**
     * Per-stream mute, method id 116. Mute is carried as an int, not a boolean.
     */
    public static class YCSetUidMute implements YCMethodRequest {
        
        private final String TAG = "SetUidMute";

        
        private long streamId;
        private int mute;


        public YCSetUidMute(long streamId, int mute) {
			this.streamId = streamId;
			this.mute = mute;
			// The explicit 0 matches the int default, so both constructors leave isVodType with a
			// defined value.
			isVodType = 0;
		}

        /**
         * This is declared after the first constructor. The order has no effect because the field
         * has no initializer.
         */
        private int isVodType;

        public YCSetUidMute(long streamId, int mute, int isVodType) {
            this.streamId = streamId;
            this.mute = mute;
            this.isVodType = isVodType;
        }

        public int isVodType() {
            return isVodType;
        }

        @Override
        public int getMethodId() {
            return 116;
        }

        public long getStreamId() {
			return streamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public int getMute() {
			return mute;
		}
    }
    
    /**
     * Mic recording start, method id 331, with a test mode int passed through unchanged.
     */
    public static class YCOpenMicRecording implements YCMethodRequest {
        
        private final String TAG = "StartMicRecording";

        
        private long mStreamId;
        private int mTestMode;

        public YCOpenMicRecording(long streamId, int testMode) {
			this.mStreamId = streamId;
			this.mTestMode = testMode;
		}

        @Override
        public int getMethodId() {
            // Audio recording and upload requests use ids 331 to 334. These are above the text
            // message id 301 and outside the 100 to 300 media range marked earlier.
            return 331;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }
		
		public int getTestMode() {
			return mTestMode;
		}

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    /**
     * Mic recording stop, method id 332.
     */
    public static class YCCloseMicRecording implements YCMethodRequest {
        
        private final String TAG = "StopMicRecording";

        
        private long mStreamId;

        public YCCloseMicRecording(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            return 332;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    public static class YCStartAudioUpload implements YCMethodRequest {
        
        /**
         * This tag is the same string as YCOpenMicRecording's, so logs keyed on tag alone can't
         * tell the two apart. Method id 333 versus 331 does.
         */
        private final String TAG = "StartMicRecording";

        
        private long mStreamId;

        public YCStartAudioUpload(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            return 333;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
    public static class YCStopAudioUpload implements YCMethodRequest {
        
        /**
         * This shares its tag with YCCloseMicRecording, so only method id 334 versus 332 separates
         * them.
         */
        private final String TAG = "StopMicRecording";

        
        private long mStreamId;

        public YCStopAudioUpload(long streamId) {
			this.mStreamId = streamId;
		}

        @Override
        public int getMethodId() {
            return 334;
        }
		
		public long getStreamId() {
			return mStreamId;
		}

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }
    
  //--- 音频配置 end

}
