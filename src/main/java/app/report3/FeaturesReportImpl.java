/*
 * Tracks which app features are in use, and which sub-features under a parent feature are in use,
 * and turns them into report strings. It also saves a few values in Config: the scene, the
 * background state, and the last game, CPU, memory, extension and governor readings. report and
 * reportSub set in-memory Boolean flags. A flag sent with the async or need option is also queued,
 * and the next build resets queued flags to false only after reading them, so such a feature
 * appears in exactly one built string. clear empties both flag maps.
 */
package app.report3;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.dallevex.sdk.live.utils.MemUtil;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;

public class FeaturesReportImpl implements FeaturesReportApi {
    /**
     * Maps each feature name to its in-use flag. It is a ConcurrentHashMap, so report can write
     * while a build iterates, and its key order is not defined.
     */
    public final Map<String, Boolean> featureFlags = new ConcurrentHashMap();
    // Features that are reset to false once the next feature string has been built.
    public final List<String> reportedFeatures = Collections.synchronizedList(new ArrayList());
    /**
     * Maps each parent feature to its sub-feature flags. It is a plain HashMap, so clear,
     * reportSub and buildFeatureStringWithSub, the methods that touch it, are all synchronized on
     * this object.
     */
    public final Map<String, Map<String, Boolean>> subFeatureFlags = new HashMap();
    // Sub-features per parent that are reset to false once the next feature string has been built.
    public final Map<String, List<String>> subFeatureNames = new HashMap();

    /**
     * This is the Config key for the last scene name; reportScene and getScene use the same text
     * as a literal.
     */
    public final String sceneKey = "features_report_scene";

    public final String backgroundKey = "features_report_background";

    public final String gameIdKey = "reclaim_report_game_id";

    public final String appPssKey = "reclaim_report_app_pss";

    public final String appCpuKey = "reclaim_report_app_cpu";

    public final String phoneCpuKey = "reclaim_report_phone_cpu";

    public final String extListKey = "reclaim_report_ext_list";

    public final String startForegroundKey = "reclaim_report_start_foreground";

    public final String createLiveToolViewKey = "reclaim_report_create_livetoolview";

    public final String governorKey = "reclaim_report_governor";

    /**
     * Holds the time of the last stored governor value in ms. Starting at 0 lets the first
     * setLastGovernor call always write, and the value lives only in this instance.
     */
    public long lastGovernorTime = 0;

    /**
     * Five minutes, the same gap that setLastGovernor enforces through its literal.
     */
    public final long governorIntervalMs = 300000;

    public final Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public Set<String> getFeatureNames() {
        return SafeMaps.keySet(this.featureFlags);
    }

