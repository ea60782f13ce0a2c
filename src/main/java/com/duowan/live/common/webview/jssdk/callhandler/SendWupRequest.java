/*
 * Lets a page send a WUP request: the sendWupRequest handler Base64-decodes the packet under the
 * unitPacket key into a UniPacket and runs it as a JsxWupTask against the URL from WupUrl. The
 * task sends the packet unchanged. On success it re-encodes the response packet and posts it,
 * together with the caller's userInfo, as a WupResp event through ArkUtils.send. The handler
 * itself always returns null, so any result reaches the page only through that event; failures are
 * only logged.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.util.LUtil;
import com.duowan.live.one.wup.UniPacketFunction;
import com.duowan.live.one.wup.WupUrl;

import java.util.Map;

public class SendWupRequest extends HandlerBase {
    private static final String TAG = "SendWupRequest";
    private static final String PARAM_KEY_PACKET = "unitPacket";

    /**
     * 业务方可以根据该字段辨识某个H5请求
     */
    public static final String PARAM_KEY_USER_INFO = "userInfo";


    @Override
    public Object call(Object param, Context context) {
        if (param instanceof Map) {
            Object userInfo = ((Map) param).get(PARAM_KEY_USER_INFO);
            // Missing userInfo becomes an empty string, so a WupResp from this path never carries
            // null.
            if (userInfo == null) {
                userInfo = "";
            }

            String data = (String) ((Map) param).get(PARAM_KEY_PACKET);
            // Without a packet no request is sent and nothing is posted.
            if (data == null) {
                return null;
            }
            byte[] pack = Base64.decode(data.getBytes(), Base64.DEFAULT);
            UniPacket uniPacket = new UniPacket();
            uniPacket.decode(pack);

            new JsxWupTask(uniPacket, userInfo).execute();
        }

        return null;
    }

    @Override
    public String getFuncName() {
        return "sendWupRequest";
    }

    /**
     * Event posted on success: data is the encoded response packet, and userInfo is echoed back
     * from the request.
     */
    public static class WupResp {
        public final byte[] data;
        public final Object userInfo;

        WupResp(byte[] data, Object userInfo) {
            this.data = data;
            this.userInfo = userInfo;
        }
    }

    static class JsxWupTask extends UniPacketFunction<UniPacket, UniPacket> {
        private String mUrl = null;
        private String mFuncName = null;
        private String mServantName = null;
        private Object mUserInfo = null;

        JsxWupTask(UniPacket request, Object userInfo) {
            super(request);
            if (userInfo != null) {
                mUserInfo = userInfo;
            }
        }

        /**
         * The function and servant names come from the decoded request packet; the fields are
         * filled only as a side effect of these getters, and onResponse logs them.
         */
        @Override
        public String getFuncName() {
            mFuncName = getRequest().getFuncName();
            return mFuncName;
        }

        @Override
        public String getServantName() {
            mServantName = getRequest().getServantName();
            return mServantName;
        }

        @Override
        protected UniPacket readResponseFromUniPacket(UniPacket pack) {
            return pack;
        }

        @Override
        protected UniPacket parseResponseToUniPacket(UniPacket rsp) {
            return rsp;
        }

        @Override
        public String getUrl() {
            return WupUrl.getInstance().getUrl();
        }

        @Override
        public void onResponse(UniPacket response, boolean isFromCache) {
            byte[] data = response.encode();
            ArkUtils.send(new WupResp(data, mUserInfo));
            LUtil.info(TAG, "[h5]wup request %s %s", mServantName, mFuncName);
        }

        @Override
        public void onError(VolleyError error) {
            L.error(TAG, "[h5]wup request failed " + error);
        }

        @Override
        public String getBodyContentType() {
            return "application/multipart-formdata";
        }

        @Override
        public byte[] getBody() {
            UniPacket pack = getUniPacketBody();
            return pack.encode();
        }
    }
}
