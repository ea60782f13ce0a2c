/*
 * Static helpers that send analytics events through ReportUtils2.reportEventWithFields. Each
 * builds a JSONObject of fields and passes the event id, its description, an empty string and the
 * JSON text. Most events carry the logged-in uid under "room" and the screen orientation under
 * "position", and some add an action or button text. Each report method catches any exception from
 * building or sending the event and logs it with L.error, so reporting does not throw to its
 * caller. The Manager and Bullet interfaces hold the string values that callers can pass as action
 * texts.
 */
package com.dallevex.live.userinfo.api;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;

import org.json.JSONObject;

import app.report4.ReportUtils2;

public class AuditReport {


    /**
     * Gives "horizontalscreen" only when isLandscapeAllowed returns true for the current
     * force-portrait flag, otherwise "verticalscreen".
     */
    private static String orientation() {
        // Called from inside each report method's try block, so an exception raised here is logged
        // rather than thrown.
        boolean isHorizontal = ChannelInfoConfig.getLastChannelLabelData().isLandscapeAllowed(ChannelInfoApi.isForcePortrait());

        return isHorizontal ? "horizontalscreen" : "verticalscreen";
    }

    /**
     * 动作栏
     * sys/pageshow/actionsheet/management
     */
    public static String SysPageshowActionsheetManagement = "sys/pageshow/actionsheet/management";
    /**
     * Passed as the second argument to reportEventWithFields, next to the matching event id.
     */
    public static String SysPageshowActionsheetManagementDesc = "系统/展示/动作栏/管理";


    /**
     * Sends {"room": <uid>, "position": "horizontalscreen" or "verticalscreen"} under the
     * action-sheet page-show event id.
     */
    public static void reportSysPageShowActionSheetManagement() {
        try {
            JSONObject object = new JSONObject();
            // "room" holds the value of LoginApi.getUid(), the logged-in user's uid.
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            // The third argument is always an empty string in this class. The fields travel as the
            // JSON text in the fourth argument.
            ReportUtils2.reportEventWithFields(SysPageshowActionsheetManagement, SysPageshowActionsheetManagementDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * usr/click/actionsheet/management
     * 用户/点击/动作栏/管理
     */
    public static void reportUsrClickActionSheetManagement(String actionType) {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            // Uses the key "ButtonText", unlike the lowercase "actiontype" used elsewhere. With
            // org.json, putting a null actionType removes the key instead of storing null.
            object.put("ButtonText", actionType);
            // Passes the event id and description as literals, not through static fields.
            ReportUtils2.reportEventWithFields("usr/click/actionsheet/management", "用户/点击/动作栏/管理", "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * sys/pageshow/personalinformation
     * 系统/展示/个人信息卡片
     */
    public static String SysPageshowPersonalinformation = "sys/pageshow/personalinformation";
    public static String SysPageshowPersonalinformationDesc = "系统/展示/个人信息卡片";

    /**
     * Same two fields as the action-sheet page-show event, under the personal-information
     * page-show id.
     */
    public static void reportSysPageShowPersonalInformation() {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            ReportUtils2.reportEventWithFields(SysPageshowPersonalinformation, SysPageshowPersonalinformationDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * usr/click/management/personalinformation
     * 用户/点击/管理/用户信息卡片
     */
    public static void reportUsrClickManagementPersonalInformation() {
        // Same room and position fields, under the management personal-information click id.
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            ReportUtils2.reportEventWithFields("usr/click/management/personalinformation", "用户/点击/管理/用户信息卡片", "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    /**
     * usr/click/addmanager/personalinformation
     * 用户/点击/添加房管/用户信息卡片
     */
    public static String UsrClickAddmanagerPersonalinformation = "usr/click/addmanager/personalinformation";
    public static String UsrClickAddmanagerPersonalinformationDesc = "用户/点击/添加房管/用户信息卡片";

    /**
     * Same room and position fields, under the add-manager click id.
     */
    public static void reportUsrClickAddManagerPersonalInformation() {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            ReportUtils2.reportEventWithFields(UsrClickAddmanagerPersonalinformation, UsrClickAddmanagerPersonalinformationDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * usr/click/removemanager/personalinformation
     * 用户/点击/撤销房管/用户信息卡片
     */
    public static String UsrClickRemovemanagerPersonalinformation = "usr/click/removemanager/personalinformation";
    public static String UsrClickRemovemanagerPersonalinformationDesc = "用户/点击/撤销房管/用户信息卡片";

    /**
     * Same room and position fields, under the remove-manager click id.
     */
    public static void reportUsrClickRemoveManagerPersonalInformation() {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            ReportUtils2.reportEventWithFields(UsrClickRemovemanagerPersonalinformation, UsrClickRemovemanagerPersonalinformationDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * sys/pageshow/addmanagerbullet
     * 系统/展示/加房管弹幕
     */
    public static String SysPageshowAddmanagerbullet = "sys/pageshow/addmanagerbullet";
    public static String SysPageshowAddmanagerbulletDesc = "系统/展示/加房管弹幕";


    public static void reportSysPageShowAddManagerBullet(String actionType) {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            // Bullet.TypeGift and Bullet.TypeSubscribe are the documented values for this key.
            object.put("actiontype", actionType);
            ReportUtils2.reportEventWithFields(SysPageshowAddmanagerbullet, SysPageshowAddmanagerbulletDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * usr/click/addmanagerbullet
     * 用户/点击/加房管弹幕按钮
     */
    public static String UsrClickAddmanagerbullet = "usr/click/addmanagerbullet";
    public static String UsrClickAddmanagerbulletDesc = "用户/点击/加房管弹幕按钮";


    public static void reportUsrClickAddManagerBullet(String actionType) {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            object.put("position", orientation());
            // Same fields as reportSysPageShowAddManagerBullet, under the bullet button click id.
            object.put("actiontype", actionType);
            ReportUtils2.reportEventWithFields(UsrClickAddmanagerbullet, UsrClickAddmanagerbulletDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    /**
     * usr/click/mymanager
     * 用户/点击/我的房管
     */
    public static String UsrClickMymanager = "usr/click/mymanager";
    public static String UsrClickMymanagerDesc = "用户/点击/我的房管";



    public static void reportUsrClickMyManager() {
        try {
            // Sends an empty object, "{}", with no room or position. orientation is never called
            // for this event.
            JSONObject object = new JSONObject();
            ReportUtils2.reportEventWithFields(UsrClickMymanager, UsrClickMymanagerDesc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    /**
     * String values for moderation actions: mute, blacklist, their removals, and warn.
     */
    public interface Manager {
        /**
         * 禁言 addmute
         addblacklist 拉黑
         removemute 取消禁言
         removeblacklist 取消拉黑
         warn 警告
         */

        String TypeAddMute = "addmute";
        String TypeAddBlackList = "addblacklist";
        String TypeRemoveMute = "removemute";
        String TypeRemoveBlackList = "removeblacklist";
        String TypeWarn = "warn";

    }

    /**
     * Documented values for the "actiontype" field of the two bullet events.
     */
    public interface Bullet {
        /**
         * values for "actiontype"
         */
        String TypeGift = "gift";

        String TypeSubscribe = "subscribe";
    }

}
