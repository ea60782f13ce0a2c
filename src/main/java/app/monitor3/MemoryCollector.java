/*
 * Samples this process's memory on each collect call and sends one "memoryusage" metric whose
 * value is total PSS, with per-area memory figures and a thread count as named fields, and device,
 * OS and optional extension values as dimensions. applyConfig sets two flags before collection
 * runs: one skips sampling unless MetricReporter reports living, the other adds OOM and system
 * memory fields. Both constructors pass 8000 to the base class. Only the first takes an extension,
 * which adds the extra dimensions.
 */
package app.monitor3;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricUnit;
import com.dallevex.ciku.apm.collector.IExtension;
import com.dallevex.ciku.apm.util.DeviceInfo;
import com.dallevex.ciku.apm.util.MemoryUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import reporter.MetricReporter;

public class MemoryCollector extends Collector {

    public String tag = "MemoryCollector";
    public String reportKey = "memoryusage";
    public String pssDalvikKey = "pssd";
    public String vssKey = "vss";
    public String rssKey = "rss";
    public String threadsKey = "threads";
    public String vssJavaKey = "vssjavaallocate";
    public String vssNativeKey = "vssnativeallocate";
    public String pssJavaKey = "pssjava";
    public String pssNativeKey = "pssnative";
    public String pssCodeKey = "psscode";
    public String pssGraphicKey = "pssgraphic";
    public String oomAdjKey = "oomadj";
    public String oomScoreKey = "oomscore";
    public String availMemKey = "availmem";
    public String totalMemKey = "totalmem";
    public String thresholdKey = "threshold";
    public String lowMemKey = "lowmem";

    /**
     * Divisor for the ActivityManager byte counts; the division is on longs, so results truncate
     * to whole units before becoming floats.
     */
    public long megabyte = 1024 * 1024;

    /**
     * When true, collect returns early unless MetricReporter.isLiving() is true.
     */
    public boolean onlyWhenLiving = false;
    /**
     * When true, OOM adjustment, OOM score and system memory fields are appended.
     */
    public boolean lowMemoryReport = false;
    /**
     * Left null by the no-argument constructor, in which case only the dev and os dimensions are
     * sent.
     */
    public IExtension extension = null;

    public MemoryCollector(IExtension extension) {
        super(8000);
        this.extension = extension;
    }

    public MemoryCollector() {
        super(8000);
    }

    @Override
    public void applyConfig(JSONObject config) {
        // The base class sees the config first. A null config leaves both flags unchanged.
        // optBoolean yields false for a missing key, so a config without either key turns that
        // flag off.
        super.applyConfig(config);
        if (config != null) {
            onlyWhenLiving = config.optBoolean("isOnlyLivingEnabled");
            lowMemoryReport = config.optBoolean("isLowMemoryReport");
        }
    }

