/*
 * Builds and sends usage reports for virtual-avatar live streaming. Click and page events go
 * through ReportUtils2 as JSON field strings, and most of them share the live_state and
 * cloudgameid entries. Avatar and background names come from the selection held in TalnoZa and
 * TelbeRaCache, with fixed fallback names when nothing usable is selected. recordTelbeRaData sends
 * a lifecycle metric through MetricReporter and uses the shared lastStartTime to measure, in
 * seconds, how long an avatar stayed live between an add or change and the next change, stop or
 * delete.
 */
package com.duowan.live.virtual.statistics;

import android.text.TextUtils;

import app.report4.ReportUtils2;
import app.virtual.ui.VirtualLiveConfig;
import cloud.brironor.ZennoRioConfig;
import metric.MetricReporter;
import telbera.manager.TelbeRaCache;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.live.telbera.bean.TelbeRaServerBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟形象直播相关上报
 */
public class VirtualStatisticsManager {
    private static final String TAG = "SellaLor";

    public static final String LIVE_TYPE = "gid";

    public static final String VIRTUAL_TYPE = "type";

    /**
     * Written over the 3Dname value whenever a custom image id is selected; the id itself goes
     * separately under my_avatar.
     */
    public static final String CUSTOM_IMAGE_NAME = "myavatar";

    /**
     * op取值： 1添加  2停止 3修改  0取消
     */
    public static final int VOT_DELETE = 0;
    public static final int VOT_ADD = 1;
    public static final int VOT_STOP_LIVE = 2;
    public static final int VOT_CHANGE = 3;

    /**
     * Start of the current avatar span in epoch milliseconds, shared by recordStartTime and
     * recordTelbeRaData; 0 means no span is running.
     */
    public static long lastStartTime = 0;

