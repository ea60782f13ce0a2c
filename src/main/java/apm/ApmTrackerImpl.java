/*
 * Adapts the SDK's monitor, push, encode, capture and AI tracker callbacks to this app's
 * reporting. Lifecycle events go unchanged to the LivingTracker singleton or its push-state
 * tracker, while detection, audio and quality data become Func reports or MetricReporter metrics.
 * One shared instance is reached through getInstance, and setTrackers decides which hub slots
 * point at this object. The optional extension, set through setExtension, is the only mutable
 * state; it is read each time an "av.quality" dimension list is built.
 */
package apm;

import android.os.Build;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MonitorType;
import com.dallevex.ciku.apm.collector.IExtension;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.apm.util.CpuUtil;
import com.dallevex.ciku.apm.util.MemoryUtil;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.utils.CpuInfoUtils2;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.common.apm.IAITracker;
import com.dallevex.mint.common.apm.ICaptureTracker;
import com.dallevex.mint.common.apm.IEncodeTracker;
import com.dallevex.mint.common.apm.IMonitorTracker;
import com.dallevex.mint.common.apm.IPushTracker;

import java.util.ArrayList;
import java.util.List;

import app.detect.DetectStatisticsInfo;
import app.monitor.MonitorTrackerHub;
import metric.MetricReporter;
import tracker.LivingTracker;
import util.SafeLists;

/**
 * apm监控上报
 */
public class ApmTrackerImpl implements IMonitorTracker, IPushTracker, IEncodeTracker, ICaptureTracker, IAITracker {

    /**
     * Optional source of biz, level and codec for onMonitorMessage and reportPullStream. It is
     * public and unsynchronized, and each report reads it again at build time, so a replacement
     * takes effect on the next report.
     */
    public IExtension extension;

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, only on first access,
     * which makes the singleton lazy and its creation thread-safe without explicit locking.
     */
    public static class InstanceHolder {
        public static final ApmTrackerImpl INSTANCE = new ApmTrackerImpl();

        public static ApmTrackerImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's shared instance; calling setTrackers on it registers that same object
     * with the hub.
     */
    public static ApmTrackerImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each flag either registers this object in a hub slot or clears that slot with null.
     * hasEncoder drives both the capture and encode slots, and trackFunc drives both the monitor
     * and AI slots. For example, setTrackers(true, false, false) keeps capture and encode tracking
     * while emptying the push, monitor and AI slots.
     */
    public void setTrackers(boolean hasEncoder, boolean hasPusher, boolean trackFunc) {
        MonitorTrackerHub.getInstance().setCaptureTracker(hasEncoder ? this : null);
        MonitorTrackerHub.getInstance().setEncodeTracker(hasEncoder ? this : null);
        MonitorTrackerHub.getInstance().setPushTracker(hasPusher ? this : null);
        MonitorTrackerHub.getInstance().setMonitorTracker(trackFunc ? this : null);
        MonitorTrackerHub.getInstance().setAiTracker(trackFunc ? this : null);
    }


    /**
     * The encode and capture callbacks below pass their arguments unchanged to LivingTracker and
     * keep no state or checks of their own.
     */
    @Override
    public void onEncodeStart(int type, String msg) {
        LivingTracker.getInstance().onEncodeStart(type, msg);
    }

    @Override
    public void onEncodeFinished() {
        LivingTracker.getInstance().onEncodeFinished();
    }

    @Override
    public void onEncodeWarning(final int code, final String errorMsg) {
        LivingTracker.getInstance().onEncodeWarning(code, errorMsg);
    }

    @Override
    public void onEncodeError(final int code, final String errorMsg) {
        LivingTracker.getInstance().onEncodeError(code, errorMsg);
    }

    @Override
    public void onEncodeRetry(int count, final String errorMsg) {
        LivingTracker.getInstance().onEncodeRetry(count, errorMsg);
    }

    @Override
    public void onEncodeStopped(final int code, final String errorMsg) {
        LivingTracker.getInstance().onEncodeStopped(code, errorMsg);
    }

    @Override
    public void onCaptureStarted(boolean audio, int count, final String ext) {
        LivingTracker.getInstance().onCaptureStarted(audio, count, ext);
    }

    @Override
    public void onCaptureResumed(boolean audio, int count, final String ext) {
        LivingTracker.getInstance().onCaptureResumed(audio, count, ext);
    }

    @Override
    public void onCapturePaused(boolean audio, int count, final String ext) {
        LivingTracker.getInstance().onCapturePaused(audio, count, ext);
    }

