/*
 * Builds and sends analytics for virtual-avatar live sessions over two channels: a metric sent
 * through MetricReporter, made of string dimensions and a duration field, and named events sent
 * through ReportUtils2 with their fields as a JSON string. The static lastStartTime is the one
 * piece of shared state. markStartTime, or a start or pause status, sets it. A stop, exit or pause
 * status reads it to work out elapsed seconds and then clears it. A start (status 1) or
 * markStartTime must come before a stop (0), exit (2) or pause (3), or that end-type report is
 * dropped. putLiveState and putZennoRioId add the common JSON fields that most event builders
 * share.
 */
package virtual.report;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.game.live.context.VirtualUserContext;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.duowan.live.telbera.bean.TelbeRaServerBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.ReportUtils2;

import virtual.TelbeRaDataManager;

import telbera.manager.TelbeRaCache;

import commongame.CommonGameChecker;

import metric.MetricReporter;

import living.LivingManager;

import cloud.brironor.ZennoRioConfig;

import virtual.config.VirtualThemeSelection;

public class SellaLor {

    private static final String TAG = "SellaLor";

    /**
     * Epoch milliseconds of the last recorded start, with 0 meaning none. Set by markStartTime and
     * by statuses 1 and 3, and reset to 0 when an end-type status uses it.
     */
    public static long lastStartTime = 0;

    /**
     * Event id and readable label pair sent by reportCartoonListClick; the two pairs below serve
     * reportVirtualStart and reportVirtualEnd.
     */
    public static String cartoonListEvent = "usr/click/3d_avatar/cartoon_list";
    public static String cartoonTabName = "用户/点击/3D形象/手游模版-卡通形象tab";

    public static String virtualStartEvent = "sys/status/template/virtual_start";
    public static String virtualStartLabel = "系统/状态/手游模版/虚拟开播时";

    public static String virtualEndEvent = "sys/status/template/virtual_end";
    public static String virtualEndLabel = "系统/状态/手游模版/虚拟关播时";

    /**
     * Status 0 with no session id, so ai_name falls back to getActorName; nothing is sent when no
     * start time is recorded.
     */
    public static void reportGameStop() {
        reportStatus(false, 0);
    }

