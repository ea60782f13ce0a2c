/*
 * Sends analytics events for the live-preparation, category-choice, face-popup and activity-card
 * screens. Each static method builds a flat JSONObject of fields and passes its string to
 * ReportUtils2.reportEventWithFields, along with an event path, a readable label and an empty
 * third argument. Many fields are read at call time from ChannelInfoConfig (last label id, type
 * and name, liveConfigData) and from LoginApi, so they reflect whatever those hold when the method
 * runs. Caught exceptions are only logged through L.error, so a failed report never reaches the
 * caller.
 */
package app.apm.report;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;

import org.json.JSONException;
import org.json.JSONObject;

import channel.ChannelTypeHelper;
import app.report4.ReportUtils2;

/**
 * 开播页相关埋点
 *
 */
public class LiveStatReporter {
    /**
     * type -2 is sent as "game" and any other value as "ent". With isSearch, src gets a "search-"
     * prefix, so "home" becomes "search-home". isNew goes out as the string "TRUE" or "FALSE", not
     * as a JSON boolean.
     */
    public static void reportGidChoose(long gid, int type, String src, boolean isSearch, boolean isNew) {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", gid);
            json.put("type", type == -2 ? "game" : "ent");
            json.put("src", isSearch ? "search-" + src : src);
            json.put("isnew", isNew ? "TRUE" : "FALSE");
            ReportUtils2.reportEventWithFields("usr/click/gid/choose-gid", "用户/点击/选择品类/选择品类页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * gid comes from ChannelInfoConfig.getLastLabelId(), not from a parameter. Only JSONException
     * is caught here, so any other exception propagates to the caller.
     */
    public static void reportAiTitleClick() {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            ReportUtils2.reportEventWithFields("usr/click/ai-title/livepre", "用户/点击/直播间标题ai一键生成入口/开播准备页",
                    "", json.toString());
        } catch (JSONException e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Uses the same payload as reportAiTitleClick under the "sys/pageshow" event path, and it too
     * catches only JSONException.
     */
    public static void reportAiTitleShow() {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            ReportUtils2.reportEventWithFields("sys/pageshow/ai-title/livepre", "系统/页面展示/直播间标题ai一键生成入口/开播准备页",
                    "", json.toString());
        } catch (JSONException e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Pairs with reportNoticeClick and sends an identical gid/type/id payload under the show path.
     * Under Android's org.json, a null type removes the key instead of sending null.
     */
    public static void reportNoticeShow(long gid, String type, long id) {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", gid);
            json.put("type", type);
            json.put("id", id);
            ReportUtils2.reportEventWithFields("sys/pageshow/notice/livepre", "系统/页面展示/公告栏/开播准备页",
                    "", json.toString());
        } catch (JSONException e) {
            L.error(e.getMessage());
        }
    }

    public static void reportNoticeClick(long gid, String type, long id) {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", gid);
            json.put("type", type);
            json.put("id", id);
            ReportUtils2.reportEventWithFields("usr/click/notice/livepre", "用户/点击/公告栏/开播准备页",
                    "", json.toString());
        } catch (JSONException e) {
            L.error(e.getMessage());
        }
    }

    /**
     * The src argument is stored under "page" here, unlike the "src" key used by reportGidChoose.
     */
    public static void reportChooseGidShow(String src, boolean isNew) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", src);
            json.put("isnew", isNew ? "TRUE" : "FALSE");
            ReportUtils2.reportEventWithFields("sys/pageshow/choose-gid", "系统/页面展示/品类选择页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 开播准备页选择品类按钮点击
     */
    public static void reportRotateClick(boolean horizontal, long gid, int type) {
        // horizontal maps to "H" and otherwise "V". The type mapping matches reportGidChoose: -2
        // is "game" and anything else is "ent".
        try {
            JSONObject json = new JSONObject();
            json.put("rotate", horizontal ? "H" : "V");
            json.put("gid", gid);
            json.put("type", type == -2 ? "game" : "ent");
            ReportUtils2.reportEventWithFields("usr/click/choose-gid/livepre", "用户/点击/选择品类按钮/开播准备页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 用户输入自定义品类
     */
    public static void reportUniqueTagInput(String tag) {
        // The tag is sent as typed. If it is null, JSONObject.put drops the key, so the event
        // carries an empty object.
        try {
            JSONObject json = new JSONObject();
            json.put("tag", tag);
            ReportUtils2.reportEventWithFields("usr/input/unique-tag/choose-gid", "用户/输入/自定义品类/选择品类页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 开播模式设置入口点击
     */
    public static void reportPridaTorModelClick() {
        try {
            JSONObject json = new JSONObject();
            // model is the live mode minus one, sent as a string, so 1 becomes "0". scene is
            // always "0".
            json.put("model", String.valueOf(ChannelInfoConfig.liveConfigData.getNewMode() - 1));
            json.put("scene", "0");
            ReportUtils2.reportEventWithFields("click/begin_live_model_entry", "点击开播模式设置入口", "",
                    json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * category is "game" when ChannelTypeHelper.isGameId accepts the last label type and "ent"
     * otherwise. The certification methods below use the same rule.
     */
    public static void reportLivePreviewShow() {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            json.put("category", ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent");
            ReportUtils2.reportEventWithFields("sys/pageshow/livepre", "系统/页面展示/开播预览页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 开播预览页，点击开播按钮
     */
    public static void reportStartLiveClick() {
        // Combines the page context with the session id as paylive_id. model is derived as in
        // reportPridaTorModelClick, so mode 3 is sent as "2".
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            json.put("category", ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent");
            json.put("paylive_id", ChannelInfoConfig.liveConfigData.getSessionId());
            json.put("model", String.valueOf(ChannelInfoConfig.liveConfigData.getNewMode() - 1));
            ReportUtils2.reportEventWithFields("usr/click/start/livepre", "用户/点击/开播按钮/开播预览页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Sends the same gid/category payload as reportLivePreviewShow. Only the event path differs,
     * and it pairs with reportCertificationClick.
     */
    public static void reportCertificationShow() {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            json.put("category", ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent");
            ReportUtils2.reportEventWithFields("sys/pageshow/certification/livepre", "系统/页面展示/实名认证弹窗/开播预览页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportCertificationClick() {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", ChannelInfoConfig.getLastLabelId());
            json.put("category", ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent");
            ReportUtils2.reportEventWithFields("usr/click/go-certification/livepre", "用户/点击/去实名认证/开播预览页",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * uid is read from LoginApi when the call is made. The window id, name and url are copied from
     * the arguments, and a null one drops its key.
     */
    public static void reportFaceWindowShow(String id, String name, String url) {
        try {
            JSONObject json = new JSONObject();
            json.put("categoryname", ChannelInfoConfig.getLastLabelName());
            json.put("templatename", ChannelTypeHelper.getRoomTypeName());
            json.put("uid", LoginApi.getUid());
            json.put("windowname", name);
            json.put("windowid", id);
            json.put("windowurl", url);
            ReportUtils2.reportEventWithFields("sys/pageshow/anchorfacewindow", "系统/曝光/主播拍脸弹窗",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportFaceWindowClose(String id, String name, String url) {
        try {
            JSONObject json = new JSONObject();
            json.put("categoryname", ChannelInfoConfig.getLastLabelName());
            json.put("templatename", ChannelTypeHelper.getRoomTypeName());
            json.put("uid", LoginApi.getUid());
            json.put("windowname", name);
            json.put("windowid", id);
            json.put("windowurl", url);
            ReportUtils2.reportEventWithFields("usr/click/close/anchorfacewindow", "用户/点击/关闭弹窗/主播拍脸弹窗",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * ret is sent unchanged as issucceed, with no mapping to true or false. A null error leaves
     * failedreason out of the payload.
     */
    public static void reportFaceWindowRedirect(String id, String name, String url, int ret, String error) {
        try {
            JSONObject json = new JSONObject();
            json.put("categoryname", ChannelInfoConfig.getLastLabelName());
            json.put("templatename", ChannelTypeHelper.getRoomTypeName());
            json.put("uid", LoginApi.getUid());
            json.put("windowname", name);
            json.put("windowid", id);
            json.put("windowurl", url);
            json.put("issucceed", ret);
            json.put("failedreason", error);
            ReportUtils2.reportEventWithFields("usr/click/redirect/anchorfacewindow", "用户/点击/跳转/主播拍脸弹窗",
                    "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * status is fixed at 0. The event paths here start with "show/" or "click/" rather than the
     * "sys/" or "usr/" used elsewhere. A null activityId or indexpos drops that key.
     */
    public static void reportActivityShow(Integer activityId, String activityName, Integer indexpos) {
        try {
            JSONObject json = new JSONObject();
            json.put("activity_id", activityId);
            json.put("activity_name", activityName);
            json.put("indexpos", indexpos);
            json.put("status", 0);
            ReportUtils2.reportEventWithFields("show/anchor_activity_module", "曝光主播开播活动模块卡片", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportActivityClick(Integer activityId, String activityName, Integer indexpos) {
        try {
            JSONObject json = new JSONObject();
            json.put("activity_id", activityId);
            json.put("activity_name", activityName);
            json.put("indexpos", indexpos);
            json.put("status", 0);
            ReportUtils2.reportEventWithFields("click/anchor_activity_module", "点击主播开播活动模块卡片", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
