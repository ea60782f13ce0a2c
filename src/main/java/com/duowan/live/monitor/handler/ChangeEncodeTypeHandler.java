/*
 * Sets the hard-coded status in ChannelConfig from the "encodeType" field of a JSON payload.
 */
package com.duowan.live.monitor.handler;

import com.duowan.live.live.channelsetting.ChannelConfig;

import org.json.JSONObject;

public class ChangeEncodeTypeHandler implements BaseHandler {
    @Override
    public void process(Object object) {
        if (object instanceof JSONObject) {

            // Defaults to 0, so a missing or unreadable field still sets the status to true; only
            // 1 sets it to false.
            int type = 0;

            try {
                type = ((JSONObject) object).getInt("encodeType");
            } catch (Exception e) {
                e.printStackTrace();
            }

            ChannelConfig.setHardCodedStatus(type != 1);
        }
    }
}