    /**
     * Adds the cloudgameid entry from ZennoRioConfig's override value; the isLiving result on the
     * first line is not used.
     */
    private static JSONObject addZennoRioId(JSONObject jsonObject) {
        VirtualLiveConfig.getInstance().isLiving();
        try {
            jsonObject.put("cloudgameid", ZennoRioConfig.getOverrideValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Stores the live state as the string "1" or "0", not as a number or boolean.
     */
    private static JSONObject addLivingStatus(JSONObject jsonObject) {
        String liveState = VirtualLiveConfig.getInstance().isLiving()? "1":"0";
        try {
            jsonObject.put("live_state", liveState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取后端基础模型名称
     */
    private static String getActor2DEngName() {
        return getActor2DEngName(null);
    }

    /**
     * Returns an empty string unless the cached selected image has info with a non-empty sId;
     * callers use empty to mean no custom image.
     */
    private static String getActor3DCustomImageId() {
        TelbeRaServerBean selectedImage = TelbeRaCache.getInstance().getSelectedImage();
        if (selectedImage != null && selectedImage.getInfo() != null && !TextUtils.isEmpty(selectedImage.getInfo().sId)) {
            return selectedImage.getInfo().sId;
        }

        return "";
    }

    private static String getActor3DDefEngName() {
        return "girl_lilian1";
    }

    private static String getActor3DEngName() {
        return getActor3DEngName(null);
    }

    /**
     * 获取ai see模型名称
     */
    private static String getActorName(boolean is2DLiving) {

        // Unlike the *EngName getters, this reads the model's des field rather than name, so it
        // yields a display name.
        String actorName = "";

        if (is2DLiving) {
            // The last selected model is used only when it is 2D, has a non-empty des and is not
            // the shared none item.
            if (TalnoZa.getLastSelectedVirtualModel() != null
                    && !TalnoZa.getLastSelectedVirtualModel().is3D()
                    && !TextUtils.isEmpty(TalnoZa.getLastSelectedVirtualModel().des)
                    && !TalnoZa.getLastSelectedVirtualModel().des.equals(ModelItem.sNoneModelItem.des)) {
                actorName = TalnoZa.getLastSelectedVirtualModel().des;
            }

            if (TextUtils.isEmpty(actorName)) {
                actorName = "爱丽丝";
            }

        } else {
            if (TalnoZa.getLastSelectedVirtualModel() != null
                    && TalnoZa.getLastSelectedVirtualModel().is3D()
                    && !TextUtils.isEmpty(TalnoZa.getLastSelectedVirtualModel().des)
                    && !TalnoZa.getLastSelectedVirtualModel().des.equals(ModelItem.sNoneModelItem.des)) {
                actorName = TalnoZa.getLastSelectedVirtualModel().des;
            }

            if (TextUtils.isEmpty(actorName)) {
                // In 3D mode with no usable model, the cached selected image's idol actorName is
                // tried next.
                TelbeRaServerBean selectedImage = TelbeRaCache.getInstance().getSelectedImage();
                if (selectedImage != null && selectedImage.getIdolInfo() != null) {
                    actorName = selectedImage.getIdolInfo().actorName;
                    if(!TextUtils.isEmpty(actorName))
                    {
                        // A non-empty idol name is returned at once, so the info log below only
                        // runs when that name is empty.
                        return actorName;
                    }
                    L.info(TAG, "getActorName = " + actorName);
                }
            }

            // A fixed default name covers both an empty idol name and a missing selected image or
            // idol info.
            if (TextUtils.isEmpty(actorName)) {
                actorName = "莉莉安";
            }
        }

        return actorName;
    }


    /**
     * 获取2D虚拟形象背景名称
     */
    private static String getBkg2DEngName() {
        return getBkg2DEngName(null);
    }

    private static String getBkg3DEngName() {
        return getBkg3DEngName(null);
    }

    /**
     * Variant for a model the caller just clicked: the given names are written as passed, under
     * 2Dname or 3Dname depending on the flag. The type field still comes from the live model
     * state, not from is2DLiving.
     */
    private static JSONObject getCommonClickJson(boolean is2DLiving, String actor3DEngName, String bkg3DEngName) {
        long gid = getGameId();
        L.info(TAG, "reportPridaTor is2DLiving=" + is2DLiving);

        JSONObject jsonObject = new JSONObject();
        int type = getType();

        try {
            jsonObject.put(LIVE_TYPE, gid);
            jsonObject.put(VIRTUAL_TYPE, type);
            if (is2DLiving) {
                jsonObject.put("2Dname", actor3DEngName);
                jsonObject.put("background", bkg3DEngName);
            } else {
                jsonObject.put("3Dname", actor3DEngName);
                jsonObject.put("background", bkg3DEngName);

                // In 3D mode a selected custom image wins: 3Dname becomes myavatar whatever actor
                // name was passed.
                String customImageId = getActor3DCustomImageId();
                if (TextUtils.isEmpty(customImageId)) {
                    // Without a custom image, the default 3D name is used only when the passed
                    // name is empty.
                    if (TextUtils.isEmpty(actor3DEngName)) {
                        jsonObject.put("3Dname", getActor3DDefEngName());
                    }
                } else {
                    // 上传当前选择的自定义形象
                    jsonObject.put("my_avatar", customImageId);
                    // 自定义avatar替换为"myavatar"
                    jsonObject.put("3Dname", CUSTOM_IMAGE_NAME);
                }
            }
            // Status and cloud id are added after the mode-specific fields, inside the same try
            // block.
            addLivingStatus(jsonObject);
            addZennoRioId(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds the same payload as the overload above from the current selection. A 2D live model
     * takes priority over a 3D one. When neither is live, only gid, type 0, live_state and
     * cloudgameid are sent.
     */
    private static JSONObject getCommonClickJson() {
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        long gid = getGameId();
        L.info(TAG, "reportPridaTor is2DLiving=" + is2DLiving);

        JSONObject jsonObject = new JSONObject();
        int type = getType();

        try {
            jsonObject.put(LIVE_TYPE, gid);
            jsonObject.put(VIRTUAL_TYPE, type);
            if (is2DLiving) {
                jsonObject.put("2Dname", getActor2DEngName());
                jsonObject.put("background", getBkg2DEngName());
            } else if (is3DLiving) {
                // getActor3DEngName never returns empty, so the default-name branch below does not
                // change the value here.
                String actor3DEngName = getActor3DEngName();
                jsonObject.put("3Dname", actor3DEngName);
                jsonObject.put("background", getBkg3DEngName());

                String customImageId = getActor3DCustomImageId();
                if (TextUtils.isEmpty(customImageId)) {
                    if (TextUtils.isEmpty(actor3DEngName)) {
                        jsonObject.put("3Dname", getActor3DDefEngName());
                    }
                } else {
                    // 上传当前选择的自定义形象
                    jsonObject.put("my_avatar", customImageId);
                    // 自定义avatar替换为"myavatar"
                    jsonObject.put("3Dname", CUSTOM_IMAGE_NAME);
                }
            }
            addLivingStatus(jsonObject);
            addZennoRioId(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private static long getGameId() {
        return VirtualLiveConfig.getInstance().getGameId();
    }

    /**
     * Maps the live mode to 1 for 2D and 2 for 3D, checking 2D first, and to 0 when no virtual
     * model is live.
     */
    private static int getType() {
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        int type = 0;
        if (is2DLiving) {
            type = 1;
        } else if (is3DLiving) {
            type = 2;
        }
        return type;
    }

    private static String getVersion() {
        return WupHelper.getAppVersion();
    }

    /**
     * 选择形象预览页成功上报
     */
    public static void reportPridaTor() {
        // Sent with the common click payload built from the current live state.
        ReportUtils2.reportEventWithFields("usr/click/avatar_livestart", "用户/点击/开播", null, getCommonClickJson().toString());
    }

    /**
     * 2D虚拟形象2D直播上报
     */
    public static void report2DT2D(String charm) {
        // Only the 2D flag and the charm differ between these report* wrappers. The flag picks
        // actor_type and the actor-name lookup; an empty charm falls back to getActorName.
        recordTelbeRaData(true, VOT_CHANGE, charm);
    }

    /**
     * 2D虚拟形象3D直播上报
     */
    public static void report2DT3D() {
        // Passes an empty charm, so ai_name comes from the current selection.
        report2DT3D("");
    }

    public static void report2DT3D(String charm) {
        recordTelbeRaData(false, VOT_CHANGE, charm);
    }

    /**
     * 3D虚拟形象2D直播上报
     */
    public static void report3DT2D(String charm) {
        // Makes the same call as report2DT2D; a 3D source model is not recorded separately.
        recordTelbeRaData(true, VOT_CHANGE, charm);
    }

    /**
     * 3D虚拟形象3D直播上报
     */
    public static void report3DT3D() {
        report3DT3D("");
    }

    public static void report3DT3D(String charm) {
        recordTelbeRaData(false, VOT_CHANGE, charm);
    }

    /**
     * 摄像头切换到2D虚拟形象上报
     */
    public static void reportCameraT2D(String charm) {
        // VOT_ADD reports a zero duration and then starts a new span.
        recordTelbeRaData(true, VOT_ADD, charm);
    }

    /**
     * 摄像头切换到3D虚拟形象上报
     */
    public static void reportCameraT3D() {
        reportCameraT3D("");
    }

    public static void reportCameraT3D(String charm) {
        recordTelbeRaData(false, VOT_ADD, charm);
    }

    /**
     * 停止直播虚拟形象成功
     */
    public static void reportEndLive() {
        ReportUtils2.reportEventWithFields("usr/click/avatar_liveoff", "用户/点击/关闭直播", null, getCommonClickJson().toString());
    }

    /**
     * 切换虚拟形象上报
     */
    public static void reportClickVirtualModel(String actorEngName, String bkgEngName, boolean is2DLiving) {
        // Uses the caller's names rather than the current selection, so the report reflects the
        // model just clicked.
        ReportUtils2.reportEventWithFields("usr/click/avatar", "用户/点击/虚拟形象", null, getCommonClickJson(is2DLiving, actorEngName, bkgEngName).toString());
    }



    /**
     * 虚拟形象内部动作包上报
     */
    public static void reportClickVirtualEmotion(String actionType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actiontype", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status and cloud id are added even if putting actiontype failed.
        addLivingStatus(jsonObject);
        addZennoRioId(jsonObject);
        ReportUtils2.reportEventWithFields("usr/click/action_butt/avatar_action", "用户/点击/动作按钮/虚拟形象动作面板", null, jsonObject.toString());
    }

    /**
     * 虚拟形象动作面板-背景点击上报
     */
    public static void reportClickVirtualBkg() {
        // The name entry is left out when no virtual model is live; type is then 0.
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();

        JSONObject jsonObject = new JSONObject();
        int type = getType();
        try {
            jsonObject.put(VIRTUAL_TYPE, type);
            if (is2DLiving) {
                jsonObject.put("name", getBkg2DEngName());
            } else if (is3DLiving) {
                jsonObject.put("name", getBkg3DEngName());
            }
            addLivingStatus(jsonObject);
            addZennoRioId(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/avatar_background", "用户/点击/预览页/虚拟形象背景", null, jsonObject.toString());
    }

    /**
     * 美化页切换3D形象成功
     */
    public static void reportClickEditImage3D() {
        ReportUtils2.reportEventWithFields("usr/click/avatar_edit/avatar_icon", "用户/点击/编辑虚拟形象/虚拟形象icon", null, getCommonClickJson().toString());
    }

    /**
     * 虚拟形象直播页面的形象展示点击上报
     */
    public static void reportUsrClickVirtualEntrance(boolean isPreviewUI) {
        try {
            JSONObject json = new JSONObject();
            // Uses the last game id, unlike the other reports, which call getGameId.
            json.put("gid", VirtualLiveConfig.getInstance().getLastGameId());
            json.put("category", VirtualLiveConfig.getInstance().isInteractOpen() ? "game" : "ent");
            json.put("src", isPreviewUI ? "pre" : "live");

            ReportUtils2.reportEventWithFields("usr/click/virtual-entrance", "用户/点击/虚拟形象入口", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Carries only the shared live_state and cloudgameid entries.
     */
    public static void reportClickAddnew() {
        JSONObject jsonObject = new JSONObject();
        addLivingStatus(jsonObject);
        addZennoRioId(jsonObject);
        ReportUtils2.reportEventWithFields("usr/click/preview/avatar_new", "用户/点击/预览页/新建的虚拟形象", null, jsonObject.toString());
    }

    /**
     * 关闭虚拟
     */
    public static void reportVSClose() {
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();

        // Nothing is recorded when no virtual model is live. For a 3D live model the 2D flag is
        // false, so actor_type becomes 3D.
        if (is2DLiving || is3DLiving) {
            recordTelbeRaData(is2DLiving, VOT_DELETE);
        }
    }

    /**
     * 直播中点击X：虚拟形象生命周期记录
     */
    public static void onClickCloseLive() {
        boolean is2DLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();

        if (is2DLiving || is3DLiving) {
            // VOT_STOP_LIVE ends the span without starting a new one.
            recordTelbeRaData(is2DLiving, VOT_STOP_LIVE);
        }
    }

    /**
     * 记录开始时间，已有记录时不覆盖
     */
    public static void recordStartTime() {
        // Keeps the earliest start, so repeated calls do not shorten the span that
        // recordTelbeRaData measures.
        if (lastStartTime > 0) {
            return;
        }
        lastStartTime = System.currentTimeMillis();
    }

    public static void reportCloseVirtual() {
        JSONObject json = new JSONObject();
        addLivingStatus(json);
        addZennoRioId(json);
        ReportUtils2.reportEventWithFields("usr/click/avatar_close", "用户/点击/关闭虚拟形象", null, json.toString());
    }

    /**
     * 2D虚拟形象加载失败上报
     */
    public static void report2DDownLoadFail() {
        JSONObject json = new JSONObject();
        addLivingStatus(json);
        addZennoRioId(json);
        ReportUtils2.reportEventWithFields("usr/pageshow/loadingfail_network", "系统/展示/2D形象下载失败", null, json.toString());
    }

    /**
     * 3D虚拟形象加载失败上报
     */
    public static void report3DLoadFail(int errorCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addLivingStatus(json);
        addZennoRioId(json);
        ReportUtils2.reportEventWithFields("usr/pageshow/3D_loadingfail", "系统/展示/3D形象加载失败", null, json.toString());

    }

    /**
     * Reports screen orientation only when an app context exists and the virtual stream has
     * started successfully.
     */
    public static void report3DGame() {
        if (ArkValue.gContext == null) {
            return;
        }

        //如果主播不在直播页，不用上报
        if (!VirtualLiveConfig.getInstance().isLivingSuccess()) {
            return;
        }

        // Android's landscape orientation constant is 2, so any other value, undefined included,
        // counts as portrait.
        boolean isPortrait = ArkValue.gContext.getResources().getConfiguration().orientation != 2;

        JSONObject jsonObject = new JSONObject();
        String screen_orientation;

        if (isPortrait)//竖屏
            screen_orientation = "PortraitScreen";
        else
            screen_orientation = "LandScape";

        try {
            jsonObject.put("ScreenOrientation", screen_orientation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/choice/avatar/live", "用户/选择/虚拟形象/直播中", "", jsonObject.toString());

    }

    /**
     * Convenience form with an empty charm, so ai_name comes from getActorName.
     */
    public static void recordTelbeRaData(boolean is2D, int op) {
        recordTelbeRaData(is2D, op, "");
    }

    /**
     * 生命周期上报
     */

    public static void recordTelbeRaData(boolean is2D, int op, String charm) {
        // The metric carries string dimensions and a single numeric field, duration.
        MetricDetail metric = new MetricDetail();
        metric.iTS = System.currentTimeMillis();
        metric.sMetricName = "virtualactor.live.service";

        ArrayList<Dimension> dimensions = new ArrayList<>();
        Dimension item = null;
        item = new Dimension();
        item.sName = "success";
        item.sValue = "0";
        dimensions.add(item);


        item = new Dimension();
        item.sName = "anchoruid";
        item.sValue = "" + VirtualLiveUserContext.getUid();
        dimensions.add(item);

        item = new Dimension();
        item.sName = "device";
        // The device model is lowercased before sending.
        item.sValue = "" + SystemInfoUtils.getModel().toLowerCase();
        dimensions.add(item);

        item = new Dimension();
        item.sName = "platform";
        item.sValue = "adr";
        dimensions.add(item);

        item = new Dimension();
        item.sName = "clientType";
        item.sValue = ZennoRioConfig.flagOff;
        dimensions.add(item);

        String version = getVersion();

        item = new Dimension();
        item.sName = "app_version";
        item.sValue = version;
        dimensions.add(item);

        item = new Dimension();
        item.sName = "actor_type";
        item.sValue = is2D ? "2D" : "3D";
        dimensions.add(item);


        /* 是否测试 */
        item = new Dimension();
        item.sName = "isTest";
        item.sValue = ArkValue.debuggable() ? "1" : "0";
        dimensions.add(item);

        String aiBgName;
        // With no selected background, ai_bg_name falls back to a fixed name; when one is
        // selected, its des is used even if it is empty.
        ModelItem modelItemBKG = TalnoZa.getLastSelectedVirtualModelBkg();
        if (modelItemBKG != null) {
            aiBgName = modelItemBKG.des;
        } else {
            aiBgName = "郊外";
        }

        item = new Dimension();
        item.sName = "ai_bg_name";
        item.sValue = aiBgName;
        dimensions.add(item);

        String liveType = VirtualLiveConfig.getInstance().getGameName();

        int gid = VirtualLiveConfig.getInstance().getGameId();
        item = new Dimension();
        item.sName = "live_type";
        item.sValue = liveType;
        dimensions.add(item);

        item = new Dimension();
        item.sName = "gameid";
        item.sValue = "" + gid;
        dimensions.add(item);

        String aiName = getActorName(is2D);

        //如果传入了形象名称，优先上报传入的名称
        if (!TextUtils.isEmpty(charm)) {
            item = new Dimension();
            item.sName = "ai_name";
            item.sValue = charm;
            dimensions.add(item);
            // The charm also replaces aiName so that the log lines below show the name actually
            // sent.
            aiName = charm;
        } else {
            item = new Dimension();
            item.sName = "ai_name";
            item.sValue = aiName;
            dimensions.add(item);
        }

        item = new Dimension();
        item.sName = "Status";
        item.sValue = "" + op;
        dimensions.add(item);


        ArrayList<Field> fs = new ArrayList<Field>();

        long duration = 0;

        // Duration is measured only when a span is running and the op ends or replaces it. VOT_ADD
        // keeps duration 0.
        if (lastStartTime > 0 && (op == VOT_DELETE || op == VOT_STOP_LIVE || op == VOT_CHANGE)) {

            // Whole seconds by integer division: a start at 10_000 ms and a call at 12_500 ms give
            // 2500 / 1000 = 2.
            duration = System.currentTimeMillis() - lastStartTime;
            duration /= 1000;

            // The span is cleared before the check below, so a short span is consumed even when
            // nothing is sent.
            lastStartTime = 0;

        }

        // Ending ops are dropped when no span was running or it lasted under a second. For
        // example, a start at 10_000 and a call at 10_800 give 0. In that case lastStartTime stays
        // 0, so a VOT_CHANGE that returns here does not restart the timer.
        if(( op == VOT_DELETE || op == VOT_STOP_LIVE || op == VOT_CHANGE )&& duration <=0)
        {
            L.info(TAG, "live status ="+op+"-duration="+ duration+"-lastStartTime="+lastStartTime);
            return;
        }

        L.info(TAG, " Status = " + op);
        L.info(TAG, " is2D = " + is2D);
        L.info(TAG, " duration = " + duration);
        L.info(TAG, " ai_name = " + aiName);
        L.info(TAG, " ai_bg_name = " + aiBgName);
        L.info(TAG, " version = " + version);
        Field field = null;
        field = new Field();
        field.sName = "duration";
        // For VOT_ADD this is always 0; for the ending ops it is at least 1 second here.
        field.fValue = duration;
        fs.add(field);

        metric.vFiled = fs;
        metric.vDimension = dimensions;

        // Dimensions and fields are attached just above, so the metric is complete only from this
        // point.
        MetricReporter.getInstance().report(metric);

        // A restart happens only after a report is sent, so a change timed from here ends at the
        // next change, stop or delete.
        if (op == VOT_ADD || op == VOT_CHANGE) {
            lastStartTime = System.currentTimeMillis();
        }

    }

    /**
     * A non-null customModel replaces the last selected model. The name is used only for a 2D
     * model with a non-empty name other than the none item's; otherwise a fixed default is
     * returned. It never returns empty.
     */
    public static String getActor2DEngName(ModelItem customModel) {
        ModelItem modelItem = customModel != null ? customModel : TalnoZa.getLastSelectedVirtualModel();
        String actorEngName;
        if (modelItem != null && !modelItem.is3D()
                && !TextUtils.isEmpty(modelItem.name) && !modelItem.name.equals(ModelItem.sNoneModelItem.name)) {
            actorEngName = modelItem.name;
        } else {
            actorEngName = "ailisi";
        }
        return actorEngName;
    }

    /**
     * Mirrors getActor2DEngName for 3D models, falling back to getActor3DDefEngName, so the result
     * is never empty.
     */
    public static String getActor3DEngName(ModelItem customModel) {
        ModelItem modelItem = customModel != null ? customModel : TalnoZa.getLastSelectedVirtualModel();
        String actorEngName;
        if (modelItem != null && modelItem.is3D()
                && !TextUtils.isEmpty(modelItem.name) && !modelItem.name.equals(ModelItem.sNoneModelItem.name)) {
            actorEngName = modelItem.name;
        } else {
            actorEngName = getActor3DDefEngName();
        }
        return actorEngName;
    }


    /**
     * A selected 2D background's name is used unless it is empty or marked as the default
     * background.
     */
    public static String getBkg2DEngName(ModelItem customModel) {
        ModelItem bkgModelItem = customModel != null ? customModel : TalnoZa.getLastSelectedVirtualModelBkg();
        String bkg2dEngName = "";
        if (bkgModelItem != null && bkgModelItem.is2DBkg() && !TextUtils.isEmpty(bkgModelItem.name) && !bkgModelItem.isDefBkg) {
            bkg2dEngName = bkgModelItem.name;
        } else {
            // A selected item with a custom background model reports self_define. A missing item,
            // or one without a custom model, reports a fixed default name.
            if (bkgModelItem != null && bkgModelItem.getVirtualCustomBkgModel() != null) {
                bkg2dEngName = "self_define";
            } else {
                bkg2dEngName = "girlhome";
            }
        }
        return bkg2dEngName;
    }

    /**
     * Reads the 3D background selection, separate from the 2D one. A non-3D item or one with an
     * empty name gives the fixed default, so the result is never empty.
     */
    public static String getBkg3DEngName(ModelItem customModel) {
        ModelItem bkgModelItem = customModel != null ? customModel : TalnoZa.getLastSelectedVirtual3DModelBkg();
        String bkg3dDesName = "";

        if (bkgModelItem != null && bkgModelItem.is3DBkg() && !TextUtils.isEmpty(bkgModelItem.name)) {
            bkg3dDesName = bkgModelItem.name;
        } else {
            bkg3dDesName = "jw_000";
        }
        return bkg3dDesName;
    }
}
