/*
 * Holds the settings for starting a live broadcast in one mutable, Serializable object: channel
 * ids, topic and password, game details, orientation, and camera and media options. Nearly every
 * setter returns this, so calls chain, and create() ends the chain by handing back the same
 * object, not a copy. setEnableHardWare is the only setter that works out its value; the rest
 * store what they are given. The result Intent is transient and does not survive serialization.
 */
package com.duowan.live.one.module.live;

import android.content.Intent;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.liveconfig.api.LiveConfigUtils;

import java.io.Serializable;

public class LiveCreator implements Serializable {

    public static final String KEY_LIVE_CREATOR = "LiveCreator";

    private long gameId;
    private String gameName;
    private long mSid;
    private long mSubId;
    private String mTopic;
    private String mPassWord;
    private int mAppId;
    private boolean mLandscape;
    private int channelType;
    private boolean isGame;
    /**
     * Stays "2" unless setRemixVersion is called; that setter stores any value, null included,
     * unchanged.
     */
    private String remixVersion = "2";
    private boolean micRemix;

    private long tackOverSessionId;
    //直播时Param
    private boolean isOwn;
    private boolean isFrontCamera;
    private boolean isFlashOn;
    private boolean isPraiseOn;
    private boolean isPreviewMode;
    private boolean isPrepareMode;
    private boolean isDulCamera;
    private boolean isMirror;
    /**
     * Starts true, while every other boolean field here starts false.
     */
    private boolean needMediaProjection = true;
    private boolean mEnableFaceActivity;
    private boolean mEnableHardWare;
    /**
     * Transient, so Java serialization skips it and a deserialized copy holds null; the Intent has
     * to be set again on that copy.
     */
    private transient Intent mResultData;

    /**
     * Gives the same constant as KEY_LIVE_CREATOR, so either way of reaching it yields
     * "LiveCreator".
     */
    public static String getKeyLiveCreator() {
        return KEY_LIVE_CREATOR;
    }

    /**
     * Returns this very object. So new LiveCreator().setSid(1).setTopic(t).create() yields the
     * instance the setters changed, and later setters still change it.
     */
    public LiveCreator create() {
        return this;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public LiveCreator setFrontCamera(boolean frontCamera) {
        // Logs the caller's stack trace at error level on every call, before the value is stored.
        // The Error is built only to capture that trace and is never thrown.
        L.error("LiveCreator", "setFrontCamera: " + Log.getStackTraceString(new Error()));
        isFrontCamera = frontCamera;
        return this;
    }

    public LiveCreator setFlashOn(boolean flashOn) {
        isFlashOn = flashOn;
        return this;
    }

    public boolean isPraiseOn() {
        return isPraiseOn;
    }

    public LiveCreator setPraiseOn(boolean praiseOn) {
        isPraiseOn = praiseOn;
        return this;
    }

    public boolean isDulCamera() {
        return isDulCamera;
    }

    public LiveCreator setDulCamera(boolean dulCamera) {
        isDulCamera = dulCamera;
        return this;
    }

    public boolean isMirror() {
        return isMirror;
    }

    public LiveCreator setMirror(boolean mirror) {
        isMirror = mirror;
        return this;
    }

    public boolean getIsGame() {
        return isGame;
    }

    public LiveCreator setIsGame(boolean isGame) {
        this.isGame = isGame;
        return this;
    }

    public long getTackOverSessionId() {
        return tackOverSessionId;
    }

    public LiveCreator setTackOverSessionId(long tackOverSessionId) {
        this.tackOverSessionId = tackOverSessionId;
        return this;
    }

    public int getChannelType() {
        return channelType;
    }

    public LiveCreator setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public boolean isPreviewMode() {
        return isPreviewMode;
    }

    public LiveCreator setPreviewMode(boolean previewMode) {
        isPreviewMode = previewMode;
        return this;
    }

    public boolean isPrepareMode() {
        return isPrepareMode;
    }

    public LiveCreator setPrepareMode(boolean prepareMode) {
        isPrepareMode = prepareMode;
        return this;
    }

    public boolean isLandscape() {
        return mLandscape;
    }

    public LiveCreator setLandscape(boolean landscape) {
        mLandscape = landscape;
        return this;
    }


    public long getGameId() {
        return gameId;
    }

    public LiveCreator setGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }


    public int getAppId() {
        return mAppId;
    }

    public LiveCreator setAppId(int appId) {
        mAppId = appId;
        return this;
    }


    /**
     * Both ids stay 0 until set, and nothing here checks their sign or range.
     */
    public long getSid() {
        return mSid;
    }

    public LiveCreator setSid(long sid) {
        mSid = sid;
        return this;
    }

    public long getSubId() {
        return mSubId;
    }

    public LiveCreator setSubId(long subId) {
        mSubId = subId;
        return this;
    }

    public String getTopic() {
        return mTopic;
    }

    public LiveCreator setTopic(String topic) {
        mTopic = topic;
        return this;
    }

    public String getPassword() {
        return mPassWord;
    }

    /**
     * Stored as given, with no trimming or null check; it is read back through getPassword.
     */
    public LiveCreator setPassWord(String passWord) {
        mPassWord = passWord;
        return this;
    }


    public boolean isEnableFaceActivity() {
        return mEnableFaceActivity;
    }

    public LiveCreator setEnableFaceActivity(boolean enableFaceActivity) {
        mEnableFaceActivity = enableFaceActivity;
        return this;
    }


    public boolean isEnableHardWare() {
        return mEnableHardWare;
    }

    /**
     * Stores true only when all three hold: LiveConfigUtils.isLowerJelly() returns false,
     * maybeSupport is true and enableHardWare is true. For example, (false, true) gives false, and
     * (true, true) still gives false whenever isLowerJelly() returns true. Each call overwrites
     * the earlier result.
     */
    public LiveCreator setEnableHardWare(boolean maybeSupport, boolean enableHardWare) {

        mEnableHardWare = (!LiveConfigUtils.isLowerJelly() && maybeSupport) && enableHardWare;

        return this;
    }

    public LiveCreator setRemixVersion(String remixVersion) {
        this.remixVersion = remixVersion;
        return this;
    }

    public String getRemixVersion() {
        return remixVersion;
    }

    public LiveCreator setMicRemix(boolean micRemix) {
        this.micRemix = micRemix;

        return this;
    }

    public boolean isMicRemix() {
        return micRemix;
    }

    public String getGameName() {
        return gameName;
    }

    public LiveCreator setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    /**
     * Keeps a reference to the caller's Intent, not a copy.
     */
    public LiveCreator setResultData(Intent resultData) {
        mResultData = resultData;
        return this;
    }

    public Intent getResultData() {
        return mResultData;
    }

    /**
     * Returns void, so unlike the other setters it cannot sit in the middle of a chain.
     */
    public void setNeedMediaProjection(boolean needMediaProjection) {
        this.needMediaProjection = needMediaProjection;
    }

    public boolean isNeedMediaProjection() {
        return needMediaProjection;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public LiveCreator setOwn(boolean isOwn) {
        this.isOwn = isOwn;
        return this;
    }
}
