package com.duowan.monitor.core;

import org.json.JSONObject;

/**
 * A collector of the monitor: told when reporting starts or stops and when its config arrives.
 */
public interface OnStatusChangeListener {
    void onConfig(JSONObject config);

    void onStart();

    void onStop();
}
