/*
 * Holds the settings one live stream runs with. Video size, bitrate and frame rate sit inside a
 * ResolutionParam, next to orientation, camera, hardware encoding, stream type, push addresses,
 * audio remix options, a result Intent, channel ids and beauty values. ParamsBuilder collects
 * construction values and the private constructor copies them through its static readers, while
 * Builder fills only a fresh ResolutionParam and passes it on. Video getters and setters delegate
 * to that ResolutionParam and fall back or do nothing when it is null. Copies made by clone share
 * every referenced object with the original.
 */
package com.duowan.live.one.library.media.manager;

import android.content.Intent;
import android.util.Log;

import com.duowan.auk.util.L;

import java.util.List;
import java.util.Map;

import app.live2.LiveTypeHelper;

public class LivingParams implements Cloneable, Comparable<LivingParams> {
    private boolean isLandscape;
    private boolean enableHardware;

    /**
     * Stored as given and never branched on in this class; it stays null unless a builder or
     * setCameraType supplies it.
     */
    public enum CameraType {
        FACING_FRONT,
        FACING_BACK,
        FACING_NONE
    }

    /**
     * A value of 2 means mirrored (see isMirror). 0 is both the initial value and what
     * setIsMirror(false) writes.
     */
    private int transStrategy = 0;
    private CameraType cameraType;
    private boolean micRemix;
    private long mGameId = 0;
    /**
     * These fields are public as well as reachable through getters and setters, so callers may
     * write them directly. iStreamType drives pushType and the push checks below.
     */
    public int iStreamType = 0;
    public List<String> vSwitchStreamUrl = null;
    public Map<Long, Long> mpMultiStream = null;
    public long lMultiStreamFlag;
    /**
     * Neither builder sets these push-address fields, so they keep the empty-string start value
     * until their setters run. The exception is sRtmpUrl, which the constructor overwrites.
     */
    public String sUpStreamAddress = "";    // 推流地址
    public String sStreamName = "";    // 流名
    public String sAdditionParam = "";    // 附加参数
    public String sRtmpUrl = "";
    public String sJsonInfo = "";
    public long lHuyaSeq = 0;
    public String sSeqParam = "";
    /**
     * Backs every video getter and setter. It may be null, and it is shared by reference with the
     * builders and with clones.
     */
    private ResolutionParam mResolutionParam;
    private String name;

    private boolean mCloseAudio;
    private boolean enableSDK = true;
    private Intent mResultData;
    /**
     * The constructor always overwrites this with the builder's value, which also defaults to "2"
     * but may be set to null.
     */
    private String remixVersion = "2";
    private boolean needMediaProjection = true;
    /** The channel (top and sub) the stream joins; the presenters copy them from the LiveConfig. */
    private long mSid;
    /**
     * Like mSid, this starts at 0 because no builder sets it; the same holds for the five beauty
     * floats below.
     */
    private long mSubSid;
    /** Beauty values from the server's living config, the same on every tier (LiveModule sets them). */
    private float mIntensity;
    private float mSkinCb;
    private float mSkinCr;
    private float mMaxSkinVal;
    private float mWhiteVal;

    /**
     * Copies each builder value once, so later builder changes do not reach this instance. The
     * exception is the ResolutionParam, list and map, which are assigned by reference and stay
     * shared.
     */
    private LivingParams(ParamsBuilder builder) {
        // Captures the current call stack and passes it with the message, so every build() pays
        // for a stack walk.
        L.info("LivingParams", "NEW LivingParams:" + Log.getStackTraceString(new Throwable()));
        mResolutionParam = ParamsBuilder.readResolutionParam(builder);
        isLandscape = ParamsBuilder.isLandscape(builder);
        cameraType = ParamsBuilder.readCameraType(builder);
        enableHardware = ParamsBuilder.isEnableHardware2(builder);
        transStrategy = ParamsBuilder.readTransStrategy(builder);
        // The stream type and multi-stream values are read from the builder fields directly,
        // unlike the rest, which go through the static readers.
        iStreamType = builder.streamType;
        vSwitchStreamUrl = builder.switchStreamUrls;
        mpMultiStream = builder.multiStream;
        lMultiStreamFlag = builder.multiStreamFlag;
        // A builder that never called setRtmpUrl or setJsonInfo leaves these null, replacing the
        // empty-string start values.
        sRtmpUrl = ParamsBuilder.readRtmpUrl(builder);
        sJsonInfo = ParamsBuilder.readJsonInfo(builder);
        mGameId = builder.gameId;
        // ParamsBuilder has no chained setter for name, so this is null unless the caller wrote
        // the public field itself.
        name = ParamsBuilder.readName(builder);
        mCloseAudio = ParamsBuilder.isCloseAudio2(builder);
        mResultData = ParamsBuilder.readResultData(builder);
        micRemix = ParamsBuilder.isMicRemix2(builder);
        remixVersion = ParamsBuilder.readRemixVersion(builder);
        needMediaProjection = ParamsBuilder.isNeedMediaProjection2(builder);
    }