    @Override
    public void collect() {
        // The result is true when not gated; otherwise it follows the living state read just
        // below.
        boolean statusCollect = !onlyWhenLiving;
        if (onlyWhenLiving) {
            boolean isLiving = MetricReporter.getInstance().isLiving();
            statusCollect = isLiving;
        }

        if (!statusCollect) {
            return;
        }

        // Read once and shared by the total and the four per-area PSS lookups.
        Debug.MemoryInfo memoryInfo = MemoryUtils.getDebugMemoryInfo(ArkValue.gContext);

        float pss = MemoryUtils.getTotalPss(memoryInfo);
        int java = MemoryUtils.getJavaPss(memoryInfo);
        int natvie = MemoryUtils.getNativePss(memoryInfo);
        int code = MemoryUtils.getCodePss(memoryInfo);
        int graphic = MemoryUtils.getGraphicsPss(memoryInfo);
        MemoryUtils.ProcessStats stats = MemoryUtils.getProcessStats();

        ArrayList<Field> fields = new ArrayList<>();
        Field threads = new Field();
        threads.sName = threadsKey;
        threads.fValue = stats.threadCount;
        fields.add(threads);

        Field field_vssJava = new Field();
        field_vssJava.sName = vssJavaKey;
        // Dividing by a float keeps fractions, e.g. 1536 becomes 1.5 rather than 1.
        field_vssJava.fValue = MemoryUtils.getJavaAllocated() / 1024f;
        fields.add(field_vssJava);

        Field field_vssNative = new Field();
        field_vssNative.sName = vssNativeKey;
        field_vssNative.fValue = MemoryUtils.getNativeAllocated() / 1024f;
        fields.add(field_vssNative);

        Field field_pssJava = new Field();
        field_pssJava.sName = pssJavaKey;
        // The value is cast to float before dividing so the scaled result keeps fractions, e.g.
        // 2560 gives 2.5.
        field_pssJava.fValue = (float) java / 1024f;
        fields.add(field_pssJava);

        Field field_pssNative = new Field();
        field_pssNative.sName = pssNativeKey;
        field_pssNative.fValue = (float) natvie / 1024f;
        fields.add(field_pssNative);

        Field field_pssCode = new Field();
        field_pssCode.sName = pssCodeKey;
        field_pssCode.fValue = (float) code / 1024f;
        fields.add(field_pssCode);

        Field field_pssGraphic = new Field();
        field_pssGraphic.sName = pssGraphicKey;
        field_pssGraphic.fValue = (float) graphic / 1024f;
        fields.add(field_pssGraphic);

        if (lowMemoryReport) {
            // The pid is read once and used for both OOM lookups.
            int myPid = Process.myPid();
            Field field_oomAdj = new Field();
            field_oomAdj.sName = oomAdjKey;
            field_oomAdj.fValue = MemoryUtils.getOomAdj(myPid);
            fields.add(field_oomAdj);

            Field field_oomScore = new Field();
            field_oomScore.sName = oomScoreKey;
            field_oomScore.fValue = MemoryUtils.getOomScore(myPid);
            fields.add(field_oomScore);

            ActivityManager.MemoryInfo memInfo = MemoryUtils.getSystemMemoryInfo(ArkValue.gContext);

            // If memInfo is null, all four system memory fields are skipped, while the two OOM
            // fields above are still sent.
            if (memInfo != null) {
                Field field_avilMem = new Field();
                field_avilMem.sName = availMemKey;
                // Long division truncates first, e.g. 1,572,864 bytes / 1,048,576 gives 1, not
                // 1.5.
                field_avilMem.fValue = memInfo.availMem / megabyte;
                fields.add(field_avilMem);

                Field field_totalMem = new Field();
                field_totalMem.sName = totalMemKey;
                field_totalMem.fValue = memInfo.totalMem / megabyte;
                fields.add(field_totalMem);

                Field field_threshold = new Field();
                field_threshold.sName = thresholdKey;
                field_threshold.fValue = memInfo.threshold / megabyte;
                fields.add(field_threshold);

                Field field_lowMem = new Field();
                field_lowMem.sName = lowMemKey;
                // The boolean is sent as 1.0 or 0.0 because fields carry only floats.
                field_lowMem.fValue = memInfo.lowMemory ? 1.0f : 0.0f;
                fields.add(field_lowMem);
            }

        }

        // The dev and os dimensions are always present, before any extension dimensions.
        List<Dimension> dimes = new ArrayList<>();
        Dimension dev = new Dimension();
        dev.sName = "dev";
        dev.sValue = DeviceInfo.deviceName;
        dimes.add(dev);

        Dimension os = new Dimension();
        os.sName = "os";
        os.sValue = Build.VERSION.RELEASE;
        dimes.add(os);

        if (extension != null) {
            String biz = extension.getBiz();
            // The biz dimension is added only for a non-null, non-empty string.
            if (biz != null && !biz.isEmpty()) {
                Dimension bizDim = new Dimension();
                bizDim.sName = "biz";
                bizDim.sValue = biz;
                dimes.add(bizDim);
            }
            // The level dimension is added only when getLevel returns non-null.
            Integer level = extension.getLevel();
            if (level != null) {
                Dimension levelDim = new Dimension();
                levelDim.sName = "level";
                levelDim.sValue = String.valueOf(level);
                dimes.add(levelDim);
            }
            // Unlike biz and level, codec is added whenever an extension exists.
            int codeRate = extension.getCodec();
            Dimension codeRateDim = new Dimension();
            codeRateDim.sName = "codec";
            codeRateDim.sValue = String.valueOf(codeRate);
            dimes.add(codeRateDim);
        }

        // The log shows pss unscaled but the other values after scaling, as they are reported.
        L.info(tag, "doCollect pss:" + pss + " java:" + field_pssJava.fValue + " native:" + field_pssNative.fValue + " threads:" + threads.fValue);
        // Total PSS is sent unscaled as the metric value. The fifth argument is passed as null.
        MetricReporter.getInstance().reportWithFields(reportKey, pss, MetricUnit.MEMORY, dimes, null, fields);
    }
}