    /**
     * Adds cloudgameid to the given object and returns that same object, so calls can be chained;
     * a JSONException is printed and the object is returned as it was.
     */
    public static JSONObject putZennoRioId(JSONObject jsonReport) {
        try {
            jsonReport.put("cloudgameid", ZennoRioConfig.getOverrideValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonReport;
    }

    /**
     * live_state is the string "1" while LivingManager reports living, otherwise "0";
     * reportTelbeRaClick later overwrites it with the integer 1.
     */
    public static JSONObject putLiveState(JSONObject jsonReport) {
        boolean isLive = LivingManager.getInstance().isLiving();
        String liveState = isLive ? "1" : "0";
        try {
            jsonReport.put("live_state", liveState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonReport;
    }

    /**
     * Picks the actor name in this order: in common-game mode, the current item's non-empty image
     * name; outside it, the session name; then the selected image's idol actorName; finally a
     * fixed default. Example: not common game, session name "", actorName "A" gives "A".
     */
    public static String getActorName() {
        String sessionName = getSessionName();

        boolean isCommonGame = CommonGameChecker.getInstance().isCommonGame();
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        if (item != null && item.getImageInfo() != null) {
            if (!TextUtils.isEmpty(item.getImageInfo().name) && isCommonGame) {
                return item.getImageInfo().name;
            }
        }
        TelbeRaServerBean inUseBean = TelbeRaCache.getInstance().getSelectedImage();
        String originName = "";
        if (inUseBean != null && inUseBean.getIdolInfo() != null) {
            originName = inUseBean.getIdolInfo().actorName;
            // TextUtils.isEmpty is true for null as well as "", so a null actorName is logged and
            // turned into "" before the fallbacks below.
            if (TextUtils.isEmpty(originName)) {
                L.info(TAG, "getActorName = " + originName);
                originName = "";
            }
        }
        String commonGameName = "";
        // In common-game mode the session name is never used, so an empty item name drops straight
        // to the idol name.
        if (!isCommonGame) {
            commonGameName = sessionName;
        }
        String result = commonGameName;
        if (TextUtils.isEmpty(result)) {
            result = originName;
        }
        if (TextUtils.isEmpty(result)) {
            result = "莉莉安";
        }
        L.info(TAG, "getActorName result=" + result + "-isCommonGame=" + isCommonGame + "-originName="
                + originName);
        return result;
    }

    /**
     * Collects gid, the fixed virtual type, the given image and background ids, then live_state
     * and cloudgameid; each helper catches its own JSONException, so a failure there does not skip
     * the other fields.
     */
    public static JSONObject buildTelbeRaJson(String telbeRaId, String background) {
        long gameId = getGameId();
        JSONObject jsonReport = new JSONObject();
        int virtualType = getVirtualType();
        try {
            jsonReport.put("gid", gameId);
            jsonReport.put("type", virtualType);
            jsonReport.put("3Dname", telbeRaId);
            jsonReport.put("background", background);
            putLiveState(jsonReport);
            putZennoRioId(jsonReport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonReport;
    }

    /**
     * Reads getLiveGameId as a long, whereas getGameIdString and the metric's gameid dimension
     * read getGameId.
     */
    public static long getGameId() {
        return LivingManager.getInstance().getLiveGameId();
    }

    public static String getGameIdString() {
        return "" + LivingManager.getInstance().getGameId();
    }

    public static String getSessionName() {
        return VirtualThemeSelection.getInstance().getName();
    }

    /**
     * Constant 2, the same value reportLiveStart and reportLiveOff put in "type" when a fully
     * identified item is selected.
     */
    public static int getVirtualType() {
        return 2;
    }

    /**
     * The current user's lUid as a decimal string, matching the anchoruid dimension of the metric.
     */
    public static String getUserIdString() {
        return "" + VirtualUserContext.getUserId().lUid;
    }


    public static String getAppVersion() {
        return WupHelper.getAppVersion();
    }

    /**
     * Status 2 is an end-type status, so it reports the elapsed seconds and clears lastStartTime.
     */
    public static void reportGameExit() {
        reportStatus(false, 2);
    }

    /**
     * An existing start time is kept, so repeated calls do not restart timing; a new one is
     * recorded only while the virtual live is connected.
     */
    public static void markStartTime() {
        if (lastStartTime > 0) {
            return;
        }
        if (SolriDexSessionUtil.isVirtualLiveConnected()) {
            lastStartTime = System.currentTimeMillis();
        }
    }

    public static void reportStatus(boolean is2D, int status) {
        reportGameStatus(is2D, status, "");
    }

    /**
     * Statuses 0, 2 and 3 report the seconds elapsed since the last start and are skipped
     * when no start time is known; statuses 1 and 3 record a new start time.
     */
    public static void reportGameStatus(boolean is2D, int status, String sessionId) {
        // Timestamp and metric name are set first, but the metric is only sent if the duration
        // check below passes.
        MetricDetail metricDetail = new MetricDetail();
        metricDetail.iTS = System.currentTimeMillis();
        metricDetail.sMetricName = "virtualactor.live.service";
        ArrayList<Dimension> vDimension = new ArrayList<>();

        Dimension successDim = new Dimension();
        successDim.sName = "success";
        successDim.sValue = "0";
        vDimension.add(successDim);

        Dimension anchoruidDim = new Dimension();
        anchoruidDim.sName = "anchoruid";
        anchoruidDim.sValue = "" + VirtualUserContext.getUserId().lUid;
        vDimension.add(anchoruidDim);

        Dimension deviceDim = new Dimension();
        deviceDim.sName = "device";
        // Concatenating with "" turns a null model into nothing but the text, while toLowerCase
        // needs a non-null model.
        deviceDim.sValue = "" + SystemInfoUtils.getModel().toLowerCase();
        vDimension.add(deviceDim);

        Dimension platformDim = new Dimension();
        platformDim.sName = "platform";
        platformDim.sValue = "adr";
        vDimension.add(platformDim);

        Dimension clientTypeDim = new Dimension();
        clientTypeDim.sName = "clientType";
        clientTypeDim.sValue = "1";
        vDimension.add(clientTypeDim);

        // Concatenation with "" turns a null override value into the text "null" in this
        // dimension.
        String telbeRaGameId = ZennoRioConfig.getOverrideValue();
        Dimension cloudIdDim = new Dimension();
        cloudIdDim.sName = "cloudgameid";
        cloudIdDim.sValue = "" + telbeRaGameId;
        vDimension.add(cloudIdDim);

        String version = getAppVersion();
        Dimension versionDim = new Dimension();
        versionDim.sName = "app_version";
        versionDim.sValue = version;
        vDimension.add(versionDim);

        Dimension actorDim = new Dimension();
        actorDim.sName = "actor_type";
        actorDim.sValue = is2D ? "2D" : "3D";
        vDimension.add(actorDim);

        Dimension isTest = new Dimension();
        isTest.sName = "isTest";
        isTest.sValue = ArkValue.debuggable() ? "1" : "0";
        vDimension.add(isTest);

        // Fixed default background name used when the current item has no background info.
        String bgName = "郊外";
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        if (item != null && item.getBgInfo() != null) {
            bgName = item.getBgInfo().name;
        }
        Dimension backgroundDim = new Dimension();
        backgroundDim.sName = "ai_bg_name";
        backgroundDim.sValue = bgName;
        vDimension.add(backgroundDim);

        String gameName = LivingManager.getInstance().getGameName();
        int gameId = LivingManager.getInstance().getGameId();
        Dimension gameNameDim = new Dimension();
        gameNameDim.sName = "live_type";
        gameNameDim.sValue = gameName;
        vDimension.add(gameNameDim);

        Dimension gameIdDim = new Dimension();
        gameIdDim.sName = "gameid";
        gameIdDim.sValue = "" + gameId;
        vDimension.add(gameIdDim);

        // getActorName runs on every call; a non-empty sessionId replaces it both as ai_name and
        // in the log below.
        String sessionName = getActorName();
        if (!TextUtils.isEmpty(sessionId)) {
            Dimension nameDim = new Dimension();
            nameDim.sName = "ai_name";
            nameDim.sValue = sessionId;
            vDimension.add(nameDim);
            sessionName = sessionId;
        } else {
            Dimension nameDim = new Dimension();
            nameDim.sName = "ai_name";
            nameDim.sValue = sessionName;
            vDimension.add(nameDim);
        }

        Dimension statusDim = new Dimension();
        statusDim.sName = "Status";
        statusDim.sValue = status + "";
        vDimension.add(statusDim);

        Dimension zennoRioIdDim = new Dimension();
        zennoRioIdDim.sName = "cloudgameid";
        String overrideValue = ZennoRioConfig.getOverrideValue();
        zennoRioIdDim.sValue = overrideValue;
        vDimension.add(zennoRioIdDim);

        ArrayList<Field> vField = new ArrayList<>();

        // Only end-type statuses use the start time. Example: lastStartTime 10_000 and now 75_500
        // gives (65_500)/1000 = 65 seconds, after which the start time is cleared. Integer
        // division truncates, so under one second gives 0.
        long duration = 0;
        if (lastStartTime > 0 && (status == 0 || status == 2 || status == 3)) {
            duration = (System.currentTimeMillis() - lastStartTime) / 1000;
            lastStartTime = 0;
        }
        // An end-type status with no recorded start, or with under a second elapsed, sends nothing
        // and returns early. In the second case lastStartTime has already been cleared, and for
        // status 3 no new start time is recorded either. Status 1 passes with a duration of 0.
        if ((status == 0 || status == 2 || status == 3) && duration <= 0) {
            L.info(TAG, "game status =" + status + "-duration=" + duration + "-lastStartTime="
                    + lastStartTime);
            return;
        }
        L.info(TAG, "game Status = " + status);
        L.info(TAG, "game is2D = " + is2D);
        L.info(TAG, "game duration = " + duration);
        L.info(TAG, "game ai_name = " + sessionName);
        L.info(TAG, "game ai_bg_name = " + bgName);
        L.info(TAG, "game gameName = " + gameName);
        L.info(TAG, "game version = " + version);
        L.info(TAG, "game telbeRaGameId = " + telbeRaGameId);

        // Duration in whole seconds is the metric's only field.
        Field durationFiled = new Field();
        durationFiled.sName = "duration";
        durationFiled.fValue = duration;

        vField.add(durationFiled);
        metricDetail.vFiled = vField;

        metricDetail.vDimension = vDimension;

        MetricReporter.getInstance().reportMetric(metricDetail);
        // Recorded after sending, so a pause both closes the previous interval and opens the next.
        // Example: start at t, pause at t+30s reports 30, stop at t+50s reports 20.
        if (status == 1 || status == 3) {
            lastStartTime = System.currentTimeMillis();
        }
    }

    public static void reportGamePause() {
        reportGamePauseWithName("");
    }


    /**
     * Status 3 with an optional name; an empty name falls back to getActorName for ai_name.
     */
    public static void reportGamePauseWithName(String sessionName) {
        reportGameStatus(false, 3, sessionName);
    }

    /**
     * The item counts as fully identified only if it has background and image info whose ids are
     * both non-empty. It then reports type 2 with those ids. Otherwise it reports type 0, with the
     * session name as 3Dname when that name is non-empty.
     */
    public static void reportLiveStart() {
        boolean isTelbeRa = false;
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        if (item != null && item.getBgInfo() != null && item.getImageInfo() != null) {
            isTelbeRa = !(TextUtils.isEmpty(item.getBgInfo().getId())
                    | TextUtils.isEmpty(item.getImageInfo().getId()));
        }

        JSONObject jsonReport = new JSONObject();
        String sessionName = getSessionName();
        try {
            jsonReport.put("type", isTelbeRa ? 2 : 0);
            jsonReport.put("gid", getGameId());
            if (isTelbeRa) {
                // item and both infos are known to be non-null here, because isTelbeRa can only be
                // true after those checks.
                String bgName = item.getBgInfo().getId();
                String idolName = item.getImageInfo().getId();
                jsonReport.put("3Dname", idolName);
                jsonReport.put("background", bgName);
            } else if (!TextUtils.isEmpty(sessionName)) {
                jsonReport.put("3Dname", sessionName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/avatar_livestart",
                "用户/点击/开播",
                null,
                jsonReport.toString());
    }

    public static void reportGameStart() {
        reportGameStartWithName("");
    }

    /**
     * Status 1 sends a zero-duration metric and then records a new start time for the next
     * end-type status.
     */
    public static void reportGameStartWithName(String sessionName) {
        reportGameStatus(false, 1, sessionName);
    }

    /**
     * Returns without reporting unless the item has both image and background info.
     */
    public static void reportTelbeRaClick(VirtualItem item) {
        if (item == null || item.getImageInfo() == null || item.getBgInfo() == null) {
            return;
        }
        JSONObject jsonReport = buildTelbeRaJson(item.getImageInfo().getId(),
                item.getBgInfo().getId());
        try {
            // Overwrites the string live_state set by buildTelbeRaJson with the integer 1.
            jsonReport.put("live_state", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/avatar",
                "用户/点击/虚拟形象",
                null,
                jsonReport.toString());
    }

    /**
     * Sends live_state, cloudgameid and gid, then, if FeaturesReportApi is registered, reports its
     * fixed key with false.
     */
    public static void reportAvatarClose() {
        JSONObject jsonReport = new JSONObject();
        putLiveState(jsonReport);
        putZennoRioId(jsonReport);
        long gameId = getGameId();
        try {
            jsonReport.put("gid", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/avatar_close",
                "用户/点击/关闭虚拟形象",
                null,
                jsonReport.toString());
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("XNXX", false);
        }
    }

    /**
     * Builds the same fields as reportLiveStart, but sends the feature report before the event
     * rather than after.
     */
    public static void reportLiveOff() {

        boolean isTelbeRa = false;
        VirtualItem item = TelbeRaDataManager.getInstance().getCurrentItem();
        if (item != null && item.getBgInfo() != null && item.getImageInfo() != null) {
            isTelbeRa = !(TextUtils.isEmpty(item.getBgInfo().getId())
                    | TextUtils.isEmpty(item.getImageInfo().getId()));
        }
        String idolName = getSessionName();
        JSONObject jsonReport = new JSONObject();
        try {
            jsonReport.put("type", isTelbeRa ? 2 : 0);
            jsonReport.put("gid", getGameId());
            if (isTelbeRa) {
                String bgName = item.getBgInfo().getId();
                idolName = item.getImageInfo().getId();
                jsonReport.put("3Dname", idolName);
                jsonReport.put("background", bgName);
            } else if (!TextUtils.isEmpty(idolName)) {
                jsonReport.put("3Dname", idolName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("XNXX", false);
        }
        ReportUtils2.reportEventWithFields("usr/click/avatar_liveoff",
                "用户/点击/关闭直播",
                null,
                jsonReport.toString());
    }

    /**
     * The event is sent only outside common-game mode and with a non-empty session name; the JSON
     * is logged either way, and any exception is logged through L.error instead of propagating.
     */
    public static void reportVirtualEnd() {
        boolean isCommonGame = CommonGameChecker.getInstance().isCommonGame();
        try {
            JSONObject json = new JSONObject();
            json.put("gid", getGameIdString());
            json.put("uid", getUserIdString());
            String sessionName = getSessionName();
            json.put("3Dname", sessionName);
            putLiveState(json);
            putZennoRioId(json);
            if (!isCommonGame && !TextUtils.isEmpty(sessionName)) {
                ReportUtils2.reportEventWithFields(virtualEndEvent, virtualEndLabel,
                        "",
                        json.toString());
            }
            L.info(TAG, "reportSysStatusTemplateVirtual_end json=" + json.toString()
                    + "--commonGame=" + isCommonGame);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Unlike reportVirtualEnd, this sends without any mode or name check, using the name the
     * caller passes.
     */
    public static void reportVirtualStart(String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("gid", getGameIdString());
            json.put("uid", getUserIdString());
            json.put("3Dname", name);
            putLiveState(json);
            putZennoRioId(json);
            ReportUtils2.reportEventWithFields(virtualStartEvent, virtualStartLabel,
                    "",
                    json.toString());
            L.info(TAG, "reportSysStatusTemplateVirtual_start json=" + json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 用户/点击/3D形象
     */
    public static void reportCartoonListClick() {
        // Sends gid and uid as strings plus live_state and cloudgameid; exceptions are logged, not
        // thrown.
        try {
            JSONObject json = new JSONObject();
            json.put("gid", getGameIdString());
            json.put("uid", getUserIdString());
            putLiveState(json);
            putZennoRioId(json);
            ReportUtils2.reportEventWithFields(cartoonListEvent, cartoonTabName,
                    "",
                    json.toString());
            L.info(TAG, "reportUsrClick3d_avatarCartoon_list json=" + json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * category    游戏：game，颜值：ent
     * src         开播前点击为pre，开播后点击为live
     */
    public static void reportEntranceClick(boolean isPreLive) {
        try {
            JSONObject json = new JSONObject();
            // gid here is the raw numeric game id, while the other event builders send it as a
            // string.
            json.put("gid", LivingManager.getInstance().getGameId());
            // category comes from LivingManager.isGameLive and src from the caller's flag, as the
            // values in the method comment describe.
            json.put("category", LivingManager.getInstance().isGameLive() ? "game" : "ent");
            json.put("src", isPreLive ? "pre" : "live");
            ReportUtils2.reportEventWithFields("usr/click/virtual-entrance",
                    "用户/点击/虚拟形象入口",
                    "",
                    json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
