/*
 * Defines one request that asks the "ActivityUIServer" servant for H5 activity info under the name
 * getH5ActivityInfo. getRspProxy supplies a new H5ActivityInfoRsp each call, and onResponse casts
 * the reply back to that type before handing it to handleResponse. handleResponse and onError are
 * empty, so callers subclass the request to use the result.
 */
package com.duowan.live.live.living.h5activity;

import com.duowan.HUYA.H5ActivityInfoReq;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.duowan.taf.jce.JceStruct;

public interface H5ActivityWup {
    class GetH5ActivityInfoWup extends WupRequest {
        String funcName = "getH5ActivityInfo";


        public GetH5ActivityInfoWup(H5ActivityInfoReq requestBody) {
            super(requestBody);
        }

        @Override
        public String getServantName() {
            return "ActivityUIServer";
        }

        @Override
        public void onError(VolleyError volleyError) {
        }

        @Override
        public JceStruct getRspProxy() {
            return createResponse();
        }

        @Override
        public String getFuncName() {
            return funcName;
        }

        @Override
        public void onResponse(Object response, boolean fromCache) {
            // Relies on the reply having the class that createResponse builds. Otherwise the cast
            // throws.
            handleResponse((H5ActivityInfoRsp) response, fromCache);
        }

        public H5ActivityInfoRsp createResponse() {
            return new H5ActivityInfoRsp();
        }

        public void handleResponse(H5ActivityInfoRsp response, boolean fromCache) {

        }
    }
}
