/*
 * Reads the boolean "enable" field from a JSON payload and stores it in the shared flag that
 * AnchorLinkContext uses to choose the link SDK.
 */
package com.duowan.live.monitor.handler;

import com.duowan.live.one.module.yysdk.Properties;

import org.json.JSONObject;

public class EnableHuyaAnchorLinkHandler implements BaseHandler {
    @Override
    public void process(Object root) {
        if (root instanceof JSONObject) {
            boolean enable = false;
            try {
                enable = ((JSONObject) root).getBoolean("enable");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or non-boolean field leaves enable false, so a bad payload turns the flag
            // off instead of keeping its previous value.
            Properties.enableHuyaAnchorLink.set(enable);
        }
    }
}
