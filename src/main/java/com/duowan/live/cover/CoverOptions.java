/*
 * Carries the per-channel settings a cover screen needs. Each fluent setter stores one value and
 * returns this, so subclasses build the whole object in one chained expression. Unset fields keep
 * Java defaults: null strings and a gameId of 0. BaseCoverActivity reads title, notice, guideText,
 * tips and gameId in init, guideUrl, title and gameName when opening the guide, and dismatchReason
 * for fetchDismatchReason.
 */
package com.duowan.live.cover;

public class CoverOptions {

    private String title;       // Activity标题
    private String tips;        // 封面提示文字
    private String guideUrl;    // 封面教程web链接
    private String notice;      // 封面说明
    private String guideText;   // 封面教程提示文字
    /**
     * Keys the cached CoverInfo lookup and is passed to the presenter through setGameId.
     */
    private long gameId;
    private String gameName;
    private String dismatchReason; // 分类不匹配提示

    public CoverOptions title(String value) {
        this.title = value;
        return this;
    }

    public CoverOptions tips(String value) {
        this.tips = value;
        return this;
    }

    public CoverOptions guideUrl(String value) {
        this.guideUrl = value;
        return this;
    }

    public CoverOptions notice(String value) {
        this.notice = value;
        return this;
    }

    public CoverOptions guideText(String value) {
        this.guideText = value;
        return this;
    }

    public CoverOptions gameId(long value) {
        this.gameId = value;
        return this;
    }

    public CoverOptions gameName(String value) {
        this.gameName = value;
        return this;
    }

    public CoverOptions dismatchReason(String value) {
        this.dismatchReason = value;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public String getNotice() {
        return notice;
    }

    public String getGuideText() {
        return guideText;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getDismatchReason() {
        return dismatchReason;
    }
}
