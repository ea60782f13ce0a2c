/*
 * Sends analytics events for the beauty, filter and style controls. Each public static method
 * chooses an event name and description based on whether the call comes from the preview page
 * (isPreview true) or the live room. It then passes them to ReportUtils2, either as a plain value
 * or as a JSON object serialized into the fields argument. Several methods also send an on/off
 * flag through FeaturesReportApi under the name "MY", but only when that API is returned.
 * isBeautyActive decides whether live start reports that flag as true or false, and whether the
 * live-end event is sent at all. Methods taking a LiveBeautyKey unwrap it to its raw string and
 * delegate to the string-based methods, and beauty state is read from BeautyConfigStore and
 * BeautyConfigManager at call time rather than kept here.
 */
package app.beauty6;

import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.config.BeautyDataSupport;
import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import app.device.AppConfig;
import app.report4.ReportUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and one constant, so nothing has to be created or initialized before any
 * report method is called.
 */
public class BeautyReporter {

    /**
     * Log tag passed to L.error whenever building a JSON payload throws JSONException.
     */
    public static final String TAG = "b";

    /**
     * Reports a click on the beauty entry; the preview branch uses a "Click/..." event name while
     * the live-room branch uses a "Status/..." name, so each branch has to be edited on its own.
     */
    public static void reportBeautyClick(boolean isPreview) {
        if (isPreview) {
            ReportUtils2.reportEventWithValue("Click/Preview/Beautify/Beauty", "点击/预览页/美化/美颜");
        } else {
            ReportUtils2.reportEventWithValue("Status/Live2/More/Beautify/Beauty", "点击/直播间/更多/美化设置/美颜");
        }
    }

    /**
     * 打开美颜
     */
    public static void reportBeautyStatus(boolean isPreview) {
        // Same preview/live split as reportBeautyClick, with event names one level shorter (no
        // trailing "/Beauty").
        if (isPreview) {
            ReportUtils2.reportEventWithValue("Status/Preview/Beautify", "预览页/美颜设置");
        } else {
            ReportUtils2.reportEventWithValue("Status/Live2/More/Beautify", "点击/直播间/更多/美化设置");
        }
    }


    /**
     * Reports a click on the filter entry with the same preview/live split; nothing else is read
     * or sent.
     */
    public static void reportFilterClick(boolean isPreview) {
        if (isPreview) {
            ReportUtils2.reportEventWithValue("Click/Preview/Beautify/Filter", "点击/预览页/美化/滤镜");
        } else {
            ReportUtils2.reportEventWithValue("Status/Live2/More/Beautify/Filter", "点击/直播间/更多/美化设置/滤镜");
        }
    }

