package com.duowan.live.one.module.liveconfig;

import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.config.LiveConfigData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

/**
 * The settings of the live that is being prepared or run, one instance for the process
 * (getInstance / get). The live screen installs the start's LiveConfigData with setLiveConfig;
 * channel, game, password, stream size and camera are read from it, the session state (living,
 * live id, session id, push type, flash light, mic) is kept here.
 */
public class LiveConfig {
    private static final LiveConfig sInstance = new LiveConfig();

    private volatile LiveConfigData mData;

    private boolean mLiving;
    /** 0 until the server tells the id of this live. */
    private long mLiveId;
    private long mSessionId;
    private long mMeetingId;
    private int mLiveMode;
    /** 5: huya push, 4: rtmp push (LivingParams.pushType()). */
    private int mPushType = 5;
    private boolean mFlashLightOn;
    private boolean mMicEnabled;
    /** Whether the live's audio is open (loadConfig reads the last live's choice). */
    private boolean mAudioEnabled = true;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mEncodeMode;
    private int mPkMixMode;
    private int mServiceId;
    private long mVersion;
    private String mTopCid = "";
    private String mSourceType = "";
    private String mExtraRoomId = "";
    private String mLinkedInfo = "";
    private boolean mApmEnabled;
    private boolean mFromPreviewPage;
    private boolean mFromSettingBoard;
    private boolean mInverted;
    private boolean mLanleViaEnabled = true;
    private boolean mMusicVolumeSaved;
    private boolean mPraiseEnabled = true;
    private boolean mRawStreamEnabled;
    private boolean mSharePicEnabled;
    private boolean mShareTipsDisabled;
    private boolean mUseShareInfoTitle = true;

    private LiveConfig() {
    }

    public static LiveConfig getInstance() {
        return sInstance;
    }

    public static LiveConfig get() {
        return sInstance;
    }

    /**
     * Installs the settings of a new start; the session state of the last live is cleared.
     */
    public synchronized void setLiveConfig(LiveConfigData data) {
        mData = data;
        mLiving = false;
        mLiveId = 0;
        mSessionId = 0;
        mMeetingId = 0;
        mFlashLightOn = false;
        if (data != null) {
            mLiveMode = data.getLiveMode();
        }
    }

    public boolean hasLiveConfig() {
        return mData != null;
    }

    public boolean isValid() {
        return mData != null;
    }

    /** A config with stream parameters: sizes, bitrate and camera can be read. */
    public boolean isConfigValid() {
        LiveConfigData data = mData;
        return data != null && data.getLivingParams() != null;
    }

    /**
     * Takes the installed settings into the session before the live manager prepares: the push
     * type of the stream parameters, the live mode and the takeover session.
     */
    public synchronized void applyLiveConfig() {
        LiveConfigData data = mData;
        if (data == null) {
            return;
        }
        LivingParams params = data.getLivingParams();
        if (params != null) {
            mPushType = params.pushType();
        }
        mLiveMode = data.getLiveMode();
        if (mSessionId == 0) {
            mSessionId = data.getTakeOverSessionId();
        }
    }

    private LivingParams params() {
        LiveConfigData data = mData;
        return data != null ? data.getLivingParams() : null;
    }

    public LivingParams getLiveParams() {
        return params();
    }

    /** The video bitrate of the stream (getVideoBitrate, getMin/MaxVideoBitrate). */
    public LivingParams getBitrateConfig() {
        return params();
    }

    public long getGameId() {
        LiveConfigData data = mData;
        return data != null ? data.getGameId() : 0;
    }

    /** The channel of a live is its game category. */
    public long getChannelId() {
        return getGameId();
    }

    public int getChannelType() {
        return (int) getGameId();
    }

    public long getSid() {
        LiveConfigData data = mData;
        return data != null ? data.getSid() : 0;
    }

    /** The top channel id (the anchor's room). */
    public long getTid() {
        return getSid();
    }

    public long getRoomId() {
        return getSid();
    }

    public long getSubId() {
        LiveConfigData data = mData;
        return data != null ? data.getSubId() : 0;
    }

    public long getSubSid() {
        return getSubId();
    }

    public String getPassword() {
        LiveConfigData data = mData;
        return data != null ? data.getPassword() : "";
    }

    public boolean isPreviewMode() {
        LiveConfigData data = mData;
        return data != null && data.isPreviewMode();
    }

    public boolean isPrepareMode() {
        LiveConfigData data = mData;
        return data != null && data.isPrepareMode();
    }

    /** A start that is neither a preview nor a prepare starts by itself when the screen shows. */
    public boolean isAutoStart() {
        return hasLiveConfig() && !isPreviewMode() && !isPrepareMode();
    }

    public long getTakeoverSession() {
        LiveConfigData data = mData;
        return data != null ? data.getTakeOverSessionId() : 0;
    }

    public void setTitle(String title) {
        LiveConfigData data = mData;
        if (data != null) {
            data.setTopic(title);
        }
    }

    /** The anchor of the live is the logged-in user. */
    public long getPresenterUid() {
        return LoginApi.getUid();
    }

    public long getCurrentUid() {
        return LoginApi.getUid();
    }

