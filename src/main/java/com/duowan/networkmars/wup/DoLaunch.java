/*
 * Sends a LiveLaunchReq as the "doLaunch" call on the "liveui" servant, gives a new LiveLaunchRsp
 * as the response object, and ignores both results and errors.
 */
package com.duowan.networkmars.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;

import java.util.Map;

public class DoLaunch extends KiwiWupFunction<LiveLaunchReq, LiveLaunchRsp> {

    public DoLaunch(LiveLaunchReq liveLaunchReq) {
        super(liveLaunchReq);
    }

    @Override
    public String getFuncName() {
        return "doLaunch";
    }

    @Override
    public LiveLaunchRsp getRspProxy() {
        return new LiveLaunchRsp();
    }

    @Override
    public String getServantName() {
        return "liveui";
    }

    @Override
    public void onResponse(LiveLaunchRsp response, boolean fromCache) {}

    @Override
    public void onError(VolleyError error) {}

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // Adds retryCount to the parent's parameters rather than replacing them.
        params.put("retryCount", "3");
        return params;
    }
}