    @Override
    public void onCaptureStopped(boolean audio, int count, final String ext) {
        LivingTracker.getInstance().onCaptureStopped(audio, count, ext);
    }

    @Override
    public void onCaptureError(boolean audio, int count, final String errorMsg) {
        LivingTracker.getInstance().onCaptureError(audio, count, errorMsg);
    }

    @Override
    public void onScreenState(final boolean on) {
        LivingTracker.getInstance().onScreenState(on);
    }

    /**
     * Wraps the SDK provider in the reporter's own provider type so MetricReporter can read counts
     * from it. Each getter reads the SDK provider at call time instead of copying values now. A
     * null provider makes every count 0 rather than throwing. Each call hands MetricReporter a new
     * wrapper.
     */
    @Override
    public void onAudioStatistics(final com.dallevex.mint.common.apm.data.IAudioStatisticsProvider statisticsProvider) {
        com.dallevex.ciku.apm.provider.IAudioStatisticsProvider provider = new com.dallevex.ciku.apm.provider.IAudioStatisticsProvider() {
            @Override
            public int getEncodeCount() {
                if (statisticsProvider != null) {
                    return statisticsProvider.getEncodeCount();
                }
                return 0;
            }

            @Override
            public int getCaptureCount() {
                if (statisticsProvider != null) {
                    return statisticsProvider.getCaptureCount();
                }
                return 0;
            }

            @Override
            public int getSendCount() {
                if (statisticsProvider != null) {
                    return statisticsProvider.getSendCount();
                }
                return 0;
            }

            @Override
            public int getErrorCount() {
                if (statisticsProvider != null) {
                    return statisticsProvider.getErrorCount();
                }
                return 0;
            }

            @Override
            public int getDropCount() {
                if (statisticsProvider != null) {
                    return statisticsProvider.getDropCount();
                }
                return 0;
            }
        };
        MetricReporter.getInstance().setAudioStatisticsProvider(provider);
    }

    @Override
    public void onMonitorTick(long cycle) {
        //no-op
    }

    /**
     * Ending monitoring stops the metric reporter as a whole, not one metric.
     */
    @Override
    public void onMonitorStop() {
        MetricReporter.getInstance().stop();
    }

    /**
     * Logs the raw state together with a stack trace of the caller on every call. It then
     * renumbers the state for the push-state tracker: 0 to 0, 3 to 1, 2 to 2, and 4 to 3. Any
     * other value, such as 1, is logged but not forwarded.
     */
    @Override
    public void onPushState(final int state) {
        L.info("ApmTrackerImpl", "startPush pushType:" + state + "->" + Log.getStackTraceString(new Throwable()));
        switch (state) {
            case 0:
                LivingTracker.getInstance().getPushStateTracker().onPushState(0);
                break;
            case 3:
                LivingTracker.getInstance().getPushStateTracker().onPushState(1);
                break;
            case 2:
                LivingTracker.getInstance().getPushStateTracker().onPushState(2);
                break;
            case 4:
                LivingTracker.getInstance().getPushStateTracker().onPushState(3);
                break;
        }
    }

    /**
     * The remaining push callbacks forward their arguments unchanged to the push-state tracker,
     * which is fetched from LivingTracker again on each call.
     */
    @Override
    public void onPushStateChanged(final boolean on) {
        LivingTracker.getInstance().getPushStateTracker().onPushStateChanged(on);
    }

    @Override
    public void onPushNetworkChanged(final boolean on, final int i) {
        LivingTracker.getInstance().getPushStateTracker().onPushNetworkChanged(on, i);
    }

    @Override
    public void onPushError() {
        LivingTracker.getInstance().getPushStateTracker().onPushError();
    }

    @Override
    public void onPushStart() {
        LivingTracker.getInstance().getPushStateTracker().onPushStart();
    }

    @Override
    public void onPushStop() {
        LivingTracker.getInstance().getPushStateTracker().onPushStop();
    }

    @Override
    public void onPushRetry(final boolean isNet, final int retryCount) {
        LivingTracker.getInstance().getPushStateTracker().onPushRetry(isNet, retryCount);
    }

    @Override
    public void reportMonitorEvent(String name, int code, String desc, String ext) {
        // Wraps name, code and desc in one CustomFuncError; ext is passed alongside unchanged.
        Func.report(new CustomFuncError(name, code, desc), ext);
    }