    /**
     * Each chained setter returns this so calls can be strung together before build(). Fields
     * without initializers start at Java defaults, so cameraType is null and transStrategy is 0
     * unless set.
     */
    public static class ParamsBuilder {
        public ResolutionParam resolutionParam;
        public int transStrategy;
        public CameraType cameraType;
        public boolean micRemix;
        public boolean landscape = false;
        public boolean enableHardware = true;
        public long gameId;
        public int streamType;
        public List<String> switchStreamUrls;
        public Map<Long, Long> multiStream;
        public long multiStreamFlag;
        public String rtmpUrl, jsonInfo;
        public String name;
        public boolean closeAudio = false;
        public Intent resultData;
        public String remixVersion = "2";//采集声音混合时的版本
        public boolean needMediaProjection = true;

        public ParamsBuilder setResolutionParam2(ResolutionParam resolutionParam) {
            this.resolutionParam = resolutionParam;
            return this;
        }

        public ParamsBuilder setTransStrategy2(int transStrategy) {
            this.transStrategy = transStrategy;
            return this;
        }

        public ParamsBuilder setCameraType2(CameraType cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public ParamsBuilder setLandscape2(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public ParamsBuilder setGameId2(long gameId) {
            this.gameId = gameId;
            return this;
        }

        public ParamsBuilder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public ParamsBuilder setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        public ParamsBuilder setJsonInfo(String jsonInfo) {
            this.jsonInfo = jsonInfo;
            return this;
        }

        public ParamsBuilder setMicRemix2(boolean micRemix) {
            this.micRemix = micRemix;
            return this;
        }

        public ParamsBuilder setResultData2(Intent intent) {
            // Only whether the Intent is null is recorded, never its contents.
            L.info("LivingParams", "setResultData resultData is null->%s", (intent == null));
            this.resultData = intent;
            return this;
        }

        /**
         * Each call makes a new LivingParams from the current values. Several instances built from
         * one builder therefore share the same ResolutionParam, list and map.
         */
        public LivingParams build() {
            return new LivingParams(this);
        }

        public ParamsBuilder setCloseAudio(boolean closeAudio) {
            this.closeAudio = closeAudio;
            return this;
        }

        public ParamsBuilder setEnableHardware2(boolean enableHardware) {
            this.enableHardware = enableHardware;
            return this;
        }

        public ParamsBuilder setRemixVersion2(String remixVersion) {
            this.remixVersion = remixVersion;
            return this;
        }

        public ParamsBuilder setNeedMediaProjection2(boolean needMediaProjection) {
            this.needMediaProjection = needMediaProjection;
            return this;
        }

        /**
         * The LivingParams constructor pulls its values through these static readers. Each returns
         * the field unchanged, with no defaulting or null handling.
         */
        public static ResolutionParam readResolutionParam(ParamsBuilder builder) {
            return builder.resolutionParam;
        }

        public static int readTransStrategy(ParamsBuilder builder) {
            return builder.transStrategy;
        }

        public static CameraType readCameraType(ParamsBuilder builder) {
            return builder.cameraType;
        }

        public static boolean isLandscape(ParamsBuilder builder) {
            return builder.landscape;
        }

        public static String readRtmpUrl(ParamsBuilder builder) {
            return builder.rtmpUrl;
        }

        public static String readJsonInfo(ParamsBuilder builder) {
            return builder.jsonInfo;
        }

        public static boolean isMicRemix2(ParamsBuilder builder) {
            return builder.micRemix;
        }

        public static String readName(ParamsBuilder builder) {
            return builder.name;
        }

        public static boolean isCloseAudio2(ParamsBuilder builder) {
            return builder.closeAudio;
        }

        public static Intent readResultData(ParamsBuilder builder) {
            return builder.resultData;
        }

        public static boolean isEnableHardware2(ParamsBuilder builder) {
            return builder.enableHardware;
        }

        public static String readRemixVersion(ParamsBuilder builder) {
            return builder.remixVersion;
        }

        public static boolean isNeedMediaProjection2(ParamsBuilder builder) {
            return builder.needMediaProjection;
        }
    }

    /**
     * The same tests for a stream type given by the caller.
     */
    public static boolean isHuyaPush(int streamType) {
        return LiveTypeHelper.isMode5(streamType);
    }

    public static boolean isRtmpPush(int streamType) {
        // A type counts as RTMP push only when it is neither mode 5 nor mode zero, so a mode-zero
        // type answers false to both this and the mode-5 check.
        return !LiveTypeHelper.isMode5(streamType) && !LiveTypeHelper.isModeZero(streamType);
    }

    /**
     * Same test as the static overload, applied to iStreamType. It is private, so outside callers
     * use the static form or pushType().
     */
    private boolean isHuyaPush() {
        if (LiveTypeHelper.isMode5(iStreamType)) {
            return true;
        }
        return false;
    }

    /**
     * Reads iStreamType on each call, so a later setIStreamType changes the answer at once.
     */
    public boolean isRtmpPush() {
        return !LiveTypeHelper.isMode5(iStreamType) && !LiveTypeHelper.isModeZero(iStreamType);
    }

    /**
     * With no ResolutionParam set, these getters fall back to 0 for sizes, bitrates and frame
     * rate, to empty strings for tips and key, and to false for isRalmeNex.
     */
    public int getVideoWidth() {
        return mResolutionParam != null ? mResolutionParam.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mResolutionParam != null ? mResolutionParam.getVideoHeight() : 0;
    }

    public int getDefinition() {
        return mResolutionParam != null ? mResolutionParam.getDefinition() : 0;
    }

    public int getResolution() {
        // Unlike the other numeric getters, resolution falls back to 2 rather than 0.
        return mResolutionParam != null ? mResolutionParam.getResolution() : 2;
    }

    public int getVideoBitrate() {
        return mResolutionParam != null ? mResolutionParam.getVideoBitrate() : 0;
    }

    public int getMaxVideoBitrate() {
        return mResolutionParam != null ? mResolutionParam.getMaxVideoBitrate() : 0;
    }

    public int getMinVideoBitrate() {
        return mResolutionParam != null ? mResolutionParam.getMinVideoBitrate() : 0;
    }

    public int getEncodeWidth() {
        return mResolutionParam != null ? mResolutionParam.getEncodeWidth() : 0;
    }

    public int getEncodeHeight() {
        return mResolutionParam != null ? mResolutionParam.getEncodeHeight() : 0;
    }

    public boolean isRalmeNex() {
        if (mResolutionParam != null) {
            return mResolutionParam.isRalmeNex();
        }
        return false;
    }

    public String getTips() {
        return mResolutionParam != null ? mResolutionParam.getTips() : "";
    }

    public String getKey() {
        return mResolutionParam != null ? mResolutionParam.getKey() : "";
    }

    public int getVideoFrameRate() {
        return mResolutionParam != null ? mResolutionParam.getVideoFrameRate() : 0;
    }

    public void setVideoFrameRate(int mVideoFrameRate) {
        // Like every video setter here, this writes into the ResolutionParam. When none is set it
        // does nothing and the value is lost.
        if (mResolutionParam != null) {
            mResolutionParam.setVideoFrameRate(mVideoFrameRate);
        }
    }

    public int encodeWidth() {
        // Passes the current orientation to the ResolutionParam. With none set this throws
        // NullPointerException, whereas getEncodeWidth returns 0.
        return mResolutionParam.encodeWidth(isLandscape);
    }

    public int encodeHeight() {
        return mResolutionParam.encodeHeight(isLandscape);
    }

    public boolean isMirror() {
        // Only transStrategy 2 counts as mirrored; a strategy of 1 or any other value reads as not
        // mirrored.
        return transStrategy == 2;
    }

    public void setIsMirror(boolean isMirror) {
        // True always stores 2. False stores 0, so a strategy such as 1 set earlier through
        // setTransStrategy is lost.
        transStrategy = isMirror ? 2 :
                0;
    }

    public int pushType() {
        // Returns 5 for a mode-5 stream type and 4 for every other type, including mode-zero types
        // for which isRtmpPush is false.
        if (isHuyaPush()) {
            return 5;
        }
        return 4;
    }

    public void setVideoWidth(int videoWidth) {
        // The change reaches every LivingParams sharing this ResolutionParam, such as clones and
        // other builds from the same Builder.
        if (mResolutionParam != null) {
            mResolutionParam.setVideoWidth(videoWidth);
        }
    }

    public void setVideoHeight(int videoHeight) {
        if (mResolutionParam != null) {
            mResolutionParam.setVideoHeight(videoHeight);
        }
    }

    public void setDefinition(int definition) {
        if (mResolutionParam != null) {
            mResolutionParam.setDefinition(definition);
        }
    }

    public void setResolution(int resolution) {
        if (mResolutionParam != null) {
            mResolutionParam.setResolution(resolution);
        }
    }

    public void setVideoBitrate(int videoBitrate) {
        if (mResolutionParam != null) {
            mResolutionParam.setVideoBitrate(videoBitrate);
        }
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        if (mResolutionParam != null) {
            mResolutionParam.setMaxVideoBitrate(maxVideoBitrate);
        }
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        if (mResolutionParam != null) {
            mResolutionParam.setMinVideoBitrate(minVideoBitrate);
        }
    }

    public void setEncodeWidth(int encodeWidth) {
        if (mResolutionParam != null) {
            mResolutionParam.setEncodeWidth(encodeWidth);
        }
    }

    public void setEncodeHeight(int encodeHeight) {
        if (mResolutionParam != null) {
            mResolutionParam.setEncodeHeight(encodeHeight);
        }
    }

    public void setRalmeNex(boolean isRalmeNex) {
        if (mResolutionParam != null) {
            mResolutionParam.setRalmeNex(isRalmeNex);
        }
    }

    public void setTips(String tips) {
        if (mResolutionParam != null) {
            mResolutionParam.setTips(tips);
        }
    }

    public float getIntensity() {
        return mIntensity;
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    public float getSkinCb() {
        return mSkinCb;
    }

    public void setSkinCb(float skinCb) {
        mSkinCb = skinCb;
    }

    public float getSkinCr() {
        return mSkinCr;
    }

    public void setSkinCr(float skinCr) {
        mSkinCr = skinCr;
    }

    public float getMaxSkinVal() {
        return mMaxSkinVal;
    }

    public void setMaxSkinVal(float maxSkinVal) {
        mMaxSkinVal = maxSkinVal;
    }

    public float getWhiteVal() {
        return mWhiteVal;
    }

    public void setWhiteVal(float whiteVal) {
        mWhiteVal = whiteVal;
    }

    public long getGameId() {
        return mGameId;
    }

    public void setGameId(long nGameId) {
        this.mGameId = nGameId;
    }

    public long getSid() {
        return mSid;
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public long getSubSid() {
        return mSubSid;
    }

    public void setSubSid(long subSid) {
        mSubSid = subSid;
    }

    /**
     * These setters accept null, and the getters return exactly what was stored, so null replaces
     * the empty-string default.
     */
    public void setsUpStreamAddress(String address) {
        this.sUpStreamAddress = address;
    }

    public void setSStreamName(String streamName) {
        this.sStreamName = streamName;
    }

    public void setSAdditionParam(String additionParam) {
        this.sAdditionParam = additionParam;
    }

    public void setlHuyaSeq(long seq) {
        this.lHuyaSeq = seq;
    }

    public void setSSeqParam(String param) {
        this.sSeqParam = param;
    }

    public void setSRtmpUrl(String url) {
        this.sRtmpUrl = url;
    }

    /**
     * Only later changes come through here; the first value came from the builder's
     * enableHardware, which defaults to true.
     */
    public void setEnableHardware(boolean enableHardware) {
        this.enableHardware = enableHardware;
    }

    public String getName() {
        return name;
    }

    public int getIStreamType() {
        return iStreamType;
    }

    public String getsUpStreamAddress() {
        return sUpStreamAddress;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    public String getSAdditionParam() {
        return sAdditionParam;
    }

    public String getSRtmpUrl() {
        return sRtmpUrl;
    }

    public boolean isEnableHardware() {
        return enableHardware;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public long getLHuyaSeq() {
        return lHuyaSeq;
    }

    public String getSSeqParam() {
        return sSeqParam;
    }

    public boolean isCloseAudio() {
        return mCloseAudio;
    }

    /** Whether the live goes through the signal SDK's media (its mic opens when the live starts). */
    public boolean isEnableSDK() {
        return enableSDK;
    }

    public void setEnableSDK(boolean enableSDK) {
        this.enableSDK = enableSDK;
    }

    public boolean isMicRemix() {
        return micRemix;
    }

    public Intent getResultData() {
        return mResultData;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this instance and in
     * the builder that supplied it.
     */
    public List<String> getVSwitchStreamUrl() {
        return vSwitchStreamUrl;
    }

    public Map<Long, Long> getMpMultiStream() {
        return mpMultiStream;
    }

    public long getLMultiStreamFlag() {
        return lMultiStreamFlag;
    }

    public void setVSwitchStreamUrl(List<String> vSwitchStreamUrl) {
        this.vSwitchStreamUrl = vSwitchStreamUrl;
    }

    public void setIStreamType(int streamType) {
        iStreamType = streamType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public boolean getLandscape() {
        return isLandscape;
    }

    public void setMpMultiStream(Map<Long, Long> mpMultiStream) {
        this.mpMultiStream = mpMultiStream;
    }

    public void setLMultiStreamFlag(long lMultiStreamFlag) {
        this.lMultiStreamFlag = lMultiStreamFlag;
    }

    public int getTransStrategy() {
        return transStrategy;
    }

    /**
     * setLandscape and setIsLandscape write the same field. The flag feeds encodeWidth and
     * encodeHeight.
     */
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setTransStrategy(int trans) {
        transStrategy = trans;
    }

    public void setMicRemix(boolean isMicRemix) {
        L.info("LivingParams", "setMicRemix:" + isMicRemix);
        this.micRemix = isMicRemix;
    }

    public void setResultData(Intent resultData) {
        this.mResultData = resultData;
    }

    public boolean isNeedMediaProjection() {
        return needMediaProjection;
    }

    public void setNeedMediaProjection(boolean needMediaProjection) {
        this.needMediaProjection = needMediaProjection;
    }

    public String getRemixVersion() {
        return remixVersion;
    }

    public void setRemixVersion(String remixVersion) {
        this.remixVersion = remixVersion;
    }

    public ResolutionParam getResolutionParam() {
        return mResolutionParam;
    }

    public void setResolutionParam(ResolutionParam param) {
        // Replacing the param detaches this instance from clones or builds that shared the old
        // one. Passing null switches every video getter to its fallback value.
        L.info("LivingParams", "setResolutionParam:" + param);
        mResolutionParam = param;
    }

    @Override
    public LivingParams clone() {
        LivingParams params = null;
        try {
            params = (LivingParams) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String toString() {
        // Delegates entirely to the ResolutionParam, so with none set this throws
        // NullPointerException.
        return mResolutionParam.toString();
    }

    @Override
    public int compareTo(LivingParams o) {
        // Orders by ResolutionParam alone, so two instances differing only in other fields compare
        // as equal. A null ResolutionParam on this instance throws NullPointerException.
        return mResolutionParam.compareTo(o.mResolutionParam);
    }

    /**
     * Builds params from the video settings alone (LivingOptions' presets): a new resolution param
     * holds them, every other field keeps the ParamsBuilder default.
     */
    public static class Builder {
        /**
         * Each Builder owns one ResolutionParam; every method writes into it, and build() hands
         * over this same object.
         */
        private final ResolutionParam mParam = new ResolutionParam();

        public Builder definition(int definition) {
            mParam.setDefinition(definition);
            return this;
        }

        public Builder resolution(int resolution) {
            mParam.setResolution(resolution);
            return this;
        }

        public Builder videoWidth(int videoWidth) {
            mParam.setVideoWidth(videoWidth);
            return this;
        }

        public Builder videoHeight(int videoHeight) {
            mParam.setVideoHeight(videoHeight);
            return this;
        }

        public Builder videoFrameRate(int videoFrameRate) {
            mParam.setVideoFrameRate(videoFrameRate);
            return this;
        }

        public Builder videoBitrate(int videoBitrate) {
            mParam.setVideoBitrate(videoBitrate);
            return this;
        }

        public Builder maxVideoBitrate(int maxVideoBitrate) {
            mParam.setMaxVideoBitrate(maxVideoBitrate);
            return this;
        }

        public Builder minVideoBitrate(int minVideoBitrate) {
            mParam.setMinVideoBitrate(minVideoBitrate);
            return this;
        }

        public LivingParams build() {
            // Calling build() twice yields two LivingParams sharing mParam. A video setter on one
            // then changes the other, and so do later Builder calls.
            return new ParamsBuilder().setResolutionParam2(mParam).build();
        }
    }
}
