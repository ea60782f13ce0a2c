/*
 * Base listener keeping two flags: started, set by onStart and onStop, and enabled, read from the
 * config's "enabled" key, where a null config means disabled.
 */
package com.dallevex.ciku.apm.collector;

import com.duowan.monitor.core.OnStatusChangeListener;

import org.json.JSONObject;

public class BaseCollector implements OnStatusChangeListener {

    protected boolean mEnabled;
    protected boolean mStarted;

    @Override
    public void onStart() {
        mStarted = true;
    }

    @Override
    public void onStop() {
        mStarted = false;
    }

    @Override
    public void onConfig(JSONObject config) {
        boolean enabled = false;
        if (config != null) {
            enabled = config.optBoolean("enabled");
        }

        this.mEnabled = enabled;
    }

    /**
     * True only once the collector has been started and configured as enabled.
     */
    protected boolean isEnabled() {
        return mEnabled && mStarted;
    }
}
