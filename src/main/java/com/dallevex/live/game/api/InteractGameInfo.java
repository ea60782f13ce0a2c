package com.dallevex.live.game.api;

import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.util.L;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * One interactive link game of the presenter resource list (source "17"). Name and icon come from
 * the resource item itself; the game's own settings are read from its terminal content, a JSON
 * object whose keys are the field names below.
 */
public class InteractGameInfo {

    public String uuid = "";
    public String name = "";
    public String iconUrl = "";
    /**
     * 1: the game runs as an extension that is installed and opened on the anchor side.
     */
    public int type = 0;
    /**
     * 1: the owner starts the game directly, with btnText as the start label.
     */
    public int startType = 0;
    public MemberLimit memberLimit = new MemberLimit();
    public String btnText;
    public String introduceUrl;
    public Map<String, String> minParams;
    public transient PresenterResourceConf resConf;

    public InteractGameInfo(PresenterResourceConf resConf) {
        this.resConf = resConf;
        if (resConf == null) {
            return;
        }
        Content content = null;
        if (resConf.sTerminalContent != null && !resConf.sTerminalContent.isEmpty()) {
            try {
                content = new Gson().fromJson(resConf.sTerminalContent, Content.class);
            } catch (JsonParseException e) {
                L.error("InteractGameInfo", "bad terminal content of " + resConf.sName + ": " + e);
            }
        }
        if (content != null) {
            uuid = content.uuid != null ? content.uuid : "";
            type = content.type;
            startType = content.startType;
            if (content.memberLimit != null) {
                memberLimit = content.memberLimit;
            }
            btnText = content.btnText;
            introduceUrl = content.introduceUrl;
            minParams = content.minParams;
        }
        name = resConf.sName != null ? resConf.sName : "";
        iconUrl = resConf.sIconUrl != null ? resConf.sIconUrl : "";
    }

    /**
     * A game limits its members when it sets a maximum.
     */
    public boolean isLimitMember() {
        return memberLimit != null && memberLimit.getMax() > 0;
    }

    @Override
    public String toString() {
        return "InteractGameInfo{uuid=" + uuid + ", name=" + name + ", type=" + type + ", startType=" + startType + "}";
    }

    /**
     * Inclusive bounds of the linked member count.
     */
    public static class MemberLimit {
        public int min = 0;
        public int max = 0;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    private static class Content {
        String uuid;
        int type;
        int startType;
        MemberLimit memberLimit;
        String btnText;
        String introduceUrl;
        Map<String, String> minParams;
    }
}
