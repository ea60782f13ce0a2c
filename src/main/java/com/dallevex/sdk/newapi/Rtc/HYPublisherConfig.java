/*
 * Holds the settings for one publishing session as a mutable set of fields with defaults:
 * UDP_PUBLISH transport, camera and microphone sources, a 1920 by 1080 frame and automatic encoder
 * choice. Callers change values through paired setters and getters. No setter checks ranges or
 * nulls, so each value is stored exactly as passed and read back unchanged. copy() assigns every
 * field of a new instance from this one, so primitives become independent while Strings and
 * HYConstant values are shared by reference. The isEncode* helpers turn the one encode-type field
 * into yes/no answers, and toString() renders the values as a single line of text.
 */
package com.dallevex.sdk.newapi.Rtc;

import com.dallevex.sdk.api.HYConstant;

public class HYPublisherConfig {
    private HYConstant.PUBLISH_PROTOCOL  type                       = HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH;
    /**
     * url and path start as empty strings while mRoomId starts as null, so code reading these
     * three must handle both an empty value and a null one.
     */
    private String                  url                        = "";
    private String                  path                       = "";
    private HYConstant.PUBLISH_SOURCE    videoSrc                   = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA;
    private HYConstant.PUBLISH_SOURCE    audioSrc                   = HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC;

    private int                     mVideoWidth                = 1920;
    private int                     mVideoHight                = 1080;
    /**
     * mVideoFPS, mVideoMaxFps and mVideoMinFps are separate values with separate setters; nothing
     * in this class keeps any ordering between them, so a caller that needs min <= fps <= max must
     * set all three consistently.
     */
    private int                     mVideoFPS                  = 30;
    private int                     mVideoMaxFps               = 24;
    private int                     mVideoMinFps               = 15;
    private boolean                 mAutoClarity               = false;
    private int                     mVideoEncodeGop            = 8;
    private boolean                 mFrontCamera               = true;
    private int                     mAudioSample               = 44100;
    private int                     mAudioChannels             = 2;
    private boolean                 mEnablePureAudioPublish    = false;
    private int                     mConnectRetryCount         = 3;
    private int                     mConnectRetryInterval      = 500;
    /**
     * With this default ENCODE_AUTO, isEncodeHard, isEncodeSoft and isEncodeHevc all return false,
     * because each one only matches specific non-auto constants.
     */
    private HYConstant.VIDEO_ENCODE_TYPE mEncodeType                = HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AUTO;
    private int                     mPresetType                = 0;
    /**
     * mCurCodeRate starts at 2000, inside the 500 to 10000 span set by mMinCodeRate and
     * mMaxCodeRate, but the setters keep no such relation, so a later setCurCodeRate(20000) is
     * stored as 20000 without clamping.
     */
    private int                     mMinCodeRate               = 500;
    private int                     mMaxCodeRate               = 10000;
    private int                     mCurCodeRate               = 2000;
    private int                     mAudioCodeRate             = 0;
    private int                     mAudioRecordQualityLevel   = 5;
    private int                     mVideoRecordQualityLevel   = 2;
    private int                     mAudioMode                 = 0;
    private boolean                 mEncodedCallback           = false;
    private boolean                 mUploadControl             = true;
    private boolean                 mUseMultiLink              = false;
    private boolean                 mFrameSeqContinuity        = false;
    private boolean                 mUseWeakNet                = false;
    private boolean                 mStartPublishIs265         = false;
    private boolean                 mEncoderLowDelayMode       = false;
    private int                     mClientType                = HYConstant.ClientTypeKey.HY_ANDROID_YY;
    private boolean                 mForwardCDN                = true;
    private boolean                 mIsTextureExt              = false;
    private int                     mNodeType                  = 0;
    private int                     mReportNodeType            = 0;
    private int                     mContronNetAppId           = 0;
    private int                     mExpectIp                  = 0;
    private int                     mGameId                    = 0;
    /**
     * Unlike url and path, the room id defaults to null and setRoomId accepts null again, so
     * getRoomId may return null.
     */
    private String                  mRoomId                    = null;
    /**
     * The field name puts this in milliseconds, so the default of 20000 is 20 seconds;
     * setVDelaySeiReportInterval stores any int, including zero or negative values.
     */
    private int                     mVDelaySeiReportIntervalInMS = 20000;

    public HYPublisherConfig() {
    }

