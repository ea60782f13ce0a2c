/*
 * Turns speech-reading user actions and live start/end states into analytics events. Each method
 * builds a small JSONObject and passes its text to ReportUtils2.reportEventWithFields under a
 * fixed event path. A JSON error is printed, and the event is still sent with whatever fields were
 * added before it. reportSwitch and reportLiveStart also report the "YYDM" feature to
 * FeaturesReportApi when that API is registered. The live start and end reports read the current
 * SpeechConfig from SpeechManager, send nothing when it is null or disabled, and share
 * buildReportJson for their payload.
 */
package live.speech;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.speech.SpeechManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.ReportUtils2;

public class SpeechReporter {
    /**
     * 进入语音读弹幕
     */
    public static void reportEntry(int gid) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/audiomsg", "用户/点击/语音读弹幕入口", null, json.toString());
    }

    /**
     * 开关按钮
     */
    public static void reportSwitch(int gid, boolean open) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("action", open ? "on" : "off");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            // The feature report mirrors the switch state and is skipped when the API is not
            // registered; the click event below is sent either way.
            BaseApi.getApi(FeaturesReportApi.class).report("YYDM", open);
        }
        ReportUtils2.reportEventWithFields("usr/click/audiomsg-switch", "用户/点击/语音读弹幕开关", null, json.toString());
    }

    /**
     * 语音调节
     */
    public static void reportVoice(String t) {
        JSONObject json = new JSONObject();
        try {
            // Maps the four Chinese display labels to English codes; any other label is sent
            // unchanged.
            if ("女声1".equals(t)) {
                t = "female1";
            } else if ("女声2".equals(t)) {
                t = "female2";
            } else if ("男声1".equals(t)) {
                t = "male1";
            } else if ("男声2".equals(t)) {
                t = "male2";
            }
            json.put("voice", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/audiomsg-voice", "用户/点击/语音读弹幕语音调整", null, json.toString());
    }

    /**
     * 添加或移除屏蔽词
     */
    public static void reportBanWord(boolean add, String word, int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", add ? "add" : "remove");
            json.put("word", word);
            // amount is the count passed in by the caller, not read from SpeechConfig.
            json.put("amount", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/audiomsg-banword", "用户/点击/语音读弹幕屏蔽词", null, json.toString());

    }

    /**
     * 频率调节
     */
    public static void reportFrequency(int f) {
        JSONObject json = new JSONObject();
        try {
            json.put("interval", f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/audiomsg-frequency", "用户/点击/语音读弹幕频率调整", null, json.toString());
    }

    /**
     * 开播
     */
    public static void reportLiveStart(int gid) {
        SpeechConfig config = SpeechManager.getInstance().getConfig();
        // Nothing is reported when there is no config or when reading is off.
        if (config == null) return;
        if (config.enabled) {
            if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                BaseApi.getApi(FeaturesReportApi.class).report("YYDM", true);
            }

            ReportUtils2.reportEventWithFields("sys/status/audiomsg/livestart", "系统/状态/语音读弹幕/开播时", null, buildReportJson(gid, config).toString());
        }
    }

    public static JSONObject buildReportJson(int gid, SpeechConfig config) {
        String voice = "";
        JSONObject json = new JSONObject();
        // Unlike reportVoice, which maps display labels, this maps the codes that SpeechConfig
        // stores. Any other code, such as "2", leaves voice as an empty string.
        if ("0".equals(config.voice)) {
            voice = "female1";
        } else if ("4".equals(config.voice)) {
            voice = "female2";
        } else if ("1".equals(config.voice)) {
            voice = "male1";
        } else if ("3".equals(config.voice)) {
            voice = "male2";
        }
        try {
            json.put("gid", gid);
            json.put("volume", config.volume);
            json.put("interval", config.interval);
            json.put("voice", voice);
            // Through getTagCount, this is 0 when the tag list is null.
            json.put("amount", config.getTagCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 下播
     */
    public static void reportLiveEnd(int gid) {
        SpeechConfig config = SpeechManager.getInstance().getConfig();
        if (config == null) return;
        if (config.enabled) {
            ReportUtils2.reportEventWithFields("sys/status/audiomsg/liveend", "系统/状态/语音读弹幕/关播时", null, buildReportJson(gid, config).toString());
        }
    }
}