    /**
     * Builds the detail string "faceMax=<n>;" followed by the tag. For example, maxFaceNum 3 and
     * tag "init" give "faceMax=3;init". A null tag is appended as the text "null". The string is
     * reported under the shared face-detect error.
     */
    @Override
    public void reportResult(final int result, final String tag, boolean checkRelease) {
        StringBuilder sb = new StringBuilder();
        String faceMax = String.valueOf(LiveConfig.maxFaceNum.get());
        sb.append("faceMax=" + faceMax + ";");
        sb.append(tag);
        Func.report(FaceDetectError.Default.INSTANCE.getFaceDetectError(), sb.toString());
    }

    /**
     * Reports one "ai_detect_statistics" metric. It builds four dimensions (mode id, mode name,
     * device as brand_model, OS release) and two numeric fields (the sample count and the drop
     * rate). statisticsInfo must not be null, because its fields are read directly. For example,
     * brand "A" and model "B" give the dev value "A_B".
     */
    @Override
    public void trackInfo(DetectStatisticsInfo statisticsInfo) {
        List<Dimension> dimensionList = new ArrayList<>();
        Dimension dimension_detect_mode = new Dimension();
        dimension_detect_mode.sName = "detect_mode";
        dimension_detect_mode.sValue = String.valueOf(statisticsInfo.detectModeId);
        SafeLists.add(dimensionList, dimension_detect_mode);

        Dimension dimension_detect_mode_name = new Dimension();
        dimension_detect_mode_name.sName = "detect_mode_name";
        dimension_detect_mode_name.sValue = statisticsInfo.detectModeName;
        SafeLists.add(dimensionList, dimension_detect_mode_name);

        Dimension dimension_dev = new Dimension();
        dimension_dev.sName = "dev";
        dimension_dev.sValue = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();
        SafeLists.add(dimensionList, dimension_dev);

        Dimension dimension_os = new Dimension();
        dimension_os.sName = "os";
        dimension_os.sValue = Build.VERSION.RELEASE;
        SafeLists.add(dimensionList, dimension_os);


        List<Field> fieldList = new ArrayList<>();

        Field sampleNumber = new Field();
        sampleNumber.sName = "sample_number";
        sampleNumber.fValue = statisticsInfo.detectSum;
        SafeLists.add(fieldList, sampleNumber);

        Field dropRate = new Field();
        dropRate.sName = "drop_rate";
        dropRate.fValue = statisticsInfo.detectDropRate;
        SafeLists.add(fieldList, dropRate);

        MetricReporter.getInstance().report("ai_detect_statistics", 0, MonitorType.DEFAULT, dimensionList, null, fieldList);
    }

    /**
     * The reported name comes from the config lookup for this segment and detect flag. modeId is
     * sent as its decimal string (5 becomes "5"), and timeCost is passed unchanged.
     */
    @Override
    public void reportSegment(int segment, int modeId, long timeCost, boolean detect) {
        String name = QuateBexConfig.getDetectNameByMode(segment, detect);
        AiLoadError.Reporter.report(name, String.valueOf(modeId), timeCost);
    }

    /**
     * Reports the tag as the detail of the shared detect-tracker error.
     */
    @Override
    public void reportTag(final String tag) {
        Func.report(DetectTrackerError.Default.INSTANCE.getTrackerError(), tag);
    }


