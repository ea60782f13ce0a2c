/*
 * Holds the one active live-session configuration for the process and exposes it through
 * null-tolerant getters and setters. A caller installs a LiveConfig with setConfig; each accessor
 * then reads or writes that object, or the LivingParams it carries, while holding one shared lock,
 * so a swap by setConfig or clearConfig never interleaves with an accessor's body. When no config
 * (or no LivingParams) is installed, setters do nothing and getters return a fixed fallback, so
 * values written before setConfig are lost. The orientation helpers near the end combine several
 * locked reads to report width and height ordered by the landscape flag.
 */
package com.duowan.live.one.module.liveconfig;

import android.util.LruCache;

import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.model.LiveConfig;

import java.util.ArrayList;
import java.util.Map;

public class LiveConfigManger {
    /**
     * Fallback for getVideoBitrate when no LivingParams is present, returned as is with no
     * conversion.
     */
    private static final long DEFAULT_BITRATE = 300L;
    /**
     * Fallback for getVideoFrameRate under the same condition.
     */
    private static final int DEFAULT_FRAME_RATE = 15;
    /**
     * Fallback for getHeartbeatInterval when no config is installed; it evaluates to 20000.
     */
    private static final int DEFAULT_HEART_BEAT_TIME = 20 * 1000;

    /**
     * The current config. It is volatile so getConfig, which reads without the lock, still sees
     * the latest reference installed by setConfig or cleared by clearConfig; every other accessor
     * reads it inside mReadWriteLock.
     */
    private volatile LiveConfig mLiveConfig;
    /**
     * Single monitor shared by all locked accessors; each method holds it only for its own call,
     * so a sequence of calls (as in videoWidth) is not atomic as a whole.
     */
    private final Object mReadWriteLock = new Object();
    /**
     * Keeps up to five configs by live id, evicting the least recently used once a sixth distinct
     * id is put, since LruCache's default sizing counts each entry as one. In this class it is
     * only written by setConfig and pruned by clearConfig.
     */
    private LruCache<Long, LiveConfig> mLurCache = new LruCache<>(5);

    /**
     * Private so the only instance is the one created by the holder class at the bottom.
     */
    private LiveConfigManger() {
    }

    /**
     * Returns the holder's instance; the JVM initializes the holder class once, on first use, so
     * no extra locking is needed here.
     */
    public static LiveConfigManger getInstance() {
        return LiveConfigMangerHolder.sInstance;
    }

    /**
     * Reads the volatile field without taking the lock; the returned object is the live one, so
     * changes made through it bypass mReadWriteLock.
     */
    public LiveConfig getConfig() {
        return mLiveConfig;
    }

    /**
     * Installs a config as current and also records it in the cache. Passing null leaves the cache
     * untouched but clears the current config, after which every accessor falls back to its
     * default.
     */
    public void setConfig(LiveConfig liveConfig) {
        synchronized (mReadWriteLock) {
            if (liveConfig != null) {
                // Keyed by the config's live id, so a second config with the same id replaces the
                // earlier cache entry.
                mLurCache.put(liveConfig.getLiveId(), liveConfig);
            }
            if (mLiveConfig != null) {
                mLiveConfig = null;
            }
            mLiveConfig = liveConfig;
        }
    }

    /**
     * Drops the cache entry for liveId and, only if the current config has that same id, clears it
     * too; a config with a different id stays active.
     */
    public void clearConfig(long liveId) {

        // Zero is rejected before locking. Since getLiveId returns 0 when no config is set,
        // clearConfig(getLiveId()) with nothing installed returns here.
        if (liveId == 0) {
            return;
        }

        synchronized (mReadWriteLock) {
            mLurCache.remove(liveId);
            // The match is by id, not identity: with a current id of 100, clearConfig(100) nulls
            // it, while clearConfig(200) only removes cache entry 200.
            if (mLiveConfig != null && mLiveConfig.getLiveId() == liveId) {
                mLiveConfig = null;
            }
        }
    }

    /**
     * True exactly when a config is installed; it does not look at the LivingParams, which
     * isLivingParamValid checks.
     */
    public boolean isConfigValid(){
        synchronized (mReadWriteLock) {
            return mLiveConfig != null;
        }
    }

    /**
     * Returns -1 with no config, so callers can tell a missing config from a stored game id.
     */
    public long getGameId() {
        synchronized (mReadWriteLock) {
            if (null == mLiveConfig) {
                return -1;
            }
            return mLiveConfig.getGameId();
        }
    }

