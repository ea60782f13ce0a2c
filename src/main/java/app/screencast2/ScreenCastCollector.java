package app.screencast2;

import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import metric.MetricReporter;
import util.SafeLists;

/**
 * Reports each screen cast result as an "anchor.screencast" metric with the uid, the result code,
 * the error code and message. It stays silent until a config with "enabled" true arrives.
 */
public class ScreenCastCollector implements OnStatusChangeListener {

    private boolean enabled;

    public void collect(int code, int errCode, String errMsg, long uid) {
        if (!enabled) {
            return;
        }
        List<Dimension> dimensions = new ArrayList<>();
        SafeLists.add(dimensions, dimension("uid", String.valueOf(uid)));
        SafeLists.add(dimensions, dimension("code", String.valueOf(code)));
        SafeLists.add(dimensions, dimension("err_code", String.valueOf(errCode)));
        SafeLists.add(dimensions, dimension("msg", errMsg == null ? "" : errMsg));
        MetricReporter.getInstance().report("anchor.screencast", 0.0, MetricUnit.DEFAULT, dimensions);
    }

    private static Dimension dimension(String name, String value) {
        Dimension dimension = new Dimension();
        dimension.sName = name;
        dimension.sValue = value;
        return dimension;
    }

    @Override
    public void onConfig(JSONObject config) {
        enabled = config != null && config.optBoolean("enabled");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
