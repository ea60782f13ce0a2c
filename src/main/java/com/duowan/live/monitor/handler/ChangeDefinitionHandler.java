/*
 * Broadcasts a definition change through ArkUtils when the JSON payload's "definition" falls
 * within the accepted range.
 */
package com.duowan.live.monitor.handler;

import com.duowan.auk.ArkUtils;
import com.duowan.live.live.living.LiveEvent;

import org.json.JSONObject;

public class ChangeDefinitionHandler implements BaseHandler {

    @Override
    public void process(Object object) {
        if (object instanceof JSONObject) {

            // The default -1 fails the 0 to 2 check, so a missing or non-integer value sends no
            // event, as do 3 or -5.
            int definition = -1;
            try {
                definition = ((JSONObject) object).getInt("definition");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (definition >= 0 && definition <= 2) {
                ArkUtils.send(new LiveEvent.ChangeDefinition(definition));
            }
        }
    }
}
