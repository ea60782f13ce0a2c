/*
 * Sends the JSON payload's "message" as feedback, tagged with the user's nickname, YY number and
 * uid.
 */
package com.duowan.live.monitor.handler;

import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.YY;

import java.util.Locale;

import org.json.JSONObject;

public class UploadLogHandler implements BaseHandler {
    @Override
    public void process(Object object) {

        if (object instanceof JSONObject) {
            // Stays empty when "message" is missing, so feedback is still sent; nickname "abc", YY
            // 10 and uid 20 then give "[abc|10|20]".
            String text = "";
            try {
                text = ((JSONObject) object).getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String feed = String.format(Locale.US, "%s[%s|%d|%d]", text, YY.getNickname(), YY.getYY(), YY.getUid());
            DamoReport.sendFeedback(feed);
        }
    }
}
