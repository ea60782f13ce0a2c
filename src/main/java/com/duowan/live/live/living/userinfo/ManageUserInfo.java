/*
 * Plain data holder for the user that a moderation action targets. Its fields are public, the
 * getters read them, and every setter returns this so a caller can build one in a single chained
 * expression. UserManageDialog reads it to label its buttons and copies its fields into the
 * bundles it sends to the audit pages.
 */
package com.duowan.live.live.living.userinfo;

public class ManageUserInfo {
    public long uid;
    public String nick;
    /**
     * Both flags start false, so a record built without setMuted or setBlacklisted shows the mute
     * and add-to-blacklist options.
     */
    public boolean muted = false;
    public boolean blacklisted = false;

    public int role;
    public String text;
    /**
     * Sent as "mutedFromType" by the warn, mute and add-blacklist actions, while the unmute and
     * remove-blacklist bundles leave it out.
     */
    public int mutedFromType;

    public String avatarUrl;
    public String roomId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getMutedFromType() {
        return mutedFromType;
    }

    public String getNick() {
        return nick;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getText() {
        return text;
    }

    public long getUid() {
        return uid;
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public boolean isMuted() {
        return muted;
    }

    public ManageUserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ManageUserInfo setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
        return this;
    }

    public ManageUserInfo setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public ManageUserInfo setMutedFromType(int mutedFromType) {
        this.mutedFromType = mutedFromType;
        return this;
    }

    public ManageUserInfo setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public ManageUserInfo setRole(int role) {
        this.role = role;
        return this;
    }

    public ManageUserInfo setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public ManageUserInfo setText(String text) {
        this.text = text;
        return this;
    }

    public ManageUserInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }

}