    /**
     * Like every setter here, does nothing without a config; the value is not kept for a later
     * setConfig.
     */
    public void setGameId(int gameId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setGameId(gameId);
            }
        }
    }

    /**
     * Sets the step that requestStartLive, requestPreview and isLiving test; ignored without a
     * config.
     */
    public void setLiveStep(int liveStep) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setLiveStep(liveStep);
            }
        }
    }

    /**
     * Step 1 is returned when no config exists, so with nothing installed requestPreview is true
     * and requestStartLive and isLiving are false.
     */
    private int getLiveStep() {
        synchronized (mReadWriteLock) {
            int step = 1;
            if (mLiveConfig != null) {
                step = mLiveConfig.getLiveStep();
            }
            return step;
        }
    }

    /**
     * True only when the stored step is 2; any other value, including the no-config fallback of 1,
     * gives false.
     */
    public boolean requestStartLive() {
        return getLiveStep() == 2;
    }

    /**
     * True for step 1, which includes the case where no config is installed.
     */
    public boolean requestPreview() {
        return getLiveStep() == 1;
    }

    /**
     * Falls back to 0, unlike getSpeakerVol and getMusicVol, which fall back to 100.
     */
    public int getSecondMusicVol() {
        synchronized (mReadWriteLock) {
            int secondMusicVol = 0;
            if (mLiveConfig != null) {
                secondMusicVol = mLiveConfig.getSecondMusicVol();
            }
            return secondMusicVol;
        }
    }

    public void setSecondMusicVol(int secondMusicVol) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setSecondMusicVol(secondMusicVol);
            }
        }
    }

    /**
     * Fallback is 100 when no config is installed.
     */
    public int getSpeakerVol() {
        synchronized (mReadWriteLock) {
            int speakerVol = 100;
            if (mLiveConfig != null) {
                speakerVol = mLiveConfig.getSpeakerVol();
            }
            return speakerVol;
        }
    }

    public void setSpeakerVol(int speakerVol) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setSpeakerVol(speakerVol);
            }
        }
    }

    public void setMusicVol(int musicVol) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setMusicVol(musicVol);
            }
        }
    }

    /**
     * Same fallback of 100 as getSpeakerVol.
     */
    public int getMusicVol() {
        synchronized (mReadWriteLock) {
            int musicVol = 100;
            if (mLiveConfig != null) {
                musicVol = mLiveConfig.getMusicVol();
            }
            return musicVol;
        }
    }

    /**
     * Returns 0 when no config is installed.
     */
    public long getAsid() {
        synchronized (mReadWriteLock) {
            long asid = 0;
            if (mLiveConfig != null) {
                asid = mLiveConfig.getAsid();
            }
            return asid;
        }
    }

    /**
     * False when no config is installed; the flag itself lives on LiveConfig.
     */
    public boolean isPreviewMode() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isPreviewMode();
        }
    }

    public boolean isPrepareMode() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isPrepareMode();
        }
    }

    /**
     * Returns the config's value widened to long, or DEFAULT_HEART_BEAT_TIME (20000) when no
     * config exists.
     */
    public long getHeartbeatInterval() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getHearbeatInterval() : DEFAULT_HEART_BEAT_TIME;
        }
    }

    public void setHeartbeatInterval(int iHeartbeatInterval) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setHearbeatInterval(iHeartbeatInterval);
            }
        }
    }

    /**
     * Returns 0 when no config; the same 0 fallback applies to getSubSid, getLiveId, getCurrTxkbs,
     * getPreTxKbs and getAppId below.
     */
    public long getSid() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getSid() : 0;
        }
    }

    public void setSid(long lChannelId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null)
                mLiveConfig.setSid(lChannelId);
        }
    }

    public long getSubSid() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getSubSid() : 0;
        }
    }

    public void setSubSid(long lSubChannelId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setSubSid(lSubChannelId);
            }
        }
    }

    /**
     * This 0 fallback is also the value clearConfig treats as no id, so passing it straight to
     * clearConfig is a no-op when nothing is installed.
     */
    public long getLiveId() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getLiveId() : 0;
        }
    }

    /**
     * Changes the id on the current object only; the cache entry stays under the id it had when
     * setConfig ran, so a later clearConfig with the new id clears the current config but finds
     * nothing to remove in the cache.
     */
    public void setLiveId(long lLiveId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setLiveId(lLiveId);
            }
        }
    }

    public long getCurrTxkbs() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getCurrTxkbs() : 0;
        }
    }

    public void setCurrTxkbs(long currTxkbs) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setCurrTxkbs(currTxkbs);
            }
        }
    }

    public void setPreTxKbs(long currTxkbs) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setPreTxKbs(currTxkbs);
            }
        }
    }

    public long getPreTxKbs() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getPreTxKbs() : 0;
        }
    }

    public int getAppId() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getAppId() : 0;
        }
    }

    public void setMultiRateEnable(boolean multiRateEnable) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setMultiRateEnable(multiRateEnable);
            }
        }
    }

    public boolean isMultiRateEnable() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isMultiRateEnable();
        }
    }

    public void setIsPraiseOn(boolean isPraiseOn) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setIsPraiseOn(isPraiseOn);
            }
        }
    }

    public boolean isPraiseOn() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isPraiseOn();
        }
    }

    public boolean isFlashlightOn() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isFlashlightOn();
        }
    }

    public void setIsFlashlightOn(boolean flashlightOn) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setIsFlashlightOn(flashlightOn);
            }
        }
    }

    public boolean isGuess() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isGuess();
        }
    }

    public void setIsGuess(boolean isGuess) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setIsGuess(isGuess);
            }
        }
    }

    public void setTopic(String title) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setTopic(title);
            }
        }
    }

    /**
     * Returns an empty string when no config is installed; otherwise whatever LiveConfig.getTopic
     * gives is passed through.
     */
    public String getTopic() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getTopic() : "";
        }
    }

    public void setSessionId(long sessionId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setSessionId(sessionId);
            }
        }
    }

    public long getSessionId() {
        synchronized (mReadWriteLock) {
            long sessionId = 0;
            if (mLiveConfig != null) {
                sessionId = mLiveConfig.getSessionId();
            }
            return sessionId;
        }
    }


    /**
     * Empty string when no config is installed; otherwise LiveConfig's value is passed through
     * unchanged.
     */
    public String getPassword() {
        synchronized (mReadWriteLock) {
            String password = "";
            if (mLiveConfig != null) {
                password = mLiveConfig.getPassword();
            }
            return password;
        }
    }

    public void setPassword(String password) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setPassword(password);
            }
        }
    }

    public boolean isMicOpen() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.isMicOpen();
        }
    }

    public void setMicOpen(boolean isMicOn) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setMicOpen(isMicOn);
            }
        }
    }


    /**
     * LivingParam
     */

    public LivingParams getLivingParams() {
        // Returns the live LivingParams object or null; unlike the other LivingParams accessors
        // this one can return null, and changes made through the result happen outside the lock.
        synchronized (mReadWriteLock) {
            return mLiveConfig != null ? mLiveConfig.getLivingParams() : null;
        }
    }

    /**
     * True only when both a config and its LivingParams exist; every accessor below checks both
     * and otherwise uses its fallback.
     */
    public boolean isLivingParamValid(){
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams()!=null;
        }
    }

    /**
     * False when params are missing, so with no params the camera is reported as not front, while
     * getCameraType reports FACING_FRONT in that same case.
     */
    public boolean isFrontCamera() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null && mLiveConfig.getLivingParams().getCameraType() == LivingParams.CameraType.FACING_FRONT;
        }
    }

    /**
     * -1 marks absent params; getVideoHeight, getEncodeWidth and getEncodeHeight use the same -1.
     */
    public int getVideoWidth() {
        synchronized (mReadWriteLock) {
            int iVideoWidth = -1;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                iVideoWidth = mLiveConfig.getLivingParams().getVideoWidth();
            }
            return iVideoWidth;
        }
    }

    /**
     * Writes the raw width; videoWidth and videoHeight later order the pair by orientation, so
     * either order of width and height works for them.
     */
    public void setVideoWidth(int videoWidth) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
              mLiveConfig.getLivingParams().setVideoWidth(videoWidth);
            }
        }
    }

    public int getVideoHeight() {
        synchronized (mReadWriteLock) {
            int iVideoHeight = -1;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                iVideoHeight = mLiveConfig.getLivingParams().getVideoHeight();
            }
            return iVideoHeight;
        }
    }

    public void setVideoHeight(int videoHeight) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setVideoHeight(videoHeight);
            }
        }
    }

    public int getEncodeWidth() {
        synchronized (mReadWriteLock) {
            int iEncodeWidth = -1;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                iEncodeWidth = mLiveConfig.getLivingParams().getEncodeWidth();
            }
            return iEncodeWidth;
        }
    }

    public void setEncodeWidth(int encodeWidth) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setEncodeWidth(encodeWidth);
            }
        }
    }

    public int getEncodeHeight() {
        synchronized (mReadWriteLock) {
            int iEncodeHeight = -1;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                iEncodeHeight = mLiveConfig.getLivingParams().getEncodeHeight();
            }
            return iEncodeHeight;
        }
    }

    public void setEncodeHeight(int encodeHeight) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setEncodeHeight(encodeHeight);
            }
        }
    }

    /**
     * Maps the params' raw push type through PushType.of and falls back to RTMP when params are
     * missing. pushType further down does the same mapping but falls back to HUYA.
     */
    public LivingManagerBase.PushType getPushType() {
        synchronized (mReadWriteLock) {
            LivingManagerBase.PushType pushType = LivingManagerBase.PushType.RTMP;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                pushType = LivingManagerBase.PushType.of(mLiveConfig.getLivingParams().pushType());
            }
            return pushType;
        }
    }

    /**
     * Returns 0 when params are missing; changeDefinition overwrites this value together with the
     * size and rate fields.
     */
    public int getDefinition() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getDefinition() : 0;
        }
    }

    /**
     * Changes only the definition value; changeDefinition switches size, rate and bitrate along
     * with it.
     */
    public void setDefinition(int definition) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setDefinition(definition);
            }
        }
    }

    public void setResolution(int resolution) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setResolution(resolution);
            }
        }
    }

    /**
     * Fallback is 1, while getDefinition falls back to 0.
     */
    public int getResolution() {
        synchronized (mReadWriteLock) {
            int iResolution = 1;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                iResolution = mLiveConfig.getLivingParams().getResolution();
            }
            return iResolution;
        }
    }

    public boolean getLandscape() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null && mLiveConfig.getLivingParams().getLandscape();
        }
    }

    /**
     * Returns the argument whether or not it was stored, so a true result does not show that
     * params existed.
     */
    public boolean setLandscape(boolean landscape) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setLandscape(landscape);
            }

            return landscape;
        }
    }

    /**
     * Empty string when params are missing.
     */
    public String getsUpStreamAddress() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getsUpStreamAddress() : "";
        }
    }

    public void setsUpStreamAddress(String sUpStreamAddress) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setsUpStreamAddress(sUpStreamAddress);
            }
        }
    }

    /**
     * Params' value, or DEFAULT_BITRATE (300) when params are missing.
     */
    public long getVideoBitrate() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getVideoBitrate() : DEFAULT_BITRATE;
        }
    }

    /**
     * Params' value, or DEFAULT_FRAME_RATE (15) when params are missing.
     */
    public int getVideoFrameRate() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getVideoFrameRate() : DEFAULT_FRAME_RATE;
        }
    }

    public void setVideoFrameRate(int iVideoFrameRate) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setVideoFrameRate(iVideoFrameRate);
            }
        }
    }

    /**
     * Sets the current bitrate only; the bounds are set separately through setMinVideoBitrate and
     * setMaxVideoBitrate.
     */
    public void setVideoBitrate(int lVideoBitrate) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setVideoBitrate(lVideoBitrate);
            }
        }
    }

    public void setMaxVideoBitrate(int lMaxVideoBitrate) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setMaxVideoBitrate(lMaxVideoBitrate);
            }
        }
    }

    public void setMinVideoBitrate(int lMinVideoBitrate) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setMinVideoBitrate(lMinVideoBitrate);
            }
        }
    }

    public void setName(String sName) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setName(sName);
            }
        }
    }

    /**
     * Starts from a fixed default label, which is kept when params are missing.
     */
    public String getName() {
        synchronized (mReadWriteLock) {
            String name = "标清";
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                name = mLiveConfig.getLivingParams().getName();
            }
            return name;
        }
    }

    public void setTips(String sTips) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setTips(sTips);
            }
        }
    }

    public boolean isEnableHardware() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null && mLiveConfig.getLivingParams().isEnableHardware();
        }
    }

    public void setMpMultiStream(Map<Long, Long> mpMultiStream) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setMpMultiStream(mpMultiStream);
            }
        }
    }

    public void setCameraType(LivingParams.CameraType cameraType) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setCameraType(cameraType);
            }
        }
    }

    /**
     * FACING_FRONT is returned when params are missing.
     */
    public LivingParams.CameraType getCameraType() {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                return mLiveConfig.getLivingParams().getCameraType();
            }

            return LivingParams.CameraType.FACING_FRONT;
        }
    }

    public boolean isMirror() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null
                    && mLiveConfig.getLivingParams() != null
                    && mLiveConfig.getLivingParams().isMirror();
        }
    }

    public void setIsMirror(boolean isMirror) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setIsMirror(isMirror);
            }
        }
    }

    /**
     * Fallback is 5 when params are missing.
     */
    public int getIStreamType() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getIStreamType() : 5;
        }
    }

    public void setIStreamType(int iLineId) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setIStreamType(iLineId);
            }
        }
    }

    public void setVSwitchStreamUrl(ArrayList<String> vTransUrls) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setVSwitchStreamUrl(vTransUrls);
            }
        }
    }

    public void setSRtmpUrl(String sUpUrl) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setSRtmpUrl(sUpUrl);
            }
        }
    }

    /**
     * Empty string when params are missing.
     */
    public String getSRtmpUrl() {
        synchronized (mReadWriteLock) {
            String rtmpUrl = "";
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                rtmpUrl = mLiveConfig.getLivingParams().getSRtmpUrl();
            }
            return rtmpUrl;
        }
    }

    /**
     * False when params are missing, even though getPushType falls back to RTMP in that case.
     */
    public boolean isRtmpPush() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null && mLiveConfig.getLivingParams().isRtmpPush();
        }
    }

    public void setLMultiStreamFlag(long lMultiStreamFlag) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setLMultiStreamFlag(lMultiStreamFlag);
            }
        }
    }

    public void setSStreamName(String sStreamName) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setSStreamName(sStreamName);
            }
        }
    }

    public void setSAdditionParam(String sAdditionParam) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setSAdditionParam(sAdditionParam);
            }
        }
    }

    public String getSAdditionParam() {
        synchronized (mReadWriteLock) {
            String sAdditionParam = "";
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                sAdditionParam = mLiveConfig.getLivingParams().getSAdditionParam();
            }
            return sAdditionParam;
        }
    }

    public void setlHuyaSeq(long lHuyaSeq) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                mLiveConfig.getLivingParams().setlHuyaSeq(lHuyaSeq);
            }
        }
    }

    /**
     * Same mapping as getPushType, but with a HUYA fallback when params are missing.
     */
    public LivingManagerBase.PushType pushType() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? LivingManagerBase.PushType.of(mLiveConfig.getLivingParams().pushType()) : LivingManagerBase.PushType.HUYA;
        }
    }


    /**
     * Returns 0 when params are missing, as do the float getters that follow.
     */
    public int getTransStrategy() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getTransStrategy() : 0;
        }
    }

    public float getIntensity() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getIntensity() : 0;
        }
    }


    public float getMaxSkinVal() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getMaxSkinVal() : 0;
        }
    }

    public float getSkinCb() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getSkinCb() : 0;
        }
    }

    public float getWhiteVal() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getWhiteVal() : 0;
        }
    }

    public float getSkinCr() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getSkinCr() : 0;
        }
    }

    /**
     * Returns 0 when params are missing, as does getMaxVideoBitrate.
     */
    public int getMinVideoBitrate() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getMinVideoBitrate() : 0;
        }
    }

    public int getMaxVideoBitrate() {
        synchronized (mReadWriteLock) {
            return mLiveConfig != null && mLiveConfig.getLivingParams() != null ? mLiveConfig.getLivingParams().getMaxVideoBitrate() : 0;
        }
    }

    /**
     * Copies the twelve display and encoding fields from tempParam onto the current LivingParams
     * in place and returns that same object, not a copy. Fields not listed, such as camera type,
     * landscape and stream URLs, keep their values. When no config or params exist it returns null
     * without reading tempParam; otherwise tempParam must be non-null.
     */
    public LivingParams changeDefinition(LivingParams tempParam) {
        synchronized (mReadWriteLock) {
            LivingParams livingParam = null;
            if (mLiveConfig != null && mLiveConfig.getLivingParams() != null) {
                livingParam = mLiveConfig.getLivingParams();
                livingParam.setDefinition(tempParam.getDefinition());
                livingParam.setResolution(tempParam.getResolution());
                livingParam.setVideoWidth(tempParam.getVideoWidth());
                livingParam.setVideoHeight(tempParam.getVideoHeight());
                livingParam.setEncodeWidth(tempParam.getEncodeWidth());
                livingParam.setEncodeHeight(tempParam.getEncodeHeight());
                livingParam.setVideoFrameRate(tempParam.getVideoFrameRate());
                livingParam.setVideoBitrate(tempParam.getVideoBitrate());
                livingParam.setMaxVideoBitrate(tempParam.getMaxVideoBitrate());
                livingParam.setMinVideoBitrate(tempParam.getMinVideoBitrate());
                livingParam.setName(tempParam.getName());
                livingParam.setTips(tempParam.getTips());
            }
            return livingParam;
        }
    }


    /**
     * Reports width ordered by the landscape flag: the larger side in landscape, the smaller in
     * portrait. With 720 by 1280 stored, landscape gives 1280 and portrait gives 720. Each getter
     * locks separately, so a concurrent setConfig can mix values; with no params both reads are -1
     * and the result is -1.
     */
    public int videoWidth() {
        if (getLandscape()) {
            return Math.max(getVideoWidth(), getVideoHeight());
        } else {
            return Math.min(getVideoWidth(), getVideoHeight());
        }
    }

    /**
     * Counterpart of videoWidth: with 720 by 1280 stored, landscape gives 720 and portrait gives
     * 1280.
     */
    public int videoHeight() {
        if (getLandscape()) {
            return Math.min(getVideoWidth(), getVideoHeight());
        } else {
            return Math.max(getVideoWidth(), getVideoHeight());
        }
    }

    /**
     * Same rule on the encode size: with 540 by 960 stored, landscape gives 960 and portrait gives
     * 540.
     */
    public int encodeWidth() {
        if (getLandscape()) {
            return Math.max(getEncodeWidth(), getEncodeHeight());
        } else {
            return Math.min(getEncodeWidth(), getEncodeHeight());
        }
    }

    /**
     * Counterpart of encodeWidth, returning the smaller side in landscape and the larger in
     * portrait.
     */
    public int encodeHeight() {
        if (getLandscape()) {
            return Math.min(getEncodeWidth(), getEncodeHeight());
        } else {
            return Math.max(getEncodeWidth(), getEncodeHeight());
        }
    }


    public void setSourceType(int sourceType) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setSourceType(sourceType);
            }
        }
    }

    /**
     * Returns -1 when no config is installed, as getScreenType does.
     */
    public int getSourceType() {
        synchronized (mReadWriteLock) {
            int result = -1;
            if (mLiveConfig != null) {
                result = mLiveConfig.getSourceType();
            }
            return result;
        }
    }


    public void setScreenType(int screenType) {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setScreenType(screenType);
            }
        }
    }

    public int getScreenType() {
        synchronized (mReadWriteLock) {
            int result = -1;
            if (mLiveConfig != null) {
                result = mLiveConfig.getScreenType();
            }
            return result;
        }
    }

    /**
     * Stamps the current wall-clock time in milliseconds from System.currentTimeMillis; does
     * nothing without a config, in which case getLiveStartTime keeps returning 0.
     */
    public void setLiveStartTime() {
        synchronized (mReadWriteLock) {
            if (mLiveConfig != null) {
                mLiveConfig.setLiveStartTime(System.currentTimeMillis());
            }
        }
    }

    public long getLiveStartTime() {
        synchronized (mReadWriteLock) {
            long startTime = 0;
            if (mLiveConfig != null) {
                startTime = mLiveConfig.getLiveStartTime();
            }
            return startTime;
        }
    }

    /**
     * Returns 0 when no config is installed.
     */
    public long getTakeOverSessionId(){
        synchronized (mReadWriteLock) {
            long sessionId = 0;
            if (mLiveConfig != null) {
                sessionId = mLiveConfig.getTakeOverSessionId();
            }
            return sessionId;
        }
    }

    /**
     * Ignored without a config, like the other setters.
     */
    public void setTakeOverSessionId(long sessionId) {
        synchronized (mReadWriteLock){
            if (mLiveConfig != null){
                mLiveConfig.setTakeOverSessionId(sessionId);
            }
        }
    }

    /**
     * Holder idiom: sInstance is built when this class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class LiveConfigMangerHolder {
        static LiveConfigManger sInstance = new LiveConfigManger();
    }

    /**
     * Same test as requestStartLive: true only for step 2, and false when no config is installed.
     */
    public boolean isLiving() {
    	return getLiveStep() == 2;
    }
}
