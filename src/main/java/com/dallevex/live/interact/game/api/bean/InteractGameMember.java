/*
 * Describes one participant of an interactive game, with fixed identity fields and a few mutable
 * status fields. Both constructors split the ua string on "&" into a platform (first part) and a
 * version (second part). A null ua throws NullPointerException from split.
 */
package com.dallevex.live.interact.game.api.bean;

import com.duowan.auk.NoProguard;

import util.SafeArrays;

public class InteractGameMember implements NoProguard {
    public String platform = "";
    public String version = "";
    /**
     * uid, name and avatarUrl are final, so a member's identity cannot change after construction.
     * Role and link state can.
     */
    public final long uid;
    public final String name;
    public final String avatarUrl;
    public String ua;
    public int memberRole = 0;
    public int mLinkState;

    public InteractGameMember(long uid, String name, String avatarUrl, int iLinkState, String ua) {
        this.uid = uid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.mLinkState = iLinkState;
        this.ua = ua;
        // With ua "android&", split drops trailing empty strings and yields one element, so
        // platform becomes "android" and version keeps its default "". An empty ua yields one
        // empty element.
        String[] uaArray = ua.split("&");
        if (uaArray.length >= 1) {
            platform = SafeArrays.getString(uaArray, 0, "");
        }
        if (uaArray.length >= 2) {
            version = SafeArrays.getString(uaArray, 1, "");
        }
    }

    /**
     * Same ua parsing as the other constructor, which leaves memberRole at its default 0.
     */
    public InteractGameMember(long uid, String name, int memberRole, String avatarUrl, int mLinkState, String ua) {
        this.uid = uid;
        this.name = name;
        this.memberRole = memberRole;
        this.avatarUrl = avatarUrl;
        this.mLinkState = mLinkState;
        this.ua = ua;
        String[] uaArray = ua.split("&");
        if (uaArray.length >= 1) {
            platform = SafeArrays.getString(uaArray, 0, "");
        }
        if (uaArray.length >= 2) {
            version = SafeArrays.getString(uaArray, 1, "");
        }
    }

}
