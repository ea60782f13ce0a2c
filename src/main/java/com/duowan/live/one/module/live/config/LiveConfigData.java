/*
 * Holds one start's settings as plain fields behind getters and setters, with no checks or
 * copying. Strings start empty and livingParams starts null. appId, gameName and own can be set
 * but are not read back through this class.
 */
package com.duowan.live.one.module.live.config;

import com.duowan.live.one.library.media.manager.LivingParams;

/**
 * The settings of one live start, filled from the LiveCreator of the launch bundle and installed
 * with LiveConfig.setLiveConfig: channel ids, game, title and password, the preview/prepare
 * flags, the takeover session, the stream parameters and the mirror (flip) and live modes.
 */
public class LiveConfigData {
    private String topic = "";
    private int appId;
    private long sid;
    private long subId;
    private long gameId;
    private String gameName = "";
    private boolean own;
    /**
     * The empty-string defaults hold only until a setter runs; setters store whatever they are
     * given, null included.
     */
    private String password = "";
    /**
     * Together with prepareMode this decides LiveConfig.isAutoStart: only when both are false does
     * the start run on its own.
     */
    private boolean previewMode;
    private boolean prepareMode;
    /**
     * LiveConfig.applyLiveConfig takes this as its session id only while its own session id is
     * still 0.
     */
    private long takeOverSessionId;
    /**
     * While this is null, LiveConfig.isConfigValid is false and its stream getters fall back to 0,
     * empty or false.
     */
    private LivingParams livingParams;
    private int flipMode;
    /**
     * Copied into LiveConfig by setLiveConfig and again by applyLiveConfig, where 0 makes
     * isCameraLive true.
     */
    private int liveMode;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isPrepareMode() {
        return prepareMode;
    }

    public void setPrepareMode(boolean prepareMode) {
        this.prepareMode = prepareMode;
    }

    public long getTakeOverSessionId() {
        return takeOverSessionId;
    }

    public void setTakeOverSessionId(long takeOverSessionId) {
        this.takeOverSessionId = takeOverSessionId;
    }

    public LivingParams getLivingParams() {
        return livingParams;
    }

    public void setLivingParams(LivingParams livingParams) {
        this.livingParams = livingParams;
    }

    public int getFlipMode() {
        return flipMode;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }
}
