/*
 * Starts or stops block monitoring in response to an "action" code in a JSON payload.
 */
package com.duowan.live.monitor.handler;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.blockcanary.AppBlockCanaryContent;
import com.github.moduth.blockcanary.BlockCanary;

import org.json.JSONObject;

public class BlockCanaryHandler implements BaseHandler {
    private static final int INVALID = -1;
    private static final int OPEN = 0;
    private static final int CLOSE = 1;

    @Override
    public void process(Object object) {
        if (object instanceof JSONObject) {
            // INVALID stays when "action" is missing or not an integer, and, like any code other
            // than 0 or 1, it matches no case, so nothing changes.
            int action = INVALID;
            try {
                action = ((JSONObject) object).getInt("action");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (action) {
                case OPEN:
                    // Each command installs BlockCanary with a new AppBlockCanaryContent and then
                    // calls start or stop on the result.
                    BlockCanary.install(BaseApp.gContext, new AppBlockCanaryContent()).start();
                    break;
                case CLOSE:
                    BlockCanary.install(BaseApp.gContext, new AppBlockCanaryContent()).stop();
                    break;
            }
        }
    }
}
