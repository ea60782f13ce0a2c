/*
 * Declares named, observable feature switches and query strings for the anchor screens, each built
 * from a default value and a key name; the room manager extension id default differs between
 * debuggable and release builds.
 */
package com.duowan.live.anchor.data;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;

public class AnchorPreferences {



    public static final BooleanProperty showGameBind = new BooleanProperty(true, "isShowGameBind");

    /**
     * Evaluated once when the class loads, then used as the default of the property below.
     */
    public static String roomManagerExtUuidValue = ArkValue.debuggable() ? "jzlp2of9" : "yr10qby6";
    public static final StringProperty roomManagerExtUuid = new StringProperty(roomManagerExtUuidValue, "roomManagerExtUuid");
    public static final BooleanProperty enableAuditExt = new BooleanProperty(true, "enableAuditExt");
    public static final BooleanProperty enableAnchorAnnouncement = new BooleanProperty(false, "enableAnchorAnnouncement");
    /**
     * The default is a query string of key=value route parameters naming a module, entry and
     * title; the nickname property below follows the same layout.
     */
    public static final StringProperty anchorAnnouncementRnUrl = new StringProperty("?hyaction=newrn&rnmodule=live-LiveAnnouncement&rnentry=LiveAnnouncement&rntitle=LiveAnnouncement&hideBar=true&rnbusi=live-BaseSDK", "anchorAnnouncementRnUrl");




    //昵称修改功能相关

    public static final BooleanProperty enableRnModifyNick = new BooleanProperty(false,"enableRNModifyNick");
    public static final StringProperty modifyNickNameRnUrl = new StringProperty("?hyaction=newrn&rnmodule=live-LiveModifyNickName&rnentry=LiveModifyNickName&rntitle=LiveModifyNickName&hideBar=true&rnbusi=live-BaseSDK","modifyNickNameRnUrl");
}
