package com.dallevex.live.gesturemagic.report;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import app.device.AppConfig;
import app.gesture.model.PasterInfo;
import app.gesture3.GestureMagicGroups;
import app.report4.ReportUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureReport {

    public static void reportCancelAll() {
        ReportUtils2.reportEventWithValue("usr/click/cancelall", "选中取消全部");
    }

    /**
     * Sends one false report and then one true report for each gesture name that has a stored
     * group path; with two selected groups that is false, true, true. It stops early if the
     * feature-report API is not available.
     */
    public static void reportSelectionState() {
        if (BaseApi.getApi(FeaturesReportApi.class) == null) return;
        BaseApi.getApi(FeaturesReportApi.class).report("", false);
        for (String name : GestureMagicGroups.gestureNames) {
            String groupPath = GestureMagicGroups.getGroupPath(name, BaseApi.getUserId().lUid);
            if (!TextUtils.isEmpty(groupPath)) {
                BaseApi.getApi(FeaturesReportApi.class).report("", true);
            }
        }
    }

    /**
     * Sends one "live selected" event per gesture name with a stored selection, carrying the
     * stored item name, group name and game name. The try wraps the whole loop, so a JSONException
     * skips all remaining names.
     */
    public static void reportLiveSelected() {
        JSONObject jsonObject;
        try {
            for (String name : GestureMagicGroups.gestureNames) {
                String groupPath = GestureMagicGroups.getGroupPath(name, BaseApi.getUserId().lUid);
                if (!TextUtils.isEmpty(groupPath)) {
                    if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                        BaseApi.getApi(FeaturesReportApi.class).report("", true);
                    }
                    jsonObject = new JSONObject();
                    jsonObject.put("effectname", GestureMagicGroups.getItemName(name, BaseApi.getUserId().lUid));
                    jsonObject.put("gesture", GestureMagicGroups.getGroupName(name, BaseApi.getUserId().lUid));
                    jsonObject.put("gamename", AppConfig.getInstance().getGameName());
                    ReportUtils2.reportEventWithFields("usr/status/gesturemagic/live", "开播中选中手势魔法",
                            "", jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            L.error("GestureReportUtils", e.getMessage());
        }
    }


    /**
     * Expects info.getTab() to be set, as buildGroupList does for every paster it creates; after
     * the click event it refreshes the selection-state reports.
     */
    public static void reportUserClick(PasterInfo info) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("effectname", info.getName());
            jsonObject.put("gesture", info.getTab().getName());
            jsonObject.put("gamename", AppConfig.getInstance().getGameName());
            ReportUtils2.reportEventWithFields("usr/click/gesturemagic", "用户点击手势魔法",
                    "", jsonObject.toString());
            reportSelectionState();
        } catch (JSONException e) {
            L.error("GestureReportUtils", e.getMessage());
        }
    }

    public interface Const {

    }
}
