/*
 * Filters and forwards feature-flow reports as "func" metrics, configured remotely through
 * onConfig. report first requires enabled and lets the optional Strategy rewrite the level. Level
 * 1 or below is dropped, and level 2 is only logged. Higher levels are logged, then either skipped
 * for blocked func names or built into a MetricDetail with dimensions and a numeric code field for
 * MetricReporter. A negative code switches the log call to its error variant.
 */
package com.dallevex.ciku.apm.function;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.ciku.apm.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import metric.MetricReporter;

import org.json.JSONObject;

public class FuncCollector implements OnStatusChangeListener {

    public interface Strategy {
        /**
         * 调整上报等级
         *
         * @param level 原始等级
         * @return 调整后的等级
         */
        int adjustLevel(int level);
    }

    public String metricName = MetricReporter.buildMetricName("func");

    /**
     * Toggled by onStart and onStop. The report path never reads it.
     */
    public boolean started;
    /**
     * Starts false, so nothing is logged or reported until onConfig sets enabled to true.
     */
    public boolean enabled;
    public Strategy strategy;

    /**
     * Created on the first addBlock. report treats null as "nothing blocked".
     */
    public Set<String> blocks = null;

    public void addBlock(String block) {
        if (blocks == null) {
            blocks = new HashSet<>();
        }
        blocks.add(block);
    }

    /**
     * A null config leaves enabled false. Blocks only accumulate across calls, so names from
     * earlier configs stay blocked.
     */
    @Override
    public void onConfig(JSONObject jo) {
        boolean enabled_ = false;
        if (jo != null) {
            L.info("FuncCollector", "onConfig: " + jo);
            enabled_ = jo.optBoolean("enabled");
            String blocks_ = jo.optString("blocks");
            if (!TextUtils.isEmpty(blocks_)) {
                // Items are split on commas with no trimming. "a, b" blocks "a" and " b", so a
                // func named "b" is not blocked.
                String[] blockArr = blocks_.split(",");
                for (String block : blockArr) {
                    addBlock(block);
                }
            }
        }
        enabled = enabled_;
    }

    /**
     * 上报功能流程
     *
     * @param func  业务
     * @param code  错误码，负数按错误级别输出日志
     * @param msg   错误信息
     * @param level 等级 <=1：不输出 2：只输出日志 >=3：输出日志并上报（被屏蔽的业务除外）
     */
    public void report(String func, int code, String msg, int level, String extra, String value, String value2) {
        if (!enabled) {
            return;
        }

        // The strategy runs before every level test. For example, an original level 3 adjusted to
        // 2 is only logged and never sent.
        if (strategy != null) {
            level = strategy.adjustLevel(level);
        }

        if (level <= 1) {
            return;
        }

        String summary = "report func=" + func + " code=" + code + " msg=" + msg + " extra=" + extra + " level=" + level;

        if (level <= 2) {
            if (code < 0) {
                L.errorK("FuncCollector", summary);
            } else {
                L.infoK("FuncCollector", summary);
            }
            return;
        }

        // The block check applies only at level 3 and above, so a blocked func at level 2 is still
        // logged above.
        if (blocks != null && blocks.contains(func)) {
            if (code < 0) {
                L.errorC("FuncCollector", "block " + summary);
            } else {
                L.infoC("FuncCollector", "block " + summary);
            }
            return;
        }

        if (code < 0) {
            L.errorK("FuncCollector", summary);
        } else {
            L.infoK("FuncCollector", summary);
        }

        try {
            // The same timestamp fills iTS and the "t" dimension, which is rendered as a decimal
            // string.
            long ts = System.currentTimeMillis();

            MetricDetail metricDetail = new MetricDetail();
            metricDetail.iTS = ts;
            metricDetail.sMetricName = metricName;

            ArrayList<Dimension> dimensions = new ArrayList<>();
            metricDetail.vDimension = dimensions;

            Dimension dimension = new Dimension();
            dimension.sName = "dev";
            dimension.sValue = DeviceInfo.device;
            dimensions.add(dimension);

            dimension = new Dimension();
            dimension.sName = "func";
            dimension.sValue = func;
            dimensions.add(dimension);

            dimension = new Dimension();
            dimension.sName = "msg";
            dimension.sValue = msg;
            dimensions.add(dimension);

            dimension = new Dimension();
            dimension.sName = "extra";
            dimension.sValue = extra;
            dimensions.add(dimension);

            dimension = new Dimension();
            dimension.sName = "t";
            dimension.sValue = "" + ts;
            dimensions.add(dimension);

            dimension = new Dimension();
            dimension.sName = "os";
            String releaseVer = Build.VERSION.RELEASE;
            dimension.sValue = releaseVer;
            dimensions.add(dimension);

            // value and value2 dimensions are added only when non-empty, so the dimension count is
            // six, seven or eight.
            if (!TextUtils.isEmpty(value)) {
                dimension = new Dimension();
                dimension.sName = "value";
                dimension.sValue = value;
                dimensions.add(dimension);
            }

            if (!TextUtils.isEmpty(value2)) {
                dimension = new Dimension();
                dimension.sName = "value2";
                dimension.sValue = value2;
                dimensions.add(dimension);
            }

            ArrayList<Field> fields = new ArrayList<>();

            Field field = new Field();
            field.sName = "code";
            // The code goes in as a metric field value, not a dimension.
            field.fValue = code;
            fields.add(field);

            metricDetail.vFiled = fields;

            MetricReporter.getInstance().reportMetric(metricDetail);
        } catch (Exception e) {
            L.error("FuncCollector", e);
        }

    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }
}
