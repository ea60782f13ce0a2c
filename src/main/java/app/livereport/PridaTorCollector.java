/*
 * Sends one report per go-live result when enabled. reportPridaTor looks up the result code's
 * constant and builds named dimensions: uid, codes, success, message, live type, device, OS, game
 * id, a semicolon-joined timing and device string, and the retry count. It sends these as a
 * metric, then copies the same pairs into a map for the APM event. The setters fill the stored
 * times before a report, and onStart and onStop keep the started flag.
 */
package app.livereport;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricUnit;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.apm.util.DeviceInfo;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.utils.LiveDeviceInfoMgr;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.live.begin.LiveBegin;
import app.core.LiveConfigManager;
import metric.MetricReporter;
import util.SafeLists;
import util.SafeMaps;

/**
 * Reports the outcome of each go-live attempt twice: as an "anchor.pridator" metric and as an APM
 * begin-ok or begin-fail event. It stays silent until onConfig turns it on.
 */
public class PridaTorCollector implements OnStatusChangeListener {

    /**
     * Stays off until onConfig receives a config whose "enabled" key is true.
     */
    public boolean enabled;
    public boolean started;
    public boolean keepAlive = false;

    /**
     * startTime is subtracted from the report's rTime, while sdkTime and resumeTime go into the
     * ext string as sTime and rTime.
     */
    public long startTime;
    public long sdkTime;
    public long resumeTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSdkTime(long sdkTime) {
        this.sdkTime = sdkTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void reportPridaTor(int rect_code, int second_code, String msg, long uid, boolean isLandscape, int gid, long pTime, long bTime, long iTime, long rTime, float tCpu, boolean useTurbo, boolean isRelay) {
        if (!enabled) {
            return;
        }
        // Total time: rTime 5200 and startTime 2000 give tTime 3200, in the same unit as the
        // inputs.
        long tTime = rTime - startTime;
        PridaTorConstant pridaTorConstant = PridaTorConstant.get(rect_code);
        // An unknown result code sends nothing and leaves the first-broadcast mark unset.
        if (pridaTorConstant != null) {
            String errMsg = null;
            Map<Integer, String> data = pridaTorConstant.data();
            if (data != null) {
                // The message falls back from the second code's entry, to the constant's own
                // message, to an empty string.
                errMsg = SafeMaps.get(data, second_code, "");
            }
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = pridaTorConstant.msg();
            }
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            List<Dimension> dimensions = new ArrayList<>();
            Dimension dimension = new Dimension();
            dimension.sName = "uid";
            dimension.sValue = uid + "";
            SafeLists.add(dimensions, dimension);
            Dimension dimension1 = new Dimension();
            dimension1.sName = "rect_code";
            dimension1.sValue = rect_code + "";
            SafeLists.add(dimensions, dimension1);
            Dimension dimension2 = new Dimension();
            dimension2.sName = "second_code";
            dimension2.sValue = second_code + "";
            SafeLists.add(dimensions, dimension2);
            Dimension dimension3 = new Dimension();
            dimension3.sName = "success";
            dimension3.sValue = String.valueOf(pridaTorConstant.success() ? 1 : 0);
            SafeLists.add(dimensions, dimension3);
            Dimension dimension4 = new Dimension();
            dimension4.sName = "msg";
            // A message given by the caller takes priority over the looked-up one.
            dimension4.sValue = !TextUtils.isEmpty(msg) ? msg : errMsg;
            SafeLists.add(dimensions, dimension4);
            Dimension dimension5 = new Dimension();
            dimension5.sName = "live_type";
            int liveType = isLandscape ? 2 : 1;
            // Landscape is 2 and portrait 1, plus 10 when relayed, so a relayed landscape stream
            // reports 12.
            int liveTypeRelative = isRelay ? liveType + 10 : liveType;
            dimension5.sValue = String.valueOf(liveTypeRelative);
            SafeLists.add(dimensions, dimension5);
            Dimension dimension6 = new Dimension();
            dimension6.sName = "device";
            dimension6.sValue = DeviceInfo.model;
            SafeLists.add(dimensions, dimension6);
            Dimension dimension7 = new Dimension();
            dimension7.sName = "os_version";
            dimension7.sValue = android.os.Build.VERSION.RELEASE;
            SafeLists.add(dimensions, dimension7);
            Dimension dimension8 = new Dimension();
            dimension8.sName = "gid";
            dimension8.sValue = gid + "";
            SafeLists.add(dimensions, dimension8);
            Dimension dimension9 = new Dimension();
            long sTime = sdkTime;
            // The ext string's rTime is this stored resume time, not the rTime argument.
            long rTime1 = resumeTime;
            // This is read before setFirstBroadcast below, so "first" describes the state
            // before this attempt.
            int firstBroadcast = ChannelInfoConfig.getFirstBroadcast();
            int liveMode = ChannelInfoConfig.getLiveMode();
            boolean hPassword = !TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getPassword());
            LiveDeviceInfoMgr m = LiveDeviceInfoMgr.INSTANCE;
            dimension9.sName = "ext";
            // cpuhz divides the maximum frequency in kHz by 1000, so 2400000 kHz gives 2400.
            dimension9.sValue = "tTime=" + tTime + ";bTime=" + bTime + ";sTime=" + sTime + ";iTime=" + iTime + ";pTime=" + pTime + ";rTime=" + rTime1 + ";first=" + firstBroadcast + ";useTurbo=" + useTurbo + ";tCpu=" + tCpu
                    + ";cur=long;mode=" + liveMode + ";hPassword=" + hPassword + ";cpuhz=" + (m.getCpuMaxFreqKHz() / 1000) + ";tmem=" + m.getTotalMemoryMb(ArkValue.gContext) + ";cpunum=" + m.getCpuCores() + ";"
                    + "modelv=" + LiveProperties.modelLevel.get() + ";sid=" + LiveConfigManager.getInstance().getSessionId();
            SafeLists.add(dimensions, dimension9);

            Dimension dimension10 = new Dimension();
            dimension10.sName = "live_mode";
            int retryCount = LiveConfigManager.getInstance().getRetryCount();
            // The "live_mode" dimension carries the retry count, while the live mode itself goes
            // into ext.
            dimension10.sValue = retryCount + "";
            SafeLists.add(dimensions, dimension10);

            MetricReporter.getInstance().report("anchor.pridator", 0.0, MetricUnit.DEFAULT, dimensions);
            Map reportMap = new HashMap();
            // Copies each name and value pair into the map for the APM event, whose preset depends
            // on the constant's success flag.
            for (int i = 0; i < dimensions.size(); i++) {
                Dimension dimension11 = SafeLists.get(dimensions, i, null);
                if (null != dimension11) {
                    SafeMaps.put(reportMap, dimension11.sName, dimension11.sValue);
                }
            }
            Func.report(pridaTorConstant.success() ? LiveBegin.LiveBeginPresets.BEGIN_OK : LiveBegin.LiveBeginPresets.BEGIN_FAIL, reportMap);

            ChannelInfoConfig.setFirstBroadcast();
        }
    }

    @Override
    public void onConfig(JSONObject cfg) {
        L.info("PridaTorCollector", "onConfig: " + cfg + ",FROM->" + Log.getStackTraceString(new Throwable()));
        // A null config, or one without the key, turns reporting off.
        enabled = cfg != null ? cfg.optBoolean("enabled") : false;
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        // started is cleared only when keepAlive is set or the metric reporter is not ready;
        // otherwise it stays true after a stop.
        if (keepAlive || !MetricReporter.getInstance().isReady()) {
            started = false;
        }
    }

}
