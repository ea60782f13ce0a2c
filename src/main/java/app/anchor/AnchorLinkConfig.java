/*
 * Holds the anchor-link switches. Three of them are persisted per user: link on, link matching on,
 * and seat invite. Each getter and setter pair builds the same key and reads or writes it through
 * the app's Config store. Three more flags (linkAuth, matchOpen, linkRunning) live only in static
 * fields. They start false in each process and change only through their setters.
 */
package app.anchor;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

/**
 * 连线开关配置，key 由开关名、uid 及构建类型后缀（debug 为 -1，否则为 -2）组成
 */
public class AnchorLinkConfig {

    /**
     * These key bases are non-final statics. Changing one before a read or write points that
     * switch at a different stored entry.
     */
    public static String anchorLinkOnKey = "anchor_link_on";
    public static String linkMatchOnKey = "anchor_link_match_on";
    public static String seatInviteKey = "anchor_seat_invite";

    /**
     * 即刻连麦配置项
     */
    public static boolean linkAuth = false;
    /**
     * This is the only volatile flag, so a setLinkRunning call on one thread is seen by
     * isLinkRunning on another without locking. linkAuth and matchOpen have no such guarantee.
     */
    public static volatile boolean linkRunning = false;
    public static boolean matchOpen = false;

    /**
     * check of is open anchor link
     */
    public static boolean isLinkMatchOn() {
        // The concatenation runs left to right as strings, so the suffix is appended as text. For
        // example, uid 123 in a release build gives "anchor_link_match_on123-2".
        String key = ArkValue.debuggable() ? linkMatchOnKey + LoginApi.getUid() + -1 : linkMatchOnKey + LoginApi.getUid() + -2;
        // The default of true means a user with no stored value, or one switching build type, sees
        // the switch as on.
        return getConfig().getBoolean(key, true);
    }

    /**
     * check of is open anchor link
     */
    public static boolean isAnchorLinkOn() {
        String key = ArkValue.debuggable() ? anchorLinkOnKey + LoginApi.getUid() + -1 : anchorLinkOnKey + LoginApi.getUid() + -2;
        return getConfig().getBoolean(key, true);
    }

    /**
     * Every persisted switch goes through this single Config instance tied to the global context.
     */
    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isSeatInviteOn() {
        String key = ArkValue.debuggable() ? seatInviteKey + LoginApi.getUid() + -1 : seatInviteKey + LoginApi.getUid() + -2;
        return getConfig().getBoolean(key, true);
    }

    public static boolean getLinkAuth() {
        return linkAuth;
    }

    public static boolean getMatchOpen() {
        return matchOpen;
    }

    public static boolean isLinkRunning() {
        return linkRunning;
    }

    public static void setLinkMatchOn(boolean isOn) {
        String key = ArkValue.debuggable() ? linkMatchOnKey + LoginApi.getUid() + -1 : linkMatchOnKey + LoginApi.getUid() + -2;
        // This must build the key exactly as isLinkMatchOn does, or the getter would never see
        // what is written here.
        getConfig().setBooleanAsync(key, isOn);
    }

    public static void setAnchorLinkOn(boolean isOn) {
        String key = ArkValue.debuggable() ? anchorLinkOnKey + LoginApi.getUid() + -1 : anchorLinkOnKey + LoginApi.getUid() + -2;
        getConfig().setBooleanAsync(key, isOn);
    }

    public static void setSeatInviteOn(boolean isOn) {
        String key = ArkValue.debuggable() ? seatInviteKey + LoginApi.getUid() + -1 : seatInviteKey + LoginApi.getUid() + -2;
        getConfig().setBooleanAsync(key, isOn);
    }

    public static void setLinkAuth(boolean linkAuth) {
        AnchorLinkConfig.linkAuth = linkAuth;
    }

    public static void setMatchOpen(boolean matchOpen) {
        AnchorLinkConfig.matchOpen = matchOpen;
    }

    public static void setLinkRunning(boolean linkRunning) {
        AnchorLinkConfig.linkRunning = linkRunning;
    }
}
