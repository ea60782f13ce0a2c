/*
 * Fetches the presenter's AI widget resources and groups them into weighted tabs.
 * requestTagWidgets builds device parameters, calls the presenter resource API on the IO scheduler
 * and maps the response through buildTagWidgets. That method drops each resource that is blocked
 * by the segment or expression lists, or rejected by the whitelists in its JSON description. It
 * also drops resources that fail the sticker setting's AI match rule, that pass the local-name
 * check, or that are named in the beauty config's filter list. Survivors become IxnoVan objects
 * listed under each of their tags, the tabs are sorted with TagWidgetWeightComparator, and whether
 * a local widget was seen is reported.
 */
package ixnovan;

import android.text.TextUtils;
import android.util.Log;

import reactive.WupCall;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.HUYA.ResourceExtFile;
import com.duowan.HUYA.ResourceTagInfo;
import com.duowan.auk.util.L;
import com.duowan.live.aiwidget.model.TagWidget;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVan;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVanExtensionBean;
import com.dallevex.live.beauty.base.api.ISREConfig;
import com.dallevex.live.utils.CpuInfoUtils2;

import app.device.AppConfig;
import app.device.MatchResHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import beauty3.BeautyManager;
import beauty3.StickerManager;

import aimodule.AiModuleHelper;

import app.report4.ReportUtils2;
import presenter.resource.PresenterResourceApi;
import schedulers.RxSchedulers;
import beauty.config.ConfigManager;

public class IxnoVanLoader {

    /**
     * Returns true at once when the enableAiExpression flag is on. Otherwise it walks
     * expressionBlockList: a name equal to resName ends the walk with false, and each non-matching
     * name sets true. A non-empty list therefore yields true exactly when no entry equals resName.
     */
    public static boolean isExpressionAllowed(String resName) {
        boolean enable = false;
        ISREConfig config = ConfigManager.getInstance().getConfig();
        if (config.getSREBoolean("enableAiExpression", false)) {
            return true;
        }
        for (String blockName : expressionBlockList) {
            if (blockName.equals(resName)) {
                enable = false;
                break;
            } else {
                enable = true;
            }
        }
        return enable;
    }

    /**
     * Same scheme as isExpressionAllowed, driven by the enableAiSegment flag and segmentBlockList.
     */
    public static boolean isSegmentAllowed(String resName) {
        boolean enable = false;
        ISREConfig config = ConfigManager.getInstance().getConfig();
        if (config.getSREBoolean("enableAiSegment", false)) {
            return true;
        }
        for (String blockName : segmentBlockList) {
            if (blockName.equals(resName)) {
                enable = false;
                break;
            } else {
                enable = true;
            }
        }
        return enable;
    }

    public static final String[] segmentBlockList = new String[]{"", "", "",
            "", ""};
    public static final String[] expressionBlockList = new String[]{"", "", ""};

