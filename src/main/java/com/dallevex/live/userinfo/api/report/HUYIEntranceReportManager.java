/*
 * Every public method goes through report. It builds a JSON object whose "room" field is
 * LoginApi.getUid(), adds "type" and one extra key only when they are given, and hands the event
 * id, its description and the JSON text to ReportUtils2.reportEventWithFields with an empty third
 * argument. Event ids are slash paths of actor, action, target and place (sys/pageshow or
 * usr/click). Each id has a paired description constant.
 */
package com.dallevex.live.userinfo.api.report;

import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;

import org.json.JSONObject;

import app.report4.ReportUtils2;

/**
 * Reports of the HuYi live recommend notice on the anchor info: the popup (type 0 portrait, 1
 * landscape) and the toast being shown, and the buttons clicked on the popup. A failure is only
 * logged.
 */
public class HUYIEntranceReportManager {

    public static final String SysPageshowHuyiRecommendPopup = "sys/pageshow/huyi_recommend/popup";
    public static final String SysPageshowHuyiRecommendPopupDesc = "系统/展示/虎意推荐/弹窗";
    public static final String UsrClickHuyiRecommendPopup = "usr/click/huyi_recommend/popup";
    public static final String UsrClickHuyiRecommendPopupDesc = "用户/点击/虎意推荐/弹窗";
    public static final String SysPageshowHuyiRecommendToast = "sys/pageshow/huyi_recommend/toast";
    public static final String SysPageshowHuyiRecommendToastDesc = "系统/展示/虎意推荐/提示";
    public static final String SysPageshowHuyiDataEntrance = "sys/pageshow/huyi_data/entrance";
    public static final String SysPageshowHuyiDataEntranceDesc = "系统/展示/虎意数据/入口";
    public static final String UsrClickHuyiDataEntrance = "usr/click/huyi_data/entrance";
    public static final String UsrClickHuyiDataEntranceDesc = "用户/点击/虎意数据/入口";

    public static void reportShowHuyiRecommendPopup(int type) {
        report(SysPageshowHuyiRecommendPopup, SysPageshowHuyiRecommendPopupDesc, type, null, null);
    }

    public static void reportClickHuyiRecommendPopup(int type, String button) {
        // The clicked button's text goes under the key "button".
        report(UsrClickHuyiRecommendPopup, UsrClickHuyiRecommendPopupDesc, type, "button", button);
    }

    public static void reportShowHuyiRecommendToast(int type, String text) {
        // For example, type 1 and text "hi" send {"room":uid,"type":1,"text":"hi"}.
        report(SysPageshowHuyiRecommendToast, SysPageshowHuyiRecommendToastDesc, type, "text", text);
    }

    /** The data entrance of the anchor info head was flipped in (the recommend has begun). */
    public static void reportShowHuyiDataEntrance() {
        // Data entrance reports carry neither a type nor an extra field, only the room.
        report(SysPageshowHuyiDataEntrance, SysPageshowHuyiDataEntranceDesc, null, null, null);
    }

    public static void reportClickHuyiDataEntrance() {
        report(UsrClickHuyiDataEntrance, UsrClickHuyiDataEntranceDesc, null, null, null);
    }

    /**
     * type is an Integer so that null can mean leave it out; callers' int values are boxed.
     */
    private static void report(String eventId, String desc, Integer type, String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put("room", LoginApi.getUid());
            if (type != null) {
                object.put("type", type);
            }
            // If value is null, the key is left out, since JSONObject.put with a null value
            // removes the name.
            if (key != null) {
                object.put(key, value);
            }
            ReportUtils2.reportEventWithFields(eventId, desc, "", object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
