/*
 * Holds the per-screen settings a cover activity builds in createOptions: texts, tutorial URL,
 * game id, default drawable and optional rule texts. Each with method assigns one field and
 * returns the same instance so that calls can be chained. Fields never set keep their defaults:
 * null for strings, 0 for gameId and drawableRes. The getters are read by BaseCoverActivity and
 * its subclasses.
 */
package com.dallevex.live.cover.ui.base;

public class CoverOptions {
    /**
     * Shown in the title bar and passed to the tutorial web view and the image cropper.
     */
    public String title;
    public String notice;
    public String tip;
    /**
     * Returned to the presenter through ICoverView.getExtraInfo.
     */
    public String extraInfo;
    // 游戏ID
    public long gameId;
    /**
     * Tutorial page opened by openTutorial.
     */
    public String url;
    public String guide;
    // 点击"点击/配置页/封面/封面教程"时上报的数据
    public String trackingLabel;

    public CoverOptions withTitle(String title) {
        this.title = title;
        return this;
    }

    public CoverOptions withNotice(String notice) {
        this.notice = notice;
        return this;
    }

    public CoverOptions withTip(String tip) {
        this.tip = tip;
        return this;
    }

    public CoverOptions withGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }

    public CoverOptions withUrl(String url) {
        this.url = url;
        return this;
    }

    public CoverOptions withGuide(String guide) {
        this.guide = guide;
        return this;
    }

    /**
     * Only filled by the multi-cover option set, so single-cover screens see null here.
     */
    public String ruleTitle;
    public String ruleContent;

    /**
     * Drawable resource id. It stays 0 unless withDrawableRes is called.
     */
    public int drawableRes;

    public CoverOptions withRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
        return this;
    }

    public CoverOptions withRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
        return this;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    public String getGuide() {
        return guide;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public long getGameId() {
        return gameId;
    }

    public String getUrl() {
        return url;
    }

    public String getNotice() {
        return notice;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public CoverOptions withExtraInfo(String info) {
        this.extraInfo = info;
        return this;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public CoverOptions withDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }
}