    public long getUid() {
        return LoginApi.getUid();
    }

    public boolean isLandscape() {
        LivingParams params = params();
        return params != null && params.getLandscape();
    }

    /** 1 in landscape, 0 in portrait. */
    public int getDisplayMode() {
        return isLandscape() ? 1 : 0;
    }

    public boolean isFrontCamera() {
        LivingParams params = params();
        return params != null && params.getCameraType() == LivingParams.CameraType.FACING_FRONT;
    }

    /** The CameraType ordinal: 0 front, 1 back, 2 none. */
    public int getCameraType() {
        LivingParams params = params();
        LivingParams.CameraType type = params != null ? params.getCameraType() : null;
        return type != null ? type.ordinal() : LivingParams.CameraType.FACING_NONE.ordinal();
    }

    public void setCameraType(LivingParams.CameraType type) {
        LivingParams params = params();
        if (params != null) {
            params.setCameraType(type);
        }
    }

    /** The back camera has the flash light; with the front one it is hidden. */
    public boolean isFlashLightHidden() {
        return isFrontCamera();
    }

    public boolean isFlashLightOn() {
        return mFlashLightOn;
    }

    public void setFlashLightOn(boolean on) {
        mFlashLightOn = on;
    }

    public boolean isMirrorEnabled() {
        LivingParams params = params();
        return params != null && params.isMirror();
    }

    public boolean isMirrorOff() {
        return !isMirrorEnabled();
    }

    /** The flip mode of the start (0: none). */
    public int getMirrorMode() {
        LiveConfigData data = mData;
        return data != null ? data.getFlipMode() : 0;
    }

    public int getWidth() {
        LivingParams params = params();
        return params != null ? params.getVideoWidth() : 0;
    }

    public int getHeight() {
        LivingParams params = params();
        return params != null ? params.getVideoHeight() : 0;
    }

    public void setPreviewWidth(int width) {
        mPreviewWidth = width;
    }

    public void setPreviewHeight(int height) {
        mPreviewHeight = height;
    }

    public int getDefinition() {
        LivingParams params = params();
        return params != null ? params.getDefinition() : 0;
    }

    public int getFrameRate() {
        LivingParams params = params();
        return params != null ? params.getVideoFrameRate() : 0;
    }

    public long getBitrate() {
        LivingParams params = params();
        return params != null ? params.getVideoBitrate() : 0;
    }

    /** Hardware encoding. */
    public boolean isSydaLin() {
        LivingParams params = params();
        return params != null && params.isEnableHardware();
    }

    public boolean isSupportH265() {
        return LiveProperties.enableH265.get();
    }

    public String getStreamName() {
        LivingParams params = params();
        return params != null ? params.getSStreamName() : "";
    }

    public String getAdditionParam() {
        LivingParams params = params();
        return params != null ? params.getSAdditionParam() : "";
    }

    public int getPushType() {
        return mPushType;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    public boolean isRtmpMode() {
        return mPushType == 4;
    }

    public int getEncodeMode() {
        return mEncodeMode;
    }

    public void setLiveMode(int liveMode) {
        mLiveMode = liveMode;
    }

    /** Live mode 0 is the camera live (1 and 2 are the other modes of the camera screen). */
    public boolean isCameraLive() {
        return mLiveMode == 0;
    }

    public boolean isLiving() {
        return mLiving;
    }

    public void setLiving(boolean living) {
        mLiving = living;
    }

    /** Not living yet: the anchor is on the preview (go-live) page. */
    public boolean isPreviewing() {
        return !mLiving;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public boolean isLiveIdPending() {
        return mLiveId == 0;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public void setSessionId(long sessionId) {
        mSessionId = sessionId;
    }

    public long getMeetingId() {
        return mMeetingId;
    }

    public boolean isMicEnabled() {
        return mMicEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        mMicEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return mAudioEnabled;
    }

    /** Reads the settings kept from the last live: whether its audio was open. */
    public void loadConfig() {
        mAudioEnabled = LiveSPConfig.getLastOpenAudio();
    }

    public int getPkMixMode() {
        return mPkMixMode;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getTopCid() {
        return mTopCid;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public long getVersion() {
        return mVersion;
    }

    public String getExtraRoomId() {
        return mExtraRoomId;
    }

    public String getLinkedInfo() {
        return mLinkedInfo;
    }

    public boolean isApmEnabled() {
        return mApmEnabled;
    }

    public boolean isFromPreviewPage() {
        return mFromPreviewPage;
    }

    public boolean isFromSettingBoard() {
        return mFromSettingBoard;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public boolean isLanleViaEnabled() {
        return mLanleViaEnabled;
    }

    public boolean isMusicVolumeSaved() {
        return mMusicVolumeSaved;
    }

    public boolean isPraiseEnabled() {
        return mPraiseEnabled;
    }

    public boolean isRawStreamEnabled() {
        return mRawStreamEnabled;
    }

    public boolean isSharePicEnabled() {
        return mSharePicEnabled;
    }

    public boolean isShareTipsDisabled() {
        return mShareTipsDisabled;
    }

    public boolean useShareInfoTitle() {
        return mUseShareInfoTitle;
    }
}