    @Override
    public String buildFeatureString() {
        // Joins the names whose flag is true with commas. For example, with a and b true and c
        // false, the result is "a,b" or "b,a", since the key order is not defined.
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String featureName : getFeatureNames()) {
            if (isFeatureUsing(featureName)) {
                if (!isFirst) {
                    sb.append(",");
                } else {
                    isFirst = false;
                }
                sb.append(featureName);
            }
        }
        // The reset runs after the string is built, so a one-shot feature reported true shows up
        // in this string and is false in the next one unless it is reported again.
        synchronized (this.reportedFeatures) {
            for (String reportedFeature : this.reportedFeatures) {
                SafeMaps.put(this.featureFlags, reportedFeature, false);
            }
            SafeLists.clear(this.reportedFeatures);
        }
        return sb.toString();
    }

    // Builds "parent=sub1,sub2;parent2=..." sorted by parent feature.
    @Override
    public synchronized String buildFeatureStringWithSub() {
        // First pass: for each parent, comma-join the sub-features flagged true. A parent gets an
        // entry only if at least one of its subs is true, even when its own top-level flag is
        // false or absent.
        HashMap<String, String> subFeatureStrings = new HashMap<>();
        for (Map.Entry entry : SafeMaps.entrySet(this.subFeatureFlags)) {
            String parentFeature = (String) entry.getKey();
            Map subFlags = (Map) entry.getValue();
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (Iterator iterator = SafeMaps.keySet(subFlags).iterator(); iterator.hasNext(); ) {
                String feature = (String) iterator.next();
                if (SafeMaps.get(subFlags, feature, null) != null && (Boolean) SafeMaps.get(subFlags, feature, null)) {
                    if (!isFirst) {
                        sb.append(",");
                    } else {
                        isFirst = false;
                    }
                    sb.append(feature);
                }
            }
            if (sb.length() > 0) {
                SafeMaps.put(subFeatureStrings, parentFeature, sb.toString());
            }
        }
        // Second pass: top-level features in use that have no sub entry get an empty value, so
        // they render as "name=". For example, subs {beauty:{smooth:true, white:false}} and flags
        // {beauty:true, mic:true} end as "beauty=smooth;mic=".
        for (String featureName : getFeatureNames()) {
            if (isFeatureUsing(featureName) && !SafeMaps.containsKey(subFeatureStrings, featureName, false)) {
                SafeMaps.put(subFeatureStrings, featureName, "");
            }
        }
        synchronized (this.reportedFeatures) {
            for (String reportedFeature : this.reportedFeatures) {
                SafeMaps.put(this.featureFlags, reportedFeature, Boolean.FALSE);
            }
            SafeLists.clear(this.reportedFeatures);
        }
        // Queued sub-features are set to false inside their parent's map, and then every pending
        // list is dropped.
        for (Map.Entry entry : SafeMaps.entrySet(this.subFeatureNames)) {
            String parentFeature = (String) entry.getKey();
            List features = (List) entry.getValue();
            Map subFlags = SafeMaps.get(this.subFeatureFlags, parentFeature, null);
            for (String feature : (List<String>) features) {
                SafeMaps.put(subFlags, feature, Boolean.FALSE);
            }
        }
        SafeMaps.clear(this.subFeatureNames);
        // A one-element array carries the first-entry flag through the loop.
        boolean[] isFirstEntry = {true};
        StringBuilder result = new StringBuilder();
        List entries = new ArrayList<>(SafeMaps.entrySet(subFeatureStrings));
        // Sorting by parent name gives a stable output order, unlike the hash maps the entries
        // came from.
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> first, Map.Entry<String, String> second) {
                return first.getKey().compareTo(second.getKey());
            }
        });
        for (Map.Entry entry : (List<Map.Entry>) entries) {
            if (!SafeArrays.getBoolean(isFirstEntry, 0, false)) {
                result.append(";");
            } else {
                SafeArrays.setBoolean(isFirstEntry, 0, false);
            }
            result.append((String) entry.getKey());
            result.append("=");
            result.append(SafeMaps.get(subFeatureStrings, (String) entry.getKey(), ""));
        }
        return result.toString();
    }

    /**
     * A feature that was never reported, or that was cleared, counts as not in use.
     */
    public boolean isFeatureUsing(String feature) {
        if (SafeMaps.get(this.featureFlags, feature, null) == null) {
            return false;
        }
        return SafeMaps.get(this.featureFlags, feature, null).booleanValue();
    }

    @Override
    public synchronized void clear() {
        SafeMaps.clear(this.featureFlags);
        SafeMaps.clear(this.subFeatureFlags);
    }

    @Override
    public void report(String feature, boolean isUsing) {
        report(feature, isUsing, false);
    }

    @Override
    public void report(String feature, boolean isUsing, boolean isAsyn) {
        SafeMaps.put(this.featureFlags, feature, Boolean.valueOf(isUsing));
        if (isAsyn) {
            SafeLists.add(this.reportedFeatures, feature);
        }
    }

    @Override
    public void reportAppBackground(boolean isBackground) {
        report("background", isBackground, false);
        getConfig().setBoolean("features_report_background", isBackground);
    }

    @Override
    public String getAppBackground() {
        return getConfig().getBoolean("features_report_background", false) ? "1" : "0";
    }

    @Override
    public void reportScene(String scene, boolean isStart) {
        // The scene name is saved whether the scene starts or ends, so getScene returns the last
        // scene reported either way, or "" if none was.
        report(scene, isStart, false);
        getConfig().setString("features_report_scene", scene);
    }

    @Override
    public String getScene() {
        return getConfig().getString("features_report_scene", "");
    }

    @Override
    public void reportSub(String parentFeature, String feature, boolean used) {
        reportSub(parentFeature, feature, used, false);
    }

    @Override
    public synchronized void reportSub(String parentFeature, String feature, boolean is, boolean need) {
        L.info("FeaturesReportImpl", "parentFeature" + parentFeature + ", feature: " + feature + ", using: " + is);
        if (need) {
            List pendingFeatures = (List) SafeMaps.get(this.subFeatureNames, parentFeature, null);
            if (pendingFeatures == null) {
                pendingFeatures = new ArrayList();
                SafeMaps.put(this.subFeatureNames, parentFeature, pendingFeatures);
            }
            SafeLists.add(pendingFeatures, feature);
        }
        Map subFlags = (Map) SafeMaps.get(this.subFeatureFlags, parentFeature, null);
        if (subFlags == null) {
            subFlags = new HashMap();
            SafeMaps.put(this.subFeatureFlags, parentFeature, subFlags);
        }
        SafeMaps.put(subFlags, feature, Boolean.valueOf(is));
    }

    @Override
    public boolean getCreateLiveToolView() {
        boolean isCreate = getConfig().getBoolean("reclaim_report_create_livetoolview", false);
        L.debug("FeaturesReportImpl", "getCreateLiveToolView: isCreate=%s", Boolean.valueOf(isCreate));
        return isCreate;
    }

    @Override
    public void setCreateLiveToolView(boolean isCreate) {
        L.debug("FeaturesReportImpl", "setCreateLiveToolView: isCreate=%s", Boolean.valueOf(isCreate));
        getConfig().setBoolean("reclaim_report_create_livetoolview", isCreate);
    }

    @Override
    public boolean getIsStartForeground() {
        boolean isStart = getConfig().getBoolean("reclaim_report_start_foreground", false);
        L.debug("FeaturesReportImpl", "getIsStartForeground: isStart=%s", Boolean.valueOf(isStart));
        return isStart;
    }

    @Override
    public void setIsStartForeground(boolean isStart) {
        L.debug("FeaturesReportImpl", "setIsStartForeground: isStart=%s", Boolean.valueOf(isStart));
        getConfig().setBoolean("reclaim_report_start_foreground", isStart);
    }

    @Override
    public String getLastGameId() {
        // Defaults to "0" when no game id has been stored.
        return getConfig().getString("reclaim_report_game_id", "0");
    }

    @Override
    public void setLastGameId(String value) {
        getConfig().setString("reclaim_report_game_id", value);
    }

    @Override
    public float getLastPss() {
        return getConfig().getFloat("reclaim_report_app_pss", 0.0f);
    }

    @Override
    public void setLastPss(float value) {
        getConfig().setFloat("reclaim_report_app_pss", value);
    }

    @Override
    public float getLastAppCpu() {
        return getConfig().getFloat("reclaim_report_app_cpu", 0.0f);
    }

    @Override
    public void setLastAppCpu(float value) {
        getConfig().setFloat("reclaim_report_app_cpu", value);
    }

    @Override
    public float getLastPhoneCpu() {
        return getConfig().getFloat("reclaim_report_phone_cpu", 0.0f);
    }

    @Override
    public void setLastPhoneCpu(float value) {
        getConfig().setFloat("reclaim_report_phone_cpu", value);
    }

    @Override
    public float getLastPhonePss() {
        // Divides by 1048576 to turn a byte count into MiB; for example, 4294967296 gives 4096.0.
        // The value is read live from the system on each call rather than from Config.
        return ((float) MemUtil.getSysMemoryInfo(ArkValue.gContext).totalMem) / 1048576.0f;
    }

    @Override
    public float getLastPhonePssAvail() {
        return ((float) MemUtil.getSysMemoryInfo(ArkValue.gContext).availMem) / 1048576.0f;
    }

    @Override
    public String getLastRunningExt() {
        return getConfig().getString("reclaim_report_ext_list", "");
    }

    @Override
    public void setLastRunningExt(String value) {
        getConfig().setString("reclaim_report_ext_list", value);
    }

    @Override
    public String getLastGovernor() {
        return getConfig().getString("reclaim_report_governor", "");
    }

    @Override
    public void setLastGovernor(String value) {
        // The value is stored only if more than 300000 ms have passed since the last stored one;
        // other calls are dropped, not queued. For example, a write at t=1000000 blocks calls
        // until t=1300001.
        if (System.currentTimeMillis() - this.lastGovernorTime > 300000) {
            getConfig().setString("reclaim_report_governor", value);
            this.lastGovernorTime = System.currentTimeMillis();
        }
    }
}