    /**
     * Builds one "av.quality" metric for the AV_PROCESS function with an empty field list, so all
     * data travels as string dimensions. They are added in this order: func, dev, os, extra, t
     * (current epoch milliseconds), the optional biz and level, then cpu, mem, cpu_type and codec.
     */
    @Override
    public void onMonitorMessage(String ext) {
        List<Dimension> dimensionList = new ArrayList<>();
        Dimension dimensionFunc = new Dimension();
        dimensionFunc.sName = "func";
        dimensionFunc.sValue = "AV_PROCESS";
        SafeLists.add(dimensionList, dimensionFunc);

        Dimension dimension = new Dimension();
        dimension.sName = "dev";
        dimension.sValue = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();
        SafeLists.add(dimensionList, dimension);

        Dimension os = new Dimension();
        os.sName = "os";
        os.sValue = Build.VERSION.RELEASE;
        SafeLists.add(dimensionList, os);

        Dimension extraDimension = new Dimension();
        extraDimension.sName = "extra";
        extraDimension.sValue = ext;
        SafeLists.add(dimensionList, extraDimension);

        Dimension timeDimension = new Dimension();
        timeDimension.sName = "t";
        timeDimension.sValue = System.currentTimeMillis() + "";
        SafeLists.add(dimensionList, timeDimension);

        // biz is added only when it is non-null and non-empty, and level only when it is non-null.
        // A missing extension or value drops the dimension instead of sending an empty one.
        if (extension != null) {
            String biz = extension.getBiz();
            if (biz != null && !biz.isEmpty()) {
                Dimension dimension_biz = new Dimension();
                dimension_biz.sName = "biz";
                dimension_biz.sValue = biz;
                SafeLists.add(dimensionList, dimension_biz);
            }
            Integer level = extension.getLevel();
            if (level != null) {
                Dimension dimension_level = new Dimension();
                dimension_level.sName = "level";
                dimension_level.sValue = String.valueOf(level);
                SafeLists.add(dimensionList, dimension_level);
            }
        }

        // cpu and mem are the utilities' latest readings at call time, turned into strings by
        // concatenation.
        Dimension dimensionCpu = new Dimension();
        dimensionCpu.sName = "cpu";
        dimensionCpu.sValue = CpuUtil.getLastCpuRate() + "";
        SafeLists.add(dimensionList, dimensionCpu);

        Dimension dimensionMem = new Dimension();
        dimensionMem.sName = "mem";
        dimensionMem.sValue = MemoryUtil.getMemoryUsage() + "";
        SafeLists.add(dimensionList, dimensionMem);

        Dimension dimension_cpu_type = new Dimension();
        dimension_cpu_type.sName = "cpu_type";
        dimension_cpu_type.sValue = CpuInfoUtils2.getCpuType();
        SafeLists.add(dimensionList, dimension_cpu_type);

        Dimension dimensionCodec = new Dimension();
        dimensionCodec.sName = "codec";
        // Unlike biz and level, codec is always sent; with no extension it is "0".
        int codec = extension == null ? 0 : extension.getCodec();
        dimensionCodec.sValue = String.valueOf(codec);
        SafeLists.add(dimensionList, dimensionCodec);

        List<Field> fieldList = new ArrayList<>();

        MetricReporter.getInstance().report("av.quality", 0, MonitorType.DEFAULT, dimensionList, null, fieldList);
    }

    /**
     * Sends the same "av.quality" metric as onMonitorMessage, but tagged func=PULL_STREAM and
     * without the cpu, mem, cpu_type and codec dimensions. Under the shared metric name, the func
     * dimension is what separates the two kinds of report.
     */
    public void reportPullStream(String ext) {
        List<Dimension> dimensionList = new ArrayList<>();
        Dimension dimensionFunc = new Dimension();
        dimensionFunc.sName = "func";
        dimensionFunc.sValue = "PULL_STREAM";
        SafeLists.add(dimensionList, dimensionFunc);

        Dimension dimension = new Dimension();
        dimension.sName = "dev";
        dimension.sValue = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();
        SafeLists.add(dimensionList, dimension);

        Dimension os = new Dimension();
        os.sName = "os";
        os.sValue = Build.VERSION.RELEASE;
        SafeLists.add(dimensionList, os);

        Dimension extraDimension = new Dimension();
        extraDimension.sName = "extra";
        extraDimension.sValue = ext;
        SafeLists.add(dimensionList, extraDimension);

        Dimension timeDimension = new Dimension();
        timeDimension.sName = "t";
        timeDimension.sValue = System.currentTimeMillis() + "";
        SafeLists.add(dimensionList, timeDimension);

        if (extension != null) {
            String biz = extension.getBiz();
            if (biz != null && !biz.isEmpty()) {
                Dimension dimension_biz = new Dimension();
                dimension_biz.sName = "biz";
                dimension_biz.sValue = biz;
                SafeLists.add(dimensionList, dimension_biz);
            }
            Integer level = extension.getLevel();
            if (level != null) {
                Dimension dimension_level = new Dimension();
                dimension_level.sName = "level";
                dimension_level.sValue = String.valueOf(level);
                SafeLists.add(dimensionList, dimension_level);
            }
        }
        List<Field> fieldList = new ArrayList<>();
        MetricReporter.getInstance().report("av.quality", 0, MonitorType.DEFAULT, dimensionList, null, fieldList);
    }


    /**
     * Stores the extension for both "av.quality" reports. Passing null makes them omit biz and
     * level, and makes onMonitorMessage report codec 0.
     */
    public void setExtension(IExtension extension) {
        this.extension = extension;
    }
}