    /**
     * Covers every field declared above. A field added to the class later must also be assigned
     * here, or the copy quietly keeps the constructor default instead of the source's value.
     */
    public HYPublisherConfig copy() {
        HYPublisherConfig c = new HYPublisherConfig();
        // Plain assignment shares references: the Strings are immutable, so sharing them is
        // harmless, and the HYConstant values point to the same objects as in the original.
        c.type = type;
        c.url = url;
        c.path = path;
        c.videoSrc = videoSrc;
        c.audioSrc = audioSrc;
        c.mVideoWidth = mVideoWidth;
        c.mVideoHight = mVideoHight;
        c.mVideoFPS = mVideoFPS;
        c.mVideoMaxFps = mVideoMaxFps;
        c.mVideoMinFps = mVideoMinFps;
        c.mAutoClarity = mAutoClarity;
        c.mVideoEncodeGop = mVideoEncodeGop;
        c.mFrontCamera = mFrontCamera;
        c.mAudioSample = mAudioSample;
        c.mAudioChannels = mAudioChannels;
        c.mEnablePureAudioPublish = mEnablePureAudioPublish;
        c.mConnectRetryCount = mConnectRetryCount;
        c.mConnectRetryInterval = mConnectRetryInterval;
        c.mEncodeType = mEncodeType;
        c.mPresetType = mPresetType;
        c.mMinCodeRate = mMinCodeRate;
        c.mMaxCodeRate = mMaxCodeRate;
        c.mCurCodeRate = mCurCodeRate;
        c.mAudioCodeRate = mAudioCodeRate;
        c.mAudioRecordQualityLevel = mAudioRecordQualityLevel;
        c.mVideoRecordQualityLevel = mVideoRecordQualityLevel;
        c.mAudioMode = mAudioMode;
        c.mEncodedCallback = mEncodedCallback;
        c.mUploadControl = mUploadControl;
        c.mUseMultiLink = mUseMultiLink;
        c.mFrameSeqContinuity = mFrameSeqContinuity;
        c.mUseWeakNet = mUseWeakNet;
        c.mStartPublishIs265 = mStartPublishIs265;
        c.mEncoderLowDelayMode = mEncoderLowDelayMode;
        c.mClientType = mClientType;
        c.mForwardCDN = mForwardCDN;
        c.mIsTextureExt = mIsTextureExt;
        c.mNodeType = mNodeType;
        c.mReportNodeType = mReportNodeType;
        c.mContronNetAppId = mContronNetAppId;
        c.mExpectIp = mExpectIp;
        c.mGameId = mGameId;
        c.mRoomId = mRoomId;
        c.mVDelaySeiReportIntervalInMS = mVDelaySeiReportIntervalInMS;
        return c;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; setUrl and setPath rely on the same pattern.
     */
    public void setType(HYConstant.PUBLISH_PROTOCOL type) {
        this.type = type;
    }

    public HYConstant.PUBLISH_PROTOCOL getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setVideoSource(HYConstant.PUBLISH_SOURCE source) {
        videoSrc = source;
    }

    public HYConstant.PUBLISH_SOURCE getVideoSource() {
        return videoSrc;
    }

    public void setAudioSource(HYConstant.PUBLISH_SOURCE source) {
        audioSrc = source;
    }

    public HYConstant.PUBLISH_SOURCE getAudioSource() {
        return audioSrc;
    }

    public void setVideoWidth(int width) {
        mVideoWidth = width;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoHight(int hight) {
        mVideoHight = hight;
    }

    public int getVideoHight() {
        return mVideoHight;
    }

    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    public int getVideoFPS() {
        return mVideoFPS;
    }

    public void setMaxVideoFPS(int fps) {
        mVideoMaxFps = fps;
    }

    public int getMaxVideoFPS() {
        return mVideoMaxFps;
    }

    public void setMinVideoFPS(int fps) {
        mVideoMinFps = fps;
    }

    public int getMinVideoFPS() {
        return mVideoMinFps;
    }

    public void setAutoClarity(boolean autoClarity) {
        mAutoClarity = autoClarity;
    }

    public boolean getAutoClarity() {
        return mAutoClarity;
    }

    public int getVideoEncodeGop() {
        return mVideoEncodeGop;
    }
    /**
     * Here too the parameter shadows the field. Without this., the value would be assigned to the
     * parameter itself and the stored GOP would stay at 8.
     */
    public void setVideoEncodeGop(int mVideoEncodeGop) {
        this.mVideoEncodeGop = mVideoEncodeGop;
    }
    public void setFrontCamera(boolean pIsFrontCamera) {
        mFrontCamera = pIsFrontCamera;
    }

    /**
     * Defaults to true, so a config that never calls setFrontCamera reports the front camera.
     */
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public void setAudioSample(int sample) {
        mAudioSample = sample;
    }

    public int getAudioSample() {
        return mAudioSample;
    }

    public void setAudioChannels(int channels) {
        mAudioChannels = channels;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public void setEnablePureAudioPublish(boolean enable) {
        mEnablePureAudioPublish = enable;
    }

    public boolean isEnablePureAudioPublish() {
        return mEnablePureAudioPublish;
    }

    public void setConnectRetryCount(int count) {
        mConnectRetryCount = count;
    }

    public int getConnectRetryCount() {
        return mConnectRetryCount;
    }

    /**
     * The parameter name marks this value as a delay in milliseconds; the default is 500 and it is
     * stored without any lower bound.
     */
    public void setConnectRetryInterval(int delayMs) {
        mConnectRetryInterval = delayMs;
    }

    public int getConnectRetryInterval() {
        return mConnectRetryInterval;
    }

    public void setEncodeType(HYConstant.VIDEO_ENCODE_TYPE _type) {
        mEncodeType = _type;
    }

    public HYConstant.VIDEO_ENCODE_TYPE getEncodeType() {
        return mEncodeType;
    }

    /**
     * Returns true only for ENCODE_AVC_HARDWARE. ENCODE_HEVC_HARDWARE makes this return false and
     * isEncodeHevc return true. equals is called on mEncodeType, so if setEncodeType(null) was
     * called this throws NullPointerException.
     */
    public boolean isEncodeHard() {
        if (mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_HARDWARE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches both software constants, AVC and HEVC, so ENCODE_HEVC_SOFTWARE returns true here and
     * false from isEncodeHevc.
     */
    public boolean isEncodeSoft() {
        if (mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_SOFTWARE)
                || mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_SOFTWARE)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only ENCODE_HEVC_HARDWARE counts here; ENCODE_HEVC_SOFTWARE returns false, so this and
     * isEncodeSoft can both be true for no single value.
     */
    public boolean isEncodeHevc() {
        if (mEncodeType.equals(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_HARDWARE)) {
            return true;
        } else {
            return false;
        }
    }

    public void setPresetType(int presetType) {
        this.mPresetType = presetType;
    }

    public int getPresetType() {
        return this.mPresetType;
    }

    public void setMinCodeRate(int rate) {
        this.mMinCodeRate = rate;
    }

    public int getMinCodeRate() {
        return this.mMinCodeRate;
    }

    public void setMaxCodeRate(int rate) {
        this.mMaxCodeRate = rate;
    }

    public int getMaxCodeRate() {
        return this.mMaxCodeRate;
    }

    public void setCurCodeRate(int rate) {
        this.mCurCodeRate = rate;
    }

    public int getCurCodeRate() {
        return this.mCurCodeRate;
    }

    public void setAudioCodeRate(int rate) {
        this.mAudioCodeRate = rate;
    }

    public int getAudioCodeRate() {
        return this.mAudioCodeRate;
    }

    public void setAudioRecordQualityLevel(int audioRecordQualityLevel) {
        this.mAudioRecordQualityLevel = audioRecordQualityLevel;
    }

    public int getAudioRecordQualityLevel() {
        return this.mAudioRecordQualityLevel;
    }

    public void setVideoRecordQualityLevel(int videoRecordQualityLevel) {
        this.mVideoRecordQualityLevel = videoRecordQualityLevel;
    }

    public int getVideoRecordQualityLevel() {
        return this.mVideoRecordQualityLevel;
    }

    public void setAudioMode(int pAudioMode) {
        this.mAudioMode = pAudioMode;
    }

    public int getAudioMode() {
        return this.mAudioMode;
    }

    public void setEncodedCallback(boolean encodedCallback) {
        this.mEncodedCallback = encodedCallback;
    }

    public boolean isEncodedCallback() {
        return this.mEncodedCallback;
    }

    public void setUploadControl(boolean uploadControl) {
        this.mUploadControl = uploadControl;
    }

    public boolean isUploadControl() {
        return this.mUploadControl;
    }

    public void enableMultiLink(boolean useMultiLink) {
        this.mUseMultiLink = useMultiLink;
    }

    /**
     * This is the getter for mUseMultiLink; enableMultiLink is the matching setter.
     */
    public boolean useMultiLink() {
        return this.mUseMultiLink;
    }

    /**
     * Despite its form, this is the setter for mUseWeakNet; isUseWeakNet reads the value back.
     */
    public void useWeakNet(boolean enable) {
        this.mUseWeakNet = enable;
    }

    public boolean isUseWeakNet() {
        return this.mUseWeakNet;
    }

    public void enableFrameSeqContinuity(boolean enable) {
        this.mFrameSeqContinuity = enable;
    }

    public boolean isFrameSeqContinuity() {
        return this.mFrameSeqContinuity;
    }

    public void setStartPublishIs265(boolean startPublishIs265) {
        this.mStartPublishIs265 = startPublishIs265;
    }
    public boolean getStartPublishIs265() {
        return this.mStartPublishIs265;
    }

    public void enableEncoderLowDelay(boolean encoderLowDelayMode) {
        this.mEncoderLowDelayMode = encoderLowDelayMode;
    }
    public boolean isEncoderLowDelayMode() {
        return this.mEncoderLowDelayMode;
    }

    public void setClientType(int clientType) {
        this.mClientType = clientType;
    }
    public int getClientType() {
        return this.mClientType;
    }
    public void setForwardCDN(boolean forwardCDN){
        this.mForwardCDN = forwardCDN;
    }
    public boolean isForwardCDN() {
        return this.mForwardCDN;
    }
    public void setTextureExtEnable(boolean textureExt) {
        this.mIsTextureExt = textureExt;
    }
    public boolean isTextureExt() {
        return this.mIsTextureExt;
    }

    /**
     * mNodeType and mReportNodeType are stored separately. Setting one leaves the other at its own
     * value, which starts at 0.
     */
    public void setmNodeType(int nodeType) {
        this.mNodeType = nodeType;
    }
    public int getmNodeType() {
        return mNodeType;
    }
    public void setmContronNetAppId(int contronNetAppId) {
        this.mContronNetAppId = contronNetAppId;
    }
    public int getmContronNetAppId() {
        return this.mContronNetAppId;
    }
    public void setReportNodeType(int reportNodeType) {
        this.mReportNodeType = reportNodeType;
    }
    public int getReportNodeType() {
        return this.mReportNodeType;
    }
    public void setExpectIp(int expectIp) {
        this.mExpectIp = expectIp;
    }
    public int getExpectIp() {
        return this.mExpectIp;
    }
    public void setGameId(int gameId) {
        this.mGameId = gameId;
    }
    public int getGameId() {
        return this.mGameId;
    }
    public void setRoomId(String roomId){
        this.mRoomId = roomId;
    }
    public String getRoomId() {
        return this.mRoomId;
    }
    public void setVDelaySeiReportInterval(int ms) {
        this.mVDelaySeiReportIntervalInMS = ms;
    }
    public int getVDelaySeiReportInterval() {
        return this.mVDelaySeiReportIntervalInMS;
    }

    @Override
    public String toString() {
        // String concatenation turns a null url, path, room-related value or HYConstant field into
        // the text null rather than throwing, so this is safe to call on any state the setters
        // allow.
        return "HYLivePublisherConfig{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", videoSrc=" + videoSrc +
                ", audioSrc=" + audioSrc +
                ", mVideoWidth=" + mVideoWidth +
                ", mVideoHight=" + mVideoHight +
                ", mVideoFPS=" + mVideoFPS +
                ", mVideoMaxFps=" + mVideoMaxFps +
                ", mVideoMinFps=" + mVideoMinFps +
                ", mAutoClarity=" + mAutoClarity +
                ", mVideoEncodeGop=" + mVideoEncodeGop +
                ", mFrontCamera=" + mFrontCamera +
                ", mAudioSample=" + mAudioSample +
                ", mAudioChannels=" + mAudioChannels +
                ", mEnablePureAudioPublish=" + mEnablePureAudioPublish +
                ", mConnectRetryCount=" + mConnectRetryCount +
                ", mConnectRetryInterval=" + mConnectRetryInterval +
                ", mEncodeType=" + mEncodeType +
                ", mPresetType=" + mPresetType +
                ", mMinCodeRate=" + mMinCodeRate +
                ", mMaxCodeRate=" + mMaxCodeRate +
                ", mCurCodeRate=" + mCurCodeRate +
                ", mAudioCodeRate=" + mAudioCodeRate +
                ", mAudioRecordQualityLevel=" + mAudioRecordQualityLevel +
                ", mVideoRecordQualityLevel=" + mVideoRecordQualityLevel +
                ", mAudioMode=" + mAudioMode +
                ", mEncodedCallback=" + mEncodedCallback +
                ", mUploadControl=" + mUploadControl +
                ", mUseMultiLink=" + mUseMultiLink +
                ", mFrameSeqContinuity=" + mFrameSeqContinuity +
                ", mUseWeakNet=" + mUseWeakNet +
                ", mStartPublishIs265=" + mStartPublishIs265 +
                ", mClientType=" + mClientType +
                ", mForwardCDN=" + mForwardCDN +
                ", mIsTextureExt=" + mIsTextureExt +
                ", mReportNodeType=" + mReportNodeType +
                ", mExpectIp=" + mExpectIp +
                ", mGameId=" + mGameId +
                ", mVDelaySeiReportInterval=" + mVDelaySeiReportIntervalInMS +
                '}';
    }
}
