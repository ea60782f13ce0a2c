/*
 * Holds the mutable settings and identifiers of one live broadcast as plain fields behind getters
 * and setters, and no setter validates its input. Most values start at Java defaults, but beauty
 * and praise start on, the three volumes start at 100 and the live step starts at 1. Camera type
 * is the one value not stored here: its two accessors pass through to the LivingParams object, so
 * setLivingParams must run before either is called.
 */
package com.duowan.live.one.module.live.model;

import com.duowan.live.one.library.media.manager.LivingParams;

/**
 * 列举直播过程中需要记录的数据。
 */
public class LiveConfig {
    private boolean mIsOW = false;
    private boolean mMultiRateEnable = false;
    /**
     * Two transmit-rate samples kept side by side; this class never copies one into the other, so
     * callers decide when the current value becomes the previous one.
     */
    private long preTxKbs = 0, currTxkbs = 0;
    private long mLiveId;

    private boolean mIsPreviewMode = false;
    private boolean mIsPrepareMode = false;
    /**
     * Starts at 1 rather than 0; setLiveStep accepts any int without a range check.
     */
    private int mLiveStep = 1;

    /**
     * Both start enabled, unlike the flashlight and guess flags below, which start off.
     */
    private boolean mIsBeautyOn = true;
    private boolean mIsPraiseOn = true;
    private boolean mIsFlashlightOn = false;
    private boolean mIsGuess = false;

    /**
     * Null until setLivingParams is called; the camera-type accessors dereference it directly.
     */
    private LivingParams mLivingParams;

    private int mAppId;
    /**
     * Both channel ids start at 0 and stay there until their setters run.
     */
    private long mSid = 0;
    private long mSubSid = 0;
    private int mSrvIdChatMsgDebug;
    private int mSrvIdChatMsgRelease;
    /**
     * Stored as given; the class attaches no unit and does not reject 0 or negative values.
     */
    private int mHearbeatInterval = 0;
    private int mGameId = 0;
    private long mAsid;

    /**
     * All three volumes start at 100, and their setters store any int, so no range is enforced
     * here.
     */
    private int mSpeakerVol = 100;
    private int mMusicVol = 100;
    private int mSecondMusicVol = 100;

    private String mTopic;

    private long mSessionId;
    private long mTakeOverSessionId;
    /**
     * Source and screen types are raw ints with no constants defined here, so any int is accepted.
     */
    private int mSourceType;
    private int mScreenType;
    private String mPassword;
    private boolean mIsMicOpen;
    private long mLiveStartTime;

    public long getPreTxKbs() {
        return preTxKbs;
    }

    public void setPreTxKbs(long preTxKbs) {
        this.preTxKbs = preTxKbs;
    }

    public long getCurrTxkbs() {
        return currTxkbs;
    }

    public void setCurrTxkbs(long currTxkbs) {
        this.currTxkbs = currTxkbs;
    }

    public void setAppId(int id) {
        mAppId = id;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public long getSid() {
        return mSid;
    }

    public void setSubSid(long subSid) {
        mSubSid = subSid;
    }

    public long getSubSid() {
        return mSubSid;
    }

    public long getAsid() {
        return mAsid;
    }

    public void setAsid(long mAsid) {
        this.mAsid = mAsid;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setLivingParams(LivingParams lp) {
        mLivingParams = lp;
    }

    public LivingParams getLivingParams() {
        return mLivingParams;
    }

    public void setHearbeatInterval(int interval) {
        mHearbeatInterval = interval;
    }

    public int getHearbeatInterval() {
        return mHearbeatInterval;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public boolean isPraiseOn() {
        return mIsPraiseOn;
    }

    public void setIsPraiseOn(boolean mIsPraiseOn) {
        this.mIsPraiseOn = mIsPraiseOn;
    }

    public boolean isFlashlightOn() {
        return mIsFlashlightOn;
    }

    public void setIsFlashlightOn(boolean mIsFlashlightOn) {
        this.mIsFlashlightOn = mIsFlashlightOn;
    }

    public boolean isGuess() {
        return mIsGuess;
    }

    public void setIsGuess(boolean isGuess) {
        this.mIsGuess = isGuess;
    }

    public boolean isBeautyOn() {
        return mIsBeautyOn;
    }

    public void setIsBeautyOn(boolean mIsBeautyOn) {
        this.mIsBeautyOn = mIsBeautyOn;
    }

    /**
     * Writes straight into mLivingParams and keeps no copy here; throws NullPointerException if
     * setLivingParams has not been called or was given null.
     */
    public void setCameraType(LivingParams.CameraType type) {
        mLivingParams.setCameraType(type);
    }

    /**
     * Reads back from mLivingParams, so it reflects changes made to that object from anywhere, and
     * throws NullPointerException while that field is null.
     */
    public LivingParams.CameraType getCamaraType() {
        return mLivingParams.getCameraType();
    }

    public boolean isOW() {
        return mIsOW;
    }

    public void setIsOW(boolean mIsOW) {
        this.mIsOW = mIsOW;
    }

    public boolean isMultiRateEnable() {
        return mMultiRateEnable;
    }

    public void setMultiRateEnable(boolean multiRateEnable) {
        this.mMultiRateEnable = multiRateEnable;
    }

    public boolean isPreviewMode() {
        return mIsPreviewMode;
    }

    public void setPreviewMode(boolean isPreviewMode) {
        this.mIsPreviewMode = isPreviewMode;
    }

    public boolean isPrepareMode() {
        return mIsPrepareMode;
    }

    public void setPrepareMode(boolean isPrepareMode) {
        this.mIsPrepareMode = isPrepareMode;
    }

    public int getLiveStep() {
        return mLiveStep;
    }

    public void setLiveStep(int liveStep) {
        mLiveStep = liveStep;
    }

    public int getSpeakerVol() {
        return mSpeakerVol;
    }

    public void setSpeakerVol(int speakerVol) {
        mSpeakerVol = speakerVol;
    }

    public int getMusicVol() {
        return mMusicVol;
    }

    public void setMusicVol(int musicVol) {
        mMusicVol = musicVol;
    }

    public int getSecondMusicVol() {
        return mSecondMusicVol;
    }

    public void setSecondMusicVol(int musicVol) {
        this.mSecondMusicVol = musicVol;
    }

    public void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public void setTakeOverSessionId(long takeOverSessionId) {
        this.mTakeOverSessionId = takeOverSessionId;
    }

    public long getTakeOverSessionId() {
        return mTakeOverSessionId;
    }

    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setScreenType(int screenType) {
        this.mScreenType = screenType;
    }

    public int getScreenType() {
        return mScreenType;
    }

    /**
     * Kept in memory exactly as given; a null argument is stored as null.
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setMicOpen(boolean isMicOpen) {
        this.mIsMicOpen = isMicOpen;
    }

    public boolean isMicOpen() {
        return mIsMicOpen;
    }

    /**
     * Stored as given; the class does no conversion, so the unit is whatever the caller passes.
     */
    public void setLiveStartTime(long liveStartTime) {
        this.mLiveStartTime = liveStartTime;
    }

    public long getLiveStartTime() {
        return mLiveStartTime;
    }
}
