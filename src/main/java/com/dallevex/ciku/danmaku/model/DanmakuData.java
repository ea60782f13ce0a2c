package com.dallevex.ciku.danmaku.model;

/**
 * One danmaku line: who sent it (noble level, nickname, avatar) and what it says. The tag holds the
 * avatar image while the line is on screen; a background or badge id of 0 means the one of the
 * noble level.
 */
public class DanmakuData {

    public int level;
    public String nickname;
    public String avatar;
    public String content;
    public int backgroundResource;
    public int badgeIcon;
    public Object tag;

    public DanmakuData level(int level) {
        this.level = level;
        return this;
    }

    public DanmakuData nickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public DanmakuData avatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public DanmakuData content(String content) {
        this.content = content;
        return this;
    }

    public DanmakuData tag(Object tag) {
        this.tag = tag;
        return this;
    }
}