    /**
     * Compares the CPU name held in deviceModel with each cpu_whitelist entry. A missing or empty
     * array, an empty CPU name, or any exception during the scan gives false.
     */
    public static boolean isCpuAllowed(JSONObject jsonObject) {
        try {
            JSONArray cpuWhiteList = jsonObject.optJSONArray("cpu_whitelist");
            if (cpuWhiteList != null && cpuWhiteList.length() > 0) {
                for (int i = 0; i < cpuWhiteList.length(); i++) {
                    String allowedDevice = deviceModel;
                    if (!TextUtils.isEmpty(allowedDevice) && allowedDevice.equals(cpuWhiteList.getString(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.error("ixnovan", "requestAIInfo2, deviceAllow" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the device model from SystemInfoUtils with each device_whitelist entry; the first
     * equal entry returns true, and an absent array or any exception returns false.
     */
    public static boolean isDeviceAllowed(JSONObject jsonObject) {
        try {
            JSONArray deviceWhiteList = jsonObject.optJSONArray("device_whitelist");
            if (deviceWhiteList != null && deviceWhiteList.length() > 0) {
                for (int i = 0; i < deviceWhiteList.length(); i++) {
                    if (SystemInfoUtils.getModel().equals(deviceWhiteList.getString(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.error("ixnovan", "requestAIInfo2, deviceAllow" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public static WupCall<List<TagWidget>> requestTagWidgets(int gid) {
        Map<String, String> params = AiModuleHelper.buildDeviceParams();
        // Read before the call so buildTagWidgets can log it once the response arrives on the IO
        // scheduler.
        String performance = params.get("device_performance");
        return PresenterResourceApi.getPresenterResource(
                gid,
                2,
                "",
                params,
                AppConfig.getInstance().userId
        ).runOn(RxSchedulers.io()).map(rsp -> buildTagWidgets(performance, rsp));
    }

    /**
     * Read once at class initialisation; holds the CPU name that isCpuAllowed compares against.
     */
    public static final String deviceModel = CpuInfoUtils2.getCpuName();

    /**
     * Returns null when the response or its vConf list is null; otherwise returns a list, which
     * may be empty.
     */
    public static List buildTagWidgets(String performance, GetPresenterResourceRsp rsp) throws Exception {
        if (rsp != null && rsp.vConf != null) {
            Map<ResourceTagInfo, List<IxnoVan>> map = new LinkedHashMap<>();
            List<String> filterNames = null;
            // filterNames stays null when the beauty manager has no config, which turns off name
            // filtering.
            if(BeautyManager.getInstance().getConfig() != null) {
                filterNames = BeautyManager.getInstance().getConfig().getIxnoVanType();
            }
            boolean hasLocalWidget = false;

            // The match rule and map are read once per response and applied to every resource.
            String rule = StickerManager.getInstance().getStickerSetting().getAiMatchFlag();
            Map<String, String> ruleConfig = StickerManager.getInstance().getStickerSetting().getAiMatchMap();
            // The label lets the filter-name loop jump straight to the next resource.
            rsp_loop:
            for (PresenterResourceConf conf : rsp.vConf) {
                if (!isSegmentAllowed(conf.sName) || !isExpressionAllowed(conf.sName)) {
                    continue;
                }
                if (conf.sName.equals("")) {
                    Log.d("ixnovan", "斑点狗, device_performance=" + performance + ", url=" + conf.sFileUrl);
                }
                // A description that is not valid JSON parses to null; the whitelist check is then
                // skipped and the resource stays in.
                JSONObject jsonObject = parseJson(conf.sDesc);
                if (jsonObject != null) {
                    boolean isDeviceCpuAllowed = isDeviceOrCpuAllowed(jsonObject);
                    if (!isDeviceCpuAllowed) {
                        continue;
                    }
                }

                boolean isResMatch = MatchResHelper.instance.isAiMatch(conf.sTerminalContent, rule, ruleConfig);
                if (!isResMatch) {
                    L.info("ixnovan", "isResMatch false," + conf.sName + ":" + conf.sTerminalContent);
                    continue;
                }
                // The first resource passing this name check sets hasLocalWidget. The check below
                // then drops that resource too, along with every later one passing it, and the
                // flag is what reportLiveStart sends.
                if (!hasLocalWidget) {
                    if (!TextUtils.isEmpty(conf.sName) && conf.sName.contains("")) {
                        hasLocalWidget = true;
                    }
                }
                if (hasLocalWidget) {
                    if (!TextUtils.isEmpty(conf.sName) && conf.sName.contains("")) {
                        continue;
                    }
                }
                if(filterNames != null) {
                    for (String name : filterNames) {
                        if (conf.sName.equals(name)) {
                            continue rsp_loop;
                        }
                    }
                }
                // One IxnoVan is built per kept resource and the same object is added under each
                // of its tags. A resource tagged A and B appears in both tabs, and one with no
                // tags is dropped.
                IxnoVan widget = toIxnoVan(conf);
                List<ResourceTagInfo> tags = conf.vTagInfo;
                if (tags != null && tags.size() > 0) {
                    for (ResourceTagInfo tag : tags) {
                        // Grouping depends on ResourceTagInfo keys comparing equal; the
                        // LinkedHashMap keeps first-seen tag order, which stays only among tabs
                        // the sort treats as equal.
                        List<IxnoVan> aiWidgets = map.get(tag);
                        if (aiWidgets == null) {
                            aiWidgets = new ArrayList<>();
                            aiWidgets.add(widget);
                            map.put(tag, aiWidgets);
                        } else {
                            aiWidgets.add(widget);
                        }
                    }
                }
            }
            List<TagWidget> tagWidgets = new ArrayList<>();
            for (Map.Entry<ResourceTagInfo, List<IxnoVan>> next : map.entrySet()) {
                ResourceTagInfo info = next.getKey();
                List<IxnoVan> aiWidgets = next.getValue();
                TagWidget tagWidget = new TagWidget();
                tagWidget.tabId = info.iTagId;
                tagWidget.tagName = info.sTabName;
                tagWidget.aiWidgets = aiWidgets;
                tagWidget.weight = info.iWeight;
                tagWidgets.add(tagWidget);
            }
            // Weights 3 and 7 put the weight-7 tab first; equal weights fall back to the smaller
            // tabId first.
            Collections.sort(tagWidgets, new TagWidgetWeightComparator());
            // Sent for every non-null response, even when no tabs remain.
            reportLiveStart(hasLocalWidget);
            return tagWidgets;
        }
        return null;
    }

    /**
     * 将字符串解析为JSON对象，解析失败时返回null
     *
     * @param jsonString json字符串
     * @return 解析后的JSON对象
     */
    public static JSONObject parseJson(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The device whitelist is tried first, and the CPU list only when that fails; either match
     * gives true.
     */
    public static boolean isDeviceOrCpuAllowed(JSONObject jsonObject) {
        if (isDeviceAllowed(jsonObject)) {
            return true;
        } else if (isCpuAllowed(jsonObject)) {
            return true;
        }
        return false;
    }

    /**
     * 上报开播时漫画风特效的来源（local/cloud）
     */
    public static void reportLiveStart(boolean hasLocalWidget) {
        // A JSONException while building the fields prints the trace and skips the report.
        long uid = AppConfig.getInstance().getUid();
        try {
            JSONObject json = new JSONObject();
            json.put("", String.valueOf(uid));
            json.put("type", hasLocalWidget ? "local" : "cloud");
            ReportUtils2.reportEventWithFields("sys/status/comic-effects/livestart", "系统/状态/漫画风特效/开播时", "", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the shown fields across. The extension list is never null: it is empty when vExtFile
     * is null, and otherwise holds one bean per ext file, in order.
     */
    public static IxnoVan toIxnoVan(PresenterResourceConf conf) {
        IxnoVan ixnoVan = new IxnoVan();
        ixnoVan.id = conf.iId;
        ixnoVan.pasterName = conf.sName;
        ixnoVan.fileUrl = conf.sFileUrl;
        ixnoVan.iconUrl = conf.sIconUrl;
        ixnoVan.desc = conf.sDesc;

        List<ResourceExtFile> list = conf.vExtFile;
        List<IxnoVanExtensionBean> extensionBeans = new ArrayList<>();
        IxnoVanExtensionBean ixnoVanExtensionBean;
        if (list != null) {
            for (ResourceExtFile resourceExtFile : list) {
                ixnoVanExtensionBean = new IxnoVanExtensionBean();
                ixnoVanExtensionBean.setExtFileName(resourceExtFile.sFileName);
                ixnoVanExtensionBean.setExtIconUrl(resourceExtFile.sFileIcon);
                ixnoVanExtensionBean.setExtFileUrl(resourceExtFile.sFileUrl);
                ixnoVanExtensionBean.setId(resourceExtFile.sId);
                extensionBeans.add(ixnoVanExtensionBean);
            }

        }
        ixnoVan.ixnoVanExtensionBeans = extensionBeans;
        return ixnoVan;
    }
}
