/*
 * Copies the JSON payload's "enable" flag into Properties.enableLog; other payload types are
 * ignored.
 */
package com.duowan.live.monitor.handler;

import com.duowan.live.one.module.yysdk.Properties;

import org.json.JSONObject;

public class EnableUtilLogHandler implements BaseHandler {

    @Override
    public void process(Object object) {
        if (object instanceof JSONObject) {

            // If "enable" cannot be read, false is stored, so a malformed payload disables the
            // property instead of changing nothing.
            boolean enable = false;
            try {
                enable = ((JSONObject) object).getBoolean("enable");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Properties.enableLog.set(enable);
        }
    }
}