    public static void reportFirstAssignment(boolean isPreview) {
        // "isnew" is "1" when the call comes from the preview page and "0" otherwise; a
        // JSONException from put is logged and the event is not sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isnew", isPreview ? "1" : "0");
            ReportUtils2.reportEventWithFields("zs/click/beauty/firstassignment", "助手/点击/美颜/第一次分配", "", jsonObject.toString());
        } catch (JSONException e) {
            L.error(TAG, e);
        }
    }


    /**
     * Beauty counts as active when BeautyConfigStore reports beauty set, or when the last filter
     * exists and its id is not "filter_none". A null filter counts as no filter. Example:
     * hasBeauty false and last filter "filter_none" gives false; hasBeauty false with any other
     * filter id gives true.
     */
    public static boolean isBeautyActive() {
        boolean isBeautyNone = !BeautyConfigStore.hasBeauty();
        LiveBeautyFilterConfigBean bean = BeautyConfigStore.getLastFilter();
        boolean isFilterNone = bean == null || "filter_none".equals(bean.getId());

        return !isBeautyNone || !isFilterNone;
    }


    /**
     * When beauty is inactive nothing at all is sent. Otherwise it sends false to
     * FeaturesReportApi and then the off-broadcast event, in that order.
     */
    public static void reportLiveEnd() {
        if (!isBeautyActive()) {
            return;
        }

        // getApi is called once for the null check and again for the call; when no
        // FeaturesReportApi instance is returned, the feature report is skipped and the JSON event
        // below still goes out.
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("MY", false);
        }
        try {
            // "isnew" here reflects HD mode, not the preview flag used in reportFirstAssignment:
            // "1" in HD mode, "0" otherwise.
            boolean isHD = BeautyConfigManager.getInstance().isHDMode();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isnew", isHD ? "1" : "0");
            ReportUtils2.reportEventWithFields("zs/status/live/beauty/offbroadcast", "助手/状态/直播间/美颜/关播时", "", jsonObject.toString());
        } catch (JSONException e) {
            L.error(TAG, e);
        }
    }


    /**
     * Unlike reportLiveEnd, an inactive beauty state still sends a feature report, with false,
     * before returning early. An active state sends true and then the live-start event.
     */
    public static void reportLiveStart() {

        if (!isBeautyActive()) {
            if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                BaseApi.getApi(FeaturesReportApi.class).report("MY", false);
            }
            return;
        }

        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("MY", true);
        }

        try {
            // Same HD-mode rule for "isnew" as in reportLiveEnd; a JSONException is logged after
            // the feature report has already been sent.
            boolean isHD = BeautyConfigManager.getInstance().isHDMode();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isnew", isHD ? "1" : "0");
            ReportUtils2.reportEventWithFields("zs/status/live/beauty/livestart", "助手/状态/直播间/美颜/开播中", "", jsonObject.toString());
        } catch (JSONException e) {
            L.error(TAG, e);
        }
    }


    /**
     * Sends a fixed event with no payload; reportStyleSwitch is the caller in this class.
     */
    public static void reportNewToOld() {
        ReportUtils2.reportEventWithValue("zs/status/live/beauty/new-old", "助手/状态/直播间/美颜/新版-旧版");
    }

    /**
     * Counterpart of reportNewToOld, likewise called from reportStyleSwitch.
     */
    public static void reportOldToNew() {
        ReportUtils2.reportEventWithValue("zs/status/live/beauty/old-new", "助手/状态/直播间/美颜/旧版-新版");
    }


    /**
     * A null key is dropped here before getRawValue is called; otherwise the raw string goes to
     * reportBeautyItemClick, so both entry points share one mapping.
     */
    public static void reportBeautyKeyClick(LiveBeautyKey liveBeautyKey, boolean isPreview) {
        if (liveBeautyKey == null) {
            return;
        }
        String key = liveBeautyKey.getRawValue();
        reportBeautyItemClick(key, isPreview);
    }

    /**
     * Sends true to FeaturesReportApi before anything else, even for a null key or a key no case
     * matches. Then it maps the key to an event name, a description and content, and sends them in
     * a single reportEventWithValues call.
     */
    public static void reportBeautyItemClick(String key, boolean isPreview) {

        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("MY", true);
        }

        // Returning here skips the key event, but the feature report above has already gone out.
        if (key == null) {
            return;
        }

        // These empty defaults are what gets sent when no case assigns them. An unmatched key
        // sends all three empty, and a preview-only key in the live room sends an empty name and
        // description with a filled content.
        String eventName = "";
        String desc = "";
        String content = "";
        switch (key) {
            case "exposure_compensation":
                // Content is the stored percent for this key at click time, turned into a string
                // with + "", not a value passed by the caller. The same pattern repeats in every
                // case below that sets content.
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/fill light";
                    desc = "助手/点击/预览页/美颜/补光";
                } else {
                    eventName = "zs/click/live/beauty/fill light";
                    desc = "助手/点击/直播间/美颜/补光";
                }
                break;
            case "face_chin":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/chin";
                    desc = "助手/点击/预览页/美颜/下巴";
                } else {
                    eventName = "zs/click/live/beauty/chin";
                    desc = "助手/点击/直播间/美颜/下巴";
                }
                break;
            case "thin_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/face lifting";
                    desc = "助手/点击/预览页/美颜/瘦脸";
                } else {
                    eventName = "zs/click/live/beauty/face lifting";
                    desc = "助手/点击/直播间/美颜/瘦脸";
                }
                break;
            case "white":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/whitening";
                    desc = "助手/点击/预览页/美颜/美白";
                } else {
                    eventName = "zs/click/live/beauty/whitening";
                    desc = "助手/点击/直播间/美颜/美白";
                }
                break;
            case "eye_angle":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/eye corner";
                    desc = "助手/点击/预览页/美颜/眼角";
                } else {
                    eventName = "zs/click/live/beauty/eye corner";
                    desc = "助手/点击/直播间/美颜/眼角";
                }
                break;
            case "month_frame":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/mouth type";
                    desc = "助手/点击/预览页/美颜/嘴型";
                } else {
                    eventName = "zs/click/live/beauty/mouth type";
                    desc = "助手/点击/直播间/美颜/嘴型";
                }
                break;
            case "bright_eye":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/bright eyes";
                    desc = "助手/点击/预览页/美颜/亮眼";
                } else {
                    eventName = "zs/click/live/beauty/bright eyes";
                    desc = "助手/点击/直播间/美颜/亮眼";
                }
                break;
            case "dermabrasion":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/microdermabrasion";
                    desc = "助手/点击/预览页/美颜/磨皮";
                } else {
                    eventName = "zs/click/live/beauty/microdermabrasion";
                    desc = "助手/点击/直播间/美颜/磨皮";
                }
                break;
            case "big_eye":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/big eyes";
                    desc = "助手/点击/预览页/美颜/大眼";
                } else {
                    eventName = "zs/click/live/beauty/big eyes";
                    desc = "助手/点击/直播间/美颜/大眼";
                }
                break;
            case "shaved_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/shaved face";
                    desc = "助手/点击/预览页/美颜/削脸";
                } else {
                    eventName = "zs/click/live/beauty/shaved face";
                    desc = "助手/点击/直播间/美颜/削脸";
                }
                break;
            case "eye_distance":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/eye distance";
                    desc = "助手/点击/预览页/美颜/眼距";
                } else {
                    eventName = "zs/click/live/beauty/eye distance";
                    desc = "助手/点击/直播间/美颜/眼距";
                }
                break;
            case "thin_nose":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/thin nose";
                    desc = "助手/点击/预览页/美颜/瘦鼻";
                } else {
                    eventName = "zs/click/live/beauty/thin nose";
                    desc = "助手/点击/直播间/美颜/瘦鼻";
                }
                break;
            case "small_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/small face";
                    desc = "助手/点击/预览页/美颜/小脸";
                } else {
                    eventName = "zs/click/live/beauty/small face";
                    desc = "助手/点击/直播间/美颜/小脸";
                }
                break;
            case "cheekbone":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/thin cheekbones";
                    desc = "助手/点击/预览页/美颜/瘦颧骨";
                } else {
                    eventName = "zs/click/live/beauty/thin cheekbones";
                    desc = "助手/点击/直播间/美颜/瘦颧骨";
                }
                break;
            case "hair_line":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/hairline";
                    desc = "助手/点击/预览页/美颜/发际线";
                } else {
                    eventName = "zs/click/live/beauty/hairline";
                    desc = "助手/点击/直播间/美颜/发际线";
                }
                break;
            // "face_none" and "reset" carry no percent, so content stays empty for both.
            case "face_none":
                content = "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/no beauty";
                    desc = "助手/点击/预览页/美颜/无";
                } else {
                    // Only a live-room "face_none" click turns the feature report off. Since true
                    // was already sent at the top of the method, the two calls arrive in the order
                    // true then false.
                    if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                        BaseApi.getApi(FeaturesReportApi.class).report("MY", false);
                    }
                    eventName = "zs/click/live/beauty/no beauty";
                    desc = "助手/点击/直播间/美颜/无";
                }
                break;
            case "reset":
                content = "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/reset";
                    desc = "助手/点击/预览页/美颜/重置";
                } else {
                    eventName = "zs/click/live/beauty/reset";
                    desc = "助手/点击/直播间/美颜/重置";
                }
                break;
            // 以下各项仅在预览页带事件名，直播间只上报数值
            case "decree":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/decree";
                    desc = "助手/点击/预览页/美颜/法令纹";
                }
                break;
            case "thin_face_ori_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/orifaceexclusive";
                    desc = "助手/点击/预览页/美颜/原生脸专属";
                }
                break;
            case "thin_face_oval_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/sunflowerfaceexclusive";
                    desc = "助手/点击/预览页/美颜/瓜子脸专属";
                }
                break;
            case "thin_face_long_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/longfaceexclusive";
                    desc = "助手/点击/预览页/美颜/长脸专属";
                }
                break;
            case "thin_face_round_face":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/roundfaceexclusive";
                    desc = "助手/点击/预览页/美颜/圆脸专属";
                }
                break;
            case "thin_face_natural":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/naturallythinface";
                    desc = "助手/点击/预览页/美颜/自然瘦脸";
                }
                break;
            case "shrinking":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/shrinking";
                    desc = "助手/点击/预览页/美颜/缩人中";
                }
                break;
            case "black_eye":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/darkcircles";
                    desc = "助手/点击/预览页/美颜/黑眼圈";
                }
                break;
            case "long_nose_v2":
                content = BeautyConfigStore.getBeautyPercent(key) + "";
                if (isPreview) {
                    eventName = "zs/click/preview/beauty/proboscis";
                    desc = "助手/点击/预览页/美颜/长鼻";
                }
                break;
            // Keys handled only by reportBeautyItemValue, such as "thin_body", end up here and
            // keep all three strings empty.
            default:
                break;
        }
        // Reached for every non-null key, matched or not, with whatever the switch left in the
        // three strings.
        ReportUtils2.reportEventWithValues(eventName, desc, content);
    }

    /**
     * Mirrors reportBeautyKeyClick: a null key is dropped, otherwise the raw string and the
     * caller's value are passed on.
     */
    public static void reportBeautyKeyValue(LiveBeautyKey liveBeautyKey, int value, boolean isPreview) {
        if (liveBeautyKey == null) {
            return;
        }
        String key = liveBeautyKey.getRawValue();
        reportBeautyItemValue(key, value, isPreview);
    }

    /**
     * Reports a slider value supplied by the caller rather than read from the store, sent as its
     * decimal string, for example 35 becomes "35". Unlike reportBeautyItemClick, it sends no
     * feature report. A null key, an unlisted key or a click-only key such as "hair_line" sends
     * nothing.
     */
    public static void reportBeautyItemValue(String key, int value, boolean isPreview) {
        if (key == null) {
            return;
        }
        switch (key) {
            case "exposure_compensation":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Fill light", "预览页/美化设置/调节补光", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Fill light", "点击/直播间/更多/美化设置/调节补光", value + "");
                }
                break;
            case "face_chin":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Chin", "预览页/美化设置/调节下巴", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Chin", "点击/直播间/更多/美化设置/调节下巴", value + "");
                }
                break;
            case "shaved_face":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Shavedface", "预览页/美化设置/调节削脸", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Shavedface", "点击/直播间/更多/美化设置/调节削脸", value + "");
                }
                break;
            case "dermabrasion":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Dermabrasion", "预览页/美化设置/调节磨皮", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Dermabrasion", "点击/直播间/更多/美化设置/调节磨皮", value + "");
                }
                break;
            case "white":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Skin whitening", "预览页/美化设置/调节美白", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Skin whitening", "点击/直播间/更多/美化设置/调节美白", value + "");
                }
                break;
            case "thin_face":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/FaceLift", "预览页/美化设置/调节瘦脸", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/FaceLift", "点击/直播间/更多/美化设置/调节瘦脸", value + "");
                }
                break;
            case "small_face":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Smallface", "预览页/美化设置/调节小脸", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Smallface", "点击/直播间/更多/美化设置/调节小脸", value + "");
                }
                break;
            case "big_eye":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/BigEyes", "预览页/美化设置/调节大眼", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/BigEyes", "点击/直播间/更多/美化设置/调节大眼", value + "");
                }
                break;
            case "thin_nose":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Smallnose", "预览页/美化设置/调节瘦鼻", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Smallnose", "点击/直播间/更多/美化设置/调节瘦鼻", value + "");
                }
                break;
            case "bright_eye":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Lighteyes", "预览页/美化设置/调节亮眼", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Lighteyes", "点击/直播间/更多/美化设置/调节亮眼", value + "");
                }
                break;
            // From here on the three facial cases use a description path that differs from the
            // cases above, while the event names keep the same "Status/..." pattern.
            case "eye_angle":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Canthus", "点击/预览页/美化/调节眼角", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Canthus", "点击/直播间/更多/美化/调节眼角", value + "");
                }
                break;
            case "month_frame":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/Mouth", "点击/预览页/美化/调节嘴型", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/Mouth", "点击/直播间/更多/美化/调节嘴型", value + "");
                }
                break;
            case "eye_distance":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("Status/Preview/Beautify/Beauty/EyeSpan", "点击/预览页/美化/调节眼距", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("Status/Live2/More/Beautify/Beauty/EyeSpan", "点击/直播间/更多/美化/调节眼距", value + "");
                }
                break;
            // "thin_body" appears only in this method and uses the "zs/click/..." naming of the
            // click events rather than the "Status/..." names of the other cases.
            case "thin_body":
                if (isPreview) {
                    ReportUtils2.reportEventWithValues("zs/click/preview/beauty/slimming", "助手/点击/预览页/美颜/瘦身", value + "");
                } else {
                    ReportUtils2.reportEventWithValues("zs/click/live/beauty/slimming", "助手/点击/直播间/美颜/瘦身", value + "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The event name and description depend only on isPreview. The reported value is the display
     * name BeautyDataSupport derives from the bean and the value, so the raw number is not sent on
     * its own.
     */
    public static void reportFilterSelected(LiveBeautyFilterConfigBean bean, boolean isPreview, int value) {
        String eventName = "";
        String desc = "";

        if (isPreview) {
            eventName = "zs/click/preview/beauty/filter";
            desc = "助手/点击/预览页/美颜/滤镜";
        } else {
            eventName = "zs/click/live/beauty/filter";
            desc = "助手/点击/直播间/美颜/滤镜";
        }
        ReportUtils2.reportEventWithValues(eventName, desc, BeautyDataSupport.getFilterDisplayName(bean, value));
    }


    /**
     * Sends up to three reports in order: a style event, then a new-style or old-style event
     * chosen by HD mode, then the feature flag. styleInfo is dereferenced without a check, and
     * only JSONException is caught, so a null styleInfo throws out of this method.
     */
    public static void reportBeautyStyle(BeautyStyleInfo styleInfo, boolean isPreview, int curScreen, int clarity) {
        try {
            // The style label is "HD+" plus the style name in HD mode, otherwise the app mode name
            // plus "+" plus the style name. Example: HD mode with style name "Soft" gives
            // "HD+Soft".
            String styleName = BeautyConfigManager.getInstance().isHDMode() ?
                    "HD+" + styleInfo.getStyleName() :
                    (AppConfig.getInstance().getModeName() + "+" + styleInfo.getStyleName());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("style_information", styleName);
            if (isPreview) {
                ReportUtils2.reportEventWithFields("zs/click/preview/beauty/style", "助手/点击/预览页/美颜/风格", "", jsonObject.toString());
            } else {
                ReportUtils2.reportEventWithFields("zs/click/live/beauty/style", "助手/点击/直播间/美颜/风格", "", jsonObject.toString());
            }


            // HD mode is read again here, separately from the read used for the label. curScreen
            // and clarity are sent only in this branch, as "parameter" and "parameter2".
            if (BeautyConfigManager.getInstance().isHDMode()) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("stylename", styleInfo.getStyleName());
                jsonObject2.put("parameter", curScreen);
                jsonObject2.put("parameter2", clarity);

                if (isPreview) {
                    ReportUtils2.reportEventWithFields("zs/click/preview/beauty/newbeautystyle", "助手/点击/预览页/美颜/新版美颜风格", "", jsonObject2.toString());
                } else {
                    ReportUtils2.reportEventWithFields("zs/click/live/beauty/newbeautystyle", "助手/点击/直播间/美颜/新版美颜风格", "", jsonObject2.toString());
                }
            } else {
                // The non-HD branch sends only the style name and uses the live-room event name
                // whatever isPreview is.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("stylename", styleInfo.getStyleName());
                ReportUtils2.reportEventWithFields("zs/click/live/beauty/oldbeautystyle", "助手/点击/直播间/美颜/旧版美颜风格", "", jsonObject2.toString());
            }

            // The flag is true for any style id other than "none_style_id". It sits inside the try
            // after the JSON events, so a JSONException above skips it.
            if (BaseApi.getApi(FeaturesReportApi.class) != null) {
                BaseApi.getApi(FeaturesReportApi.class).report("MY", !"none_style_id".equals(styleInfo.getStyleId()));
            }
        } catch (JSONException e) {
            L.error(TAG, e);
        }
    }

    /**
     * 新旧版美颜切换上报
     */
    public static void reportStyleSwitch() {
        // Switch events need both the first-version and the new-version flag. Without either one,
        // nothing is sent.
        if (BeautyConfigStore.hasFirstVersionFlag() && BeautyConfigStore.hasNewVersionFlag()) {
            // Both flags are read only after both are known to exist. Example: first true and new
            // false reports new-to-old, first false and new true reports old-to-new, and equal
            // values report nothing.
            boolean isFirstVersion = BeautyConfigStore.isFirstVersion();
            boolean isNewVersion = BeautyConfigStore.isNewVersion();

            //新到旧
            if (isFirstVersion && !isNewVersion) {
                reportNewToOld();
            }

            //旧到新
            if (!isFirstVersion && isNewVersion) {
                reportOldToNew();
            }
        }
    }
}
